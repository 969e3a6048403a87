/*
 * Click listener whose action is fixed by num at construction. With 0, the click goes to o8_2.a
 * with mad cast to o8_2 and mad1 cast to c8_2. With any other value, mad is used as a
 * YouTubeOverlayView and mad1 as a video id, and a VIEW intent opens a watch URL for that video.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;


import com.inmobi.media.c8_2;
import com.inmobi.media.o8_2;
import com.safedk.android.utils.Logger;

import app.player.ui.YouTubeOverlayView;

public final class ClickListener implements View.OnClickListener {
    public final int num;
    public final Object mad;
    public final Object mad1;

    @Override
    public final void onClick(View view) {
        switch (num) {
            case 0:
                o8_2.a((o8_2)mad, (c8_2)mad1, view);
                return;
            default:
                {
                    YouTubeOverlayView listener = (YouTubeOverlayView) mad;
                    // The URI is the fixed watch address plus the video id, then "#t=" and the raw
                    // seek bar progress. For id abc and progress 42, it ends in "?v=abc#t=42".
                    String videoId = (String) mad1;
                    // Opens the video at the current seek bar position
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(new StringBuilder("http://www.jalretra.com/watch?v=").append(videoId).append("#t=")
                            .append(listener.seekBar.getSeekBar().getProgress()).toString()));
                    // Any exception from starting the activity, such as none being found for the
                    // VIEW intent, is caught, and the click ends with nothing opened.
                    try {
                        safeStartActivity(listener.contentView.getContext(), intent);
                    } catch (Exception exception) {
                    }
                    return;
                }
        }
    }

    /**
     * The arguments come in the order (mad, mad1, num). Both objects are stored as given and cast
     * only when a click arrives.
     */
    public ClickListener(Object playbackparams, Object playbackparams1, int type) {
        num = type;
        mad = playbackparams;
        mad1 = playbackparams1;
    }

    /**
     * Logs the call, then returns without doing anything if intent is null; otherwise it starts
     * the activity from context.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
