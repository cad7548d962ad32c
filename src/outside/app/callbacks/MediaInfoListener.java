/*
 * Routes MediaPlayer info events and their what and extra codes to s8.b in mode 0 or e0_2.a
 * otherwise, returning the handler's answer.
 */
package app.callbacks;

import android.media.MediaPlayer;

import com.inmobi.media.s8;

public final class MediaInfoListener implements MediaPlayer.OnInfoListener {
    public final int mode;
    public final Object target;

    public MediaInfoListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // The target is cast per mode, so it must be an s8 for mode 0 and an e0_2 for the rest;
        // the returned boolean tells MediaPlayer whether the info was handled.
        switch (this.mode) {
            case 0:
                return s8.b((s8) this.target, mediaPlayer, what, extra);
            default:
                return com.chartboost.sdk.impl.e0_2.a((com.chartboost.sdk.impl.e0_2) this.target, mediaPlayer, what, extra);
        }
    }
}
