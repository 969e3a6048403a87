/*
 * An image button that dims to 70% opacity while pressed and returns to full opacity on release or
 * cancel. Touch handling stays with the superclass, and its result is returned unchanged.
 */
package com.selratec.song.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageButton;

public class SelectImageView extends AppCompatImageButton {
    public SelectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SelectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The superclass runs first, and its result decides whether to dim. A disabled or
        // non-clickable button returns false and is not dimmed.
        boolean handled = super.onTouchEvent(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (handled) {
                    this.setAlpha(0.7f);
                }
                Log.e("SelectImageView","onTouchEvent: ACTION_DOWN");
                break;

            case MotionEvent.ACTION_UP:
            // CANCEL shares this branch, so the button is restored when a parent takes over the
            // gesture.
            case MotionEvent.ACTION_CANCEL:
                Log.e("SelectImageView","onTouchEvent: ACTION_UP");
                this.setAlpha(1.0f);
                break;
        }
        return handled;
    }
}
