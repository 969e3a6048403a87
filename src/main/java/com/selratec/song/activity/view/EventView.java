/*
 * A ConstraintLayout that logs a fixed message at error level, with tag kpz, for every key event
 * dispatched to it, then leaves the result to normal dispatch.
 */
package com.selratec.song.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class EventView extends ConstraintLayout {
    public EventView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EventView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Logging happens before dispatch, so it runs whether or not a child consumes the event.
        Log.e("kpz","=============dis===");
        return super.dispatchKeyEvent(event);
    }
}
