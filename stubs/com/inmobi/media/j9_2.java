// Stand-in: replaces the obfuscated InMobi SDK internal class com.inmobi.media.j9_2, which the
// served InMobi artifact does not contain. A video view; a new video size makes it lay itself out again.
package com.inmobi.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

public class j9_2 extends View {
    public j9_2(Context context) {
        super(context);
    }

    public static void c(j9_2 view, MediaPlayer mediaPlayer, int width, int height) {
        if (view != null) {
            view.requestLayout();
        }
    }
}
