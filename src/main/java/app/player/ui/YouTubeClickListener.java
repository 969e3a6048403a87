/*
 * Click handler that toggles fullscreen on the YouTube player it was built with, whichever view
 * was clicked.
 */
package app.player.ui;

import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public final class YouTubeClickListener implements View.OnClickListener {

    public final YouTubePlayer youTubePlayer;

    public YouTubeClickListener(YouTubePlayer youTubePlayer) {
        this.youTubePlayer = youTubePlayer;
    }

    @Override
    public final void onClick(View v) {
        youTubePlayer.toggleFullscreen();
    }
}
