/*
 * Observer that swaps the image on the bottom play button each time a playing flag arrives, using
 * one drawable for playing and another for not playing.
 */
package app.player.ui;

import com.library.musicplay.play.FloatStateManager;

import app.player.PlayerHost;

import app.playback.BaseObserver;

public final class PlayIconObserver extends BaseObserver<Boolean> {
    public final FloatStateManager player;

    public PlayIconObserver(FloatStateManager player) {
        super(null);
        this.player = player;
    }

    /**
     * The host must also be a PlayerHost or the cast throws, and a null value throws when it is
     * unboxed.
     */
    @Override
    public final void onNext(Boolean isPlaying) {
        ((PlayerHost) player).bottomPlayButton.setImageResource((isPlaying ? 2131230970 : 2131231372));
    }
}
