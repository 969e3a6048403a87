package app.callback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.safedk.android.utils.Logger;

import app.player.ui.YouTubeOverlayView;

/**
 * Menu action of the player overlay: opens the current video, at the seek bar's current second,
 * with whatever app handles the watch link. A missing handler is ignored. type is kept as the
 * overlay passes it (1 = open the video).
 */
public final class VideoClickListener implements View.OnClickListener {
    public final YouTubeOverlayView overlay;
    public final String videoId;
    public final int type;

    public VideoClickListener(YouTubeOverlayView overlay, String videoId, int type) {
        this.overlay = overlay;
        this.videoId = videoId;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // The position is the seek bar's current progress, taken at the moment of the click.
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse(new StringBuilder("http://www.jalretra.com/watch?v=").append(videoId).append("#t=")
                        .append(overlay.seekBar.getSeekBar().getProgress()).toString()));
        // A device with no app for the link throws here. The exception is dropped, so the tap does
        // nothing.
        try {
            safeStartActivity(overlay.contentView.getContext(), intent);
        } catch (Exception exception) {
        }
    }

    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is skipped instead of being passed to startActivity.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
