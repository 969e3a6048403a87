// Stand-in: replaces the obfuscated InMobi SDK internal class com.inmobi.media.r3_2, which the
// served InMobi artifact does not contain. The ad container view; with no SDK gesture handling a touch is not consumed.
package com.inmobi.media;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class r3_2 extends RelativeLayout {
    public r3_2(Context context) {
        super(context);
    }

    public static boolean c(r3_2 container, View view, MotionEvent motionEvent) {
        return false;
    }
}
