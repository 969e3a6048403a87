/*
 * A ConstraintLayout subclass that only forwards both constructors to the superclass; the shown
 * code adds no touch handling of its own.
 */
package com.selratec.song.activity.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class NoTouchView extends ConstraintLayout {

    public NoTouchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
