/*
 * Forwards each video size change, with the player and the new width and height, to a static
 * method chosen by type. For 0 it calls j9_2.c and for any other value m7_2.a, each time casting
 * the stored view to that class.
 */
package app.callback;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.j9_2;
import com.inmobi.media.m7_2;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final int type;

    public final View view;

    public VideoSizeListener(View photo, int type) {
        this.type = type;
        view = photo;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        switch (type) {
            case 0:
                j9_2.c((j9_2)view, mediaPlayer, width, height);
                break;
            default:
                m7_2.a((m7_2)view, mediaPlayer, width, height);
                break;
        }
    }
}
