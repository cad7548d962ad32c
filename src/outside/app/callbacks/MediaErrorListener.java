/*
 * Routes MediaPlayer errors, with their what and extra codes, to an s8 target in mode 0 or an e0_2
 * target otherwise, returning that handler's answer.
 */
package app.callbacks;

import android.media.MediaPlayer;

import com.inmobi.media.s8;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final int mode;
    public final Object target;

    public MediaErrorListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // The result goes back to MediaPlayer, where false makes the player also invoke its
        // completion listener.
        switch (this.mode) {
            case 0:
                return s8.a((s8) this.target, mediaPlayer, what, extra);
            default:
                return com.chartboost.sdk.impl.e0_2.b((com.chartboost.sdk.impl.e0_2) this.target, mediaPlayer, what, extra);
        }
    }
}
