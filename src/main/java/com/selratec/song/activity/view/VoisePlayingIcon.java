/*
 * Animated "now playing" icon with three vertical round-capped bars whose heights follow
 * |sin(phase + i)|, redrawn about every 33 ms. onDraw draws the bars, advances phase and posts a
 * delayed message. The handler's handleMessage calls invalidate, which triggers the next onDraw.
 * onLayout computes the baseline, the bar list and the gap. onDetachedFromWindow removes pending
 * messages, which stops the loop.
 */
package com.selratec.song.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bts.song.lyric.free.music.download.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Random;

public class VoisePlayingIcon extends View {

    public int color = Color.RED;
    public float phase = 0.0f;

    public float barWidth;
    public float gap;
    public float bottom;
    public float cursorX;
    public int barCount;
    public Paint paint;
    public Context context;
    public ArrayList<Bar> bars;


    /**
     * A no-argument Handler binds to the looper of the thread that constructs the view, normally
     * the UI thread, where invalidate must run.
     */
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            invalidate();
        }
    };

    public VoisePlayingIcon(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoisePlayingIcon(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;

        color = ContextCompat.getColor(this.context, R.color.main_1);
        barCount = 3;
        barWidth = getResources().getDimension(R.dimen.dp_3);

        paint = new Paint();

        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(barWidth);
        paint.setColor(color);

        bars = new ArrayList<>();
    }

    @Override
    public final void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Before the first layout, bars is empty: nothing is drawn, but the next frame is still
        // scheduled.
        cursorX = getPaddingLeft();
        for (int i = 0; i < bars.size(); i++) {
            // Adding i offsets each bar by one radian, so the bars move out of step.
            float barH = (float) Math.abs(Math.sin(phase + i));
            // Subtracting half the stroke leaves room for the round cap above the end point.
            // Example: bottom 60, top padding 0 and barWidth 9 give a maximum of 55.5, and sin 0.5
            // ≈ 0.479 gives about 26.6.
            bars.get(i).height = (barH) * (bottom - getPaddingTop() - barWidth / 2);
            canvas.drawLine(cursorX + barWidth / 2, bottom, cursorX + barWidth / 2, bottom - bars.get(i).height, paint);
            cursorX = cursorX + barWidth + gap;
        }

        // The phase is reset at 100 only to keep the float bounded.
        phase += 0.2f;
        if (phase >= 100) {
            phase = 0f;
        }

        // Removing first keeps at most one pending frame message, so extra invalidations do not
        // start parallel loops.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 33);

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The bottom of the content area is the shared baseline that all bars grow up from.
        this.bottom = getHeight() - getPaddingBottom();

        Random random = new Random();
        // The list is rebuilt on every layout, so it always holds exactly barCount entries.
        if (bars != null) bars.clear();
        for (int i = 0; i < barCount; i++) {
            float h = (float) ((random.nextInt(10) + 1) * 0.1 * (getHeight() - getPaddingBottom() - getPaddingTop()));
            bars.add(new Bar(h));
        }
        // The remaining width is split evenly between the bars, so barCount must be at least 2.
        // Example: width 40, no padding, barWidth 9 and 3 bars give (40 - 27) / 2 = 6.5.
        gap = (getWidth() - getPaddingLeft() - getPaddingRight() - barWidth * barCount) / (barCount - 1);
    }

    public final class Bar {
        /**
         * Overwritten on each onDraw with the current sine-based height.
         */
        public float height;

        public Bar(float height) {
            this.height = height;
        }

    }
}
