/*
 * Draws a seek bar with the thumb and track at the top and the elapsed and total time labels in a
 * row beneath, and lets the user drag the thumb. onMeasure sets the height, the track ends minX
 * and maxX and thumbX. onDraw reads these values, and onTouchEvent moves thumbX between minX and
 * maxX and writes progress. Drag changes are announced through SimpleProgressListener. It carries
 * no value, so listeners read getProgress.
 */
package com.library.musicplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.q;

import app.util.FormatUtil;

import com.bts.song.lyric.free.music.download.R;

public class BaseSeekBar2 extends View {
    public Bitmap thumbBitmap;
    public int thumbHalfWidth;
    public int height;
    public float thumbX;
    public Paint paint;
    public int barColor;
    public int strokeWidth;
    public int progressColor;
    public int progressStrokeWidth;
    public int secondColor;
    public int min;
    public int max;
    public int progress;
    public int secondaryProgress;
    public float minX;
    public float maxX;
    public Vibrator vibrator;
    public boolean dragging;
    public float touchOffset;
    public LinearGradient gradient;
    public SimpleProgressListener listener;
    public PaintFlagsDrawFilter drawFilter;
    public Rect textBounds;
    public int textSize;
    public int mode;
    /**
     * The gap between the bottom of the thumb and the band that holds the labels.
     */
    public int verticalOffset;
    /**
     * The margin above the thumb; the track sits at thumbHalfWidth + thumbOffset.
     */
    public int thumbOffset;
    /**
     * The line height (bottom - top + leading) reserved for the labels when the parent does not
     * fix the height.
     */
    public int textHeight;
    public int thumbResId;
    public int textColor;
    /**
     * The colour of both time labels; the paint is set to textColor once they are drawn.
     */
    public int textColorSecondary;

    public BaseSeekBar2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSeekBar2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When an attribute is absent the range falls back to 0..1, progress to min, the text to
        // 12 px, the strokes to 3 px and both offsets to 2 px.
        TypedArray a = context.obtainStyledAttributes(attrs, q.c, defStyleAttr, 0);
        min = a.getInt(8, 0);
        max = a.getInt(7, 1);
        progress = a.getInt(9, min);
        secondaryProgress = a.getInt(2, progress);
        textSize = a.getDimensionPixelSize(11, 12);
        barColor = a.getColor(0, ContextCompat.getColor(context,
                R.color.white_10));
        progressColor = a.getColor(3, ContextCompat.getColor(context, R.color.white_100));
        strokeWidth = a.getDimensionPixelSize(4, 3);
        secondColor = a.getColor(13, ContextCompat.getColor(context, R.color.white_100));
        progressStrokeWidth = a.getDimensionPixelSize(14, 3);
        verticalOffset = a.getDimensionPixelSize(6, 2);
        thumbOffset = a.getDimensionPixelSize(5, 2);
        textColor = a.getColor(15, ContextCompat.getColor(context, R.color.white_100));
        textColorSecondary = a.getColor(10, ContextCompat.getColor(context, R.color.white_50));
        thumbResId = a.getResourceId(1, R.drawable.seekbar_thumb);
        mode = a.getInteger(12, 0);

        a.recycle();

        if (!isInEditMode()) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setTextSize(textSize);

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        textBounds = new Rect();

        // minX, maxX and height are still 0 here. onMeasure and setProgressSecondColor rebuild the
        // gradient.
        gradient = new LinearGradient(minX, height / 2, maxX, height / 2, new int[]{progressColor,
                secondColor}, null, Shader.TileMode.CLAMP);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float f = fontMetrics.bottom - fontMetrics.top + fontMetrics.leading;
        textHeight = (int) f;
        thumbBitmap = BitmapFactory.decodeResource(getResources(), thumbResId);
        thumbHalfWidth = thumbBitmap.getWidth() / 2;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Creates one SeekBarConfigStub on first use and returns that same instance on every call.
     */
    public SeekBarConfigStub getConfig() {
        if (config == null) {
            config = new SeekBarConfigStub();
        }
        return config;
    }

    public SeekBarConfigStub config;

    @Override
    public final void onDetachedFromWindow() {
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
            thumbBitmap.recycle();
        }
        super.onDetachedFromWindow();
    }

    public void setProgressListener(SimpleProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Draws the track, the progress stroke and the thumb on the line y = thumbHalfWidth +
     * thumbOffset, then the labels below. The shader is attached only for modes other than 0 and
     * is removed before the thumb and text.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        paint.setColor(barColor);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(minX, thumbHalfWidth + thumbOffset, maxX, thumbHalfWidth + thumbOffset, paint);

        if (mode == 0) {
            paint.setColor(progressColor);
            paint.setStrokeWidth(progressStrokeWidth);
            if (max > 0) {
                // The stroke runs from the secondaryProgress position to the thumb; the float cast
                // keeps the ratio from truncating to 0.
                canvas.drawLine(minX + (maxX - minX) * ((secondaryProgress - min) / (float) (max - min)), thumbHalfWidth + thumbOffset, thumbX, thumbHalfWidth + thumbOffset, paint);
            } else {
                canvas.drawLine(minX, thumbHalfWidth + thumbOffset, thumbX, thumbHalfWidth + thumbOffset, paint);
            }
        } else {
            paint.setColor(progressColor);
            paint.setShader(gradient);
            paint.setStrokeWidth(progressStrokeWidth);
            if (max > 0) {
                canvas.drawLine(minX + (maxX - minX) * ((secondaryProgress - min) / (float) (max - min)), thumbHalfWidth + thumbOffset, thumbX, thumbHalfWidth + thumbOffset, paint);
            } else {
                canvas.drawLine(minX, thumbHalfWidth + thumbOffset, thumbX, thumbHalfWidth + thumbOffset, paint);
            }
            paint.setShader(null);
        }

        if (thumbBitmap == null || thumbBitmap.isRecycled()) {
            thumbBitmap = BitmapFactory.decodeResource(getResources(), thumbResId);
        } else {
            // The thumb's top is at thumbOffset, so its centre lines up with the track.
            canvas.drawBitmap(thumbBitmap, thumbX - thumbHalfWidth, thumbOffset, paint);
        }

        // Text baseline, centered in the space below the thumb
        float y = (height - (thumbHalfWidth * 2 + thumbOffset + verticalOffset) - (paint.descent() - paint.ascent())) / 2f - paint.ascent();
        // With height 100, thumbHalfWidth 12, thumbOffset 2 and verticalOffset 2 the label band
        // starts at 28. Ascent -28 and descent 8 give (72 - 36) / 2 + 28 = 46, and adding 28 puts
        // the baseline at 74.
        y += thumbHalfWidth * 2 + thumbOffset + verticalOffset;
        String durationString = FormatUtil.formatDuration(max);
        paint.getTextBounds(durationString, 0, durationString.length(), textBounds);
        paint.setColor(textColorSecondary);
        // The labels align with the track ends: elapsed starts at minX and total ends at maxX.
        canvas.drawText(FormatUtil.formatDuration(progress), minX, y, paint);
        canvas.drawText(FormatUtil.formatDuration(max), maxX - textBounds.width(), y, paint);
        paint.setColor(textColor);
    }

    /**
     * Unless the parent fixes the height, the bar asks for thumb diameter + thumbOffset +
     * textHeight + verticalOffset, for example 24 + 2 + 16 + 2 = 44. The track ends are inset by
     * half the thumb so that a thumb at either end stays within the padding.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthMeasureSpec, thumbHalfWidth * 2 + thumbOffset + textHeight + verticalOffset);
        } else {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
        height = getMeasuredHeight();

        minX = getPaddingLeft() + thumbHalfWidth;
        maxX = getMeasuredWidth() - getPaddingRight() - thumbHalfWidth;
        gradient = new LinearGradient(minX, height / 2, maxX, height / 2, new int[]{progressColor,
                secondColor}, null, Shader.TileMode.CLAMP);
        // With minX 12, maxX 312, range 0..100 and progress 25, thumbX = 12 + 300 / 100 * 25 = 87.
        thumbX = minX + (maxX - minX) / (max - min) * (progress - min);
    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                performClick();
                getParent().requestDisallowInterceptTouchEvent(true);
                // Dragging starts only when the touch lands within half the view height of the thumb
                dragging = isEnabled() && ((event.getX() - thumbX) * (event.getX()
                        - thumbX) + (event.getY() - height / 2f) * (event.getY() - height / 2f) <= (height / 2f) * (height / 2f));
                // Keeps the thumb's offset from the finger so it does not jump under the finger.
                touchOffset = thumbX - event.getX();
                break;
            case MotionEvent.ACTION_MOVE: {
                if (dragging) {
                    float oldProgress = progress;
                    thumbX = touchOffset + event.getX();
                    if (thumbX < minX)
                        thumbX = minX;
                    if (thumbX > maxX)
                        thumbX = maxX;
                    if (max > 0)
                        progress = (int) (min + (max - min) * (thumbX - minX) / (maxX - minX));
                    invalidate();
                    if (oldProgress != progress) {
                        // Vibrates for 100 ms only when the value has just changed to min or max.
                        if (progress == min || progress == max) {
                            if (vibrator == null) {
                                vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                            }
                            vibrator.vibrate(100);
                        }
                        if (listener != null)
                            listener.onProgressCommitted();
                    }
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            // CANCEL is treated like UP: the parent is released, and a drag in progress commits
            // its final position and notifies the listener.
            case MotionEvent.ACTION_UP: {
                getParent().requestDisallowInterceptTouchEvent(false);
                if (dragging) {
                    thumbX = touchOffset + event.getX();
                    if (thumbX < minX)
                        thumbX = minX;
                    if (thumbX > maxX)
                        thumbX = maxX;
                    if (max > 0)
                        progress = (int) (min + (max - min) * (thumbX - minX) / (maxX - minX));
                    invalidate();
                    if (listener != null)
                        listener.onProgressCommitted();
                }
                dragging = false;
            }
            break;
        }
        // Consumes the event while dragging; otherwise View's default handling decides.
        return dragging || super.onTouchEvent(event);
    }

    /**
     * Rebuilds the gradient with the current track ends; only modes other than 0 draw with it.
     */
    public void setProgressSecondColor(int color) {
        this.secondColor = color;
        gradient = new LinearGradient(minX, height / 2, maxX, height / 2, new int[]{progressColor,
                secondColor}, null, Shader.TileMode.CLAMP);
        invalidate();
    }

    /**
     * Signals that progress changed during a drag or at its end; the value comes from getProgress.
     */
    public interface SimpleProgressListener {
        void onProgressCommitted();
    }

    public final class SeekBarConfigStub {
    }
}
