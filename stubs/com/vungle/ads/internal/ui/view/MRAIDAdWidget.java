// Stand-in: replaces com.vungle.ads.internal.ui.view.MRAIDAdWidget of the Vungle (Liftoff) ads
// SDK, which is not on the classpath. The MRAID ad container; with no SDK gesture handling a touch
// is not consumed.
package com.vungle.ads.internal.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class MRAIDAdWidget extends RelativeLayout {
    public MRAIDAdWidget(Context context) {
        super(context);
    }

    public static boolean a(MRAIDAdWidget widget, View view, MotionEvent motionEvent) {
        return false;
    }
}
