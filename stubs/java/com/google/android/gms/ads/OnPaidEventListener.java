/* Stand-in for AdMob's OnPaidEventListener (see AdRequest): told at each impression. */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
