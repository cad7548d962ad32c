/* Stand-in for AdMob's InterstitialAdLoadCallback (see com.google.android.gms.ads.AdRequest). */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
