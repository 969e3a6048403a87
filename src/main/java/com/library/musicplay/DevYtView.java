/*
 * Inflates a fixed layout into this frame and sends clicks anywhere on it to a shared click
 * handler.
 */
package com.library.musicplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bts.song.lyric.free.music.download.R;

import playback.DevYtClickListener;

public class DevYtView extends FrameLayout {

    public DevYtView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public static final int defaultValue = 0;

    public DevYtView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.lin_layout, this);
        // All views of this type hand their clicks to the same listener instance.
        setOnClickListener(DevYtClickListener.INSTANCE);
    }
}
