// Stand-in: replaces the obfuscated InMobi SDK internal class com.inmobi.media.m7_2, which the
// served InMobi artifact does not contain. A video view; a new video size makes it lay itself out again.
package com.inmobi.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

public class m7_2 extends View {
    public m7_2(Context context) {
        super(context);
    }

    public static void a(m7_2 view, MediaPlayer mediaPlayer, int width, int height) {
        if (view != null) {
            view.requestLayout();
        }
    }
}
