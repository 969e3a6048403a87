package h6;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * Tells a tap from a drag on the player overlay: a move shorter than the system touch slop is a
 * tap.
 */
public final class GestureHelper {
    public final int touchSlop;

    public GestureHelper(Context context) {
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isTap(float dx, float dy) {
        // Squared lengths avoid a square root. For example, with slop 24, a move of dx 10 and dy
        // 20 is a tap, since 500 ≤ 576.
        return dx * dx + dy * dy <= (float) touchSlop * touchSlop;
    }
}
