/*
 * Stand-in for Google Mobile Ads (AdMob, play-services-ads), which is not served here: a plain ad
 * network that lets the app's show, close and failure paths run. Every load fills with a plain ad
 * (text fields, blank image) unless the setting says otherwise: the system property
 * "admob.nofill" or a test's own `AdRequest.fill = false` makes every load fail with no fill.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    /** Whether loads fill; off with -Dadmob.nofill=true or by a test. */
    public static volatile boolean fill = !Boolean.getBoolean("admob.nofill");

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
