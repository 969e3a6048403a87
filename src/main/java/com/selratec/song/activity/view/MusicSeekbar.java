/*
 * Draws a thin progress line whose filled length is set from outside: the owner writes progressX
 * and calls invalidate, and onDraw strokes a round-capped line from the left edge to that x.
 * onMeasure stores the left padding and the right content edge, so the owner can map a playback
 * fraction into that span. Both fields stay zero until the first measure pass. When the height is
 * not fixed exactly, the view takes the stroke width as its height.
 */
package com.selratec.song.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bts.song.lyric.free.music.download.R;

import androidx.core.content.ContextCompat;

public class MusicSeekbar extends View {

    /**
     * X coordinate in pixels where the drawn line ends; PlayerView.updateProgress keeps it between
     * paddingLeft and rightEdge.
     */
    public int progressX;
    public int lineWidth;


    public Paint paint;
    public Context context;
    public int paddingLeft;
    public int rightEdge;

    public MusicSeekbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicSeekbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        paint = new Paint();
        paint.setAntiAlias(true); // 设置画笔为抗锯齿
        paint.setFilterBitmap(true); // 使画出来的图像比较平滑
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(ContextCompat.getColor(this.context, R.color.main_1));

        // The stroke width also serves as the default view height in onMeasure.
        lineWidth = getResources().getDimensionPixelOffset(R.dimen.dp_1);
        paint.setStrokeWidth(lineWidth);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // y is half the stroke width, so a line in a view exactly lineWidth tall fills it from top
        // to bottom.
        canvas.drawLine(0, lineWidth / 2, progressX, lineWidth / 2, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int heightSize;
        // WRAP_CONTENT or AT_MOST heights collapse to the stroke width, so the view is exactly one
        // line tall.
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = lineWidth;
            setMeasuredDimension(widthMeasureSpec, heightSize);
        } else {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }

        // Cached here for the owner's progress mapping; both values are refreshed on every
        // measure.
        paddingLeft = getPaddingLeft();
        rightEdge = getMeasuredWidth() - getPaddingRight();
    }
}
