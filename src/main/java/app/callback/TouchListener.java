/*
 * Touch listener that passes each event to a static handler chosen by num: 0 casts mad to r3_2 and
 * calls r3_2.c, and any other value casts it to MRAIDAdWidget and calls MRAIDAdWidget.a.
 */
package app.callback;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.inmobi.media.r3_2;
import com.vungle.ads.internal.ui.view.MRAIDAdWidget;

public final class TouchListener implements View.OnTouchListener {
    public final int num;

    public final RelativeLayout mad;

    public TouchListener(RelativeLayout relativelayout, int i) {
        num = i;
        mad = relativelayout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (num) {
            case 0:
                boolean flag = r3_2.c((r3_2)mad, view, motionEvent);
                return flag;
            default:
                return MRAIDAdWidget.a((MRAIDAdWidget)mad, view, motionEvent);
        }
    }
}
