/* Stand-in for AdMob's LoadAdError (see AdRequest): why a load did not fill. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
