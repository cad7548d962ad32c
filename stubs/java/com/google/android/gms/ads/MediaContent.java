/* Stand-in for AdMob's MediaContent (see AdRequest): a still image, no video. */
package com.google.android.gms.ads;

public class MediaContent {
    public VideoController getVideoController() {
        return new VideoController();
    }

    public float getAspectRatio() {
        // Fixed at 1 here; AdMob reports the ratio of the ad's own media.
        return 1.0f;
    }
}
