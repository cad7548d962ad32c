/* Stand-in for AdMob's VideoController (see AdRequest): the plain ads have no video. */
package com.google.android.gms.ads;

public class VideoController {
    public boolean hasVideoContent() {
        return false;
    }
}
