/*
 * Forwards a MediaPlayer completion to one of two handlers chosen by mode, passing the target and
 * the finished player. Mode 0 treats target as an s8; any other mode treats it as an e0_2.
 */
package app.callbacks;

import android.media.MediaPlayer;

import com.inmobi.media.s8;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int mode;
    /**
     * Typed Object because its real type depends on mode; a mismatch throws ClassCastException
     * when playback completes.
     */
    public final Object target;

    public MediaCompletionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.mode) {
            case 0:
                s8.a((s8) this.target, mediaPlayer);
                return;
            default:
                com.chartboost.sdk.impl.e0_2.b((com.chartboost.sdk.impl.e0_2) this.target, mediaPlayer);
                return;
        }
    }
}
