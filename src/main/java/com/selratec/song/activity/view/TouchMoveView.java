/*
 * A ConstraintLayout that can be dragged within its parent and still be clicked; it registers
 * itself as its own touch listener. DOWN records the finger's raw position and its offset from the
 * view. MOVE places the view at the finger plus that offset, clamped to the parent. UP counts
 * movement under 10 pixels on both axes as a click.
 */
package com.selratec.song.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 带点击和移动的悬浮View
 */
public class TouchMoveView extends ConstraintLayout implements View.OnTouchListener {

    /**
     * These hold state from the last DOWN, so MOVE and UP are only meaningful after a DOWN.
     */
    public float downX, downY, offsetX, offsetY;


    public TouchMoveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);

    }

    public TouchMoveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            // The offset keeps the grip point under the finger. Example: view x 100 and finger raw
            // x 140 give an offset of -40; when the finger moves to 200, newX is 160.
            offsetX = view.getX() - downX;
            offsetY = view.getY() - downY;
            // Consuming DOWN is required to receive the MOVE and UP events that follow.
            return true;
        } else if (action == MotionEvent.ACTION_UP) {

            float upX = event.getRawX();
            float upY = event.getRawY();

            float dX = upX - downX;
            float dY = upY - downY;

            // The distance is measured from the DOWN point only, so a drag that ends near where it
            // started still counts as a click.
            if (Math.abs(dX) < 10 && Math.abs(dY) < 10) {
                return performClick();
            }
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();

            View viewParent = (View) view.getParent();
            int parentWidth = viewParent.getWidth();
            int parentHeight = viewParent.getHeight();

            float newX = event.getRawX() + offsetX;
            // Min is applied after max, so if the view is wider than its parent the result is
            // negative and the right edge wins.
            newX = Math.max(0, newX);
            newX = Math.min(parentWidth - viewWidth, newX);

            float newY = event.getRawY() + offsetY;
            newY = Math.max(0, newY);
            newY = Math.min(parentHeight - viewHeight, newY);

            // A zero duration moves the view at once while still going through the view animator.
            view.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start();
            return true;
        }
        // Other actions, such as CANCEL, go to the view's own touch handling.
        return super.onTouchEvent(event);
    }
}
