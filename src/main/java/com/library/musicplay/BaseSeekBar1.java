/*
 * Draws a horizontal media seek bar with the elapsed-time label on the left, the total-time label
 * on the right and the track between them, and lets the user drag the thumb. The track ends minX
 * and maxX and the thumb position thumbX are pixel values. onMeasure, updateProgress and
 * SeekBarConfig.apply recompute them from the label widths; onDraw reads them and onTouchEvent
 * moves thumbX between them. Playback code pushes positions through updateProgress, or through
 * getConfig followed by apply. Touch input writes progress back and reports it through
 * ProgressListener. The shared dragging and finished flags keep outside updates from moving the
 * thumb under a finger.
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

public class BaseSeekBar1 extends View {
    /**
     * Decoded once in the constructor and again in onDraw if onDetachedFromWindow recycled it.
     */
    public Bitmap thumbBitmap;
    public int thumbColor;
    /**
     * Half the thumb bitmap width, used for both axes, so the thumb is centred as if it were
     * square.
     */
    public int thumbHalfWidth;
    public int thumbResId;
    /**
     * Pixel x of the thumb centre; touch handling clamps it to minX..maxX.
     */
    public float thumbX;
    public int textColor;
    public Paint paint;
    public int barColor;
    public int strokeWidth;
    public int progressColor;
    public int progressStrokeWidth;
    public int secondColor;
    /**
     * min, max, progress and secondaryProgress share one unit; labels compare them with 1000 * 60
     * * 60, one hour in milliseconds, to pick the label width.
     */
    public int min;
    public int max;
    public int progress;
    public int secondaryProgress;
    /**
     * Measured height cached by onMeasure; height / 2 is the centre line for the track, the thumb
     * and the touch hit test.
     */
    public int height;
    /**
     * Left track end: left padding, plus the width of the elapsed label, plus horizontalPadding.
     */
    public float minX;
    /**
     * Right track end: measured width, minus the right padding, the width of the total label and
     * horizontalPadding.
     */
    public float maxX;
    public int horizontalPadding;
    public Vibrator vibrator;
    /**
     * True from a DOWN that lands on the thumb until UP or CANCEL; while set, updateProgress drops
     * positions below max.
     */
    public boolean dragging;
    /**
     * Distance from the finger to the thumb centre at DOWN, so the thumb keeps its offset instead
     * of jumping under the finger.
     */
    public float touchOffset;
    /**
     * Set when a position at or past max arrives from outside; MOVE and UP then ignore the gesture
     * until the next DOWN clears it.
     */
    public boolean finished;
    public LinearGradient gradient;
    /**
     * Added to the thumb diameter for the height requested when the parent does not fix it.
     */
    public int verticalPadding;
    public ProgressListener listener;
    public PaintFlagsDrawFilter drawFilter;
    public Rect textBounds;
    public int textSize;
    /**
     * 0 draws the progress stroke in solid progressColor; any other value uses the gradient from
     * progressColor to secondColor.
     */
    public int mode;
    
    public BaseSeekBar1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public BaseSeekBar1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When an attribute is absent the range falls back to 0..1, progress to min,
        // secondaryProgress to progress, the text to 12 px and the strokes to 3 px.
        TypedArray a = context.obtainStyledAttributes(attrs, q.c, defStyleAttr, 0);
        min = a.getInt(8, 0);
        max = a.getInt(7, 1);
        progress = a.getInt(9, min);
        secondaryProgress = a.getInt(2, progress);
        textSize = a.getDimensionPixelSize(11, 12);
        barColor = a.getColor(0, ContextCompat.getColor(context,
                R.color.white_20));
        progressColor = a.getColor(3, ContextCompat.getColor(context,
                R.color.white_100));
        strokeWidth = a.getDimensionPixelSize(4, 3);
        secondColor = a.getColor(13, ContextCompat.getColor(context, R.color.white_100));
        progressStrokeWidth = a.getDimensionPixelSize(14, 3);
        thumbColor = a.getColor(15, ContextCompat.getColor(context, R.color.white_100));
        textColor = a.getColor(10, ContextCompat.getColor(context, R.color.white_20));
        thumbResId = a.getResourceId(1, R.drawable.seekbar_thumb);
        mode = a.getInteger(12, 0);
        
        // Every value is copied into fields above before the TypedArray is recycled.
        a.recycle();
        
        // The layout editor gets no vibrator; onTouchEvent fetches one later if this left it null.
        if (!isInEditMode()) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextSize(textSize);
        
        // Adds anti-aliasing and bitmap filtering to everything drawn on the canvas, including the
        // thumb bitmap.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        textBounds = new Rect();
        
        // minX, maxX and height are still 0 here. onMeasure, setProgressSecondColor and
        // SeekBarConfig.apply rebuild the gradient with the laid-out ends.
        gradient = new LinearGradient(minX, height / 2, maxX, height / 2, new int[]{progressColor,
                secondColor}, null, Shader.TileMode.CLAMP);
        
        getResources().getDimensionPixelOffset(R.dimen.dp_10);
        horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        verticalPadding = getResources().getDimensionPixelOffset(R.dimen.dp_10);
        float bottom = paint.getFontMetrics().bottom;
        thumbBitmap = BitmapFactory.decodeResource(getResources(), thumbResId);
        // Fixed here from the first decode; a later re-decode in onDraw does not update it.
        thumbHalfWidth = thumbBitmap.getWidth() / 2;
    }
    
    /**
     * Pushes an outside position and range. Reaching or passing max ends any drag and marks the
     * bar finished, so the final position is applied even mid-drag. Below max, the call is ignored
     * while the user drags. For max <= 0 the thumb parks at minX and the listener is not called.
     * Otherwise the track ends are rebuilt from the label widths, the thumb is placed and the
     * listener receives (progress, false, false).
     */
    public final void updateProgress(int progress, int max) {
        if (progress >= max) {
            finished = true;
            dragging = false;
        } else {
            if (dragging) {
                return;
            }
        }
        
        this.progress = progress;
        this.max = max;
        if (max <= 0) {
            thumbX = minX;
            invalidate();
            return;
        }
        // The right label is sized by max: above one hour it needs the wider hours pattern.
        if (max > 1000 * 60 * 60) {
            paint.getTextBounds("00:00:00", 0, 8, textBounds);
        } else {
            paint.getTextBounds("00:00", 0, 5, textBounds);
        }
        maxX = getMeasuredWidth() - getPaddingRight() - textBounds.width() - horizontalPadding;
        // The left label is sized by progress, so minX moves right once progress passes one hour.
        if (progress > 1000 * 60 * 60) {
            paint.getTextBounds("00:00:00", 0, 8, textBounds);
        } else {
            paint.getTextBounds("00:00", 0, 5, textBounds);
        }
        minX = getPaddingLeft() + textBounds.width() + horizontalPadding;
        // With minX 100, maxX 500, min 0, max 200000 and progress 50000, thumbX = 100 + 400 /
        // 200000 * 50000 = 200. The pixel span is a float, so the division keeps its fraction.
        thumbX = minX + (maxX - minX) / (max - min) * (progress - min);
        if (listener != null)
            listener.onProgressChanged(Math.round(progress), false, false);
        invalidate();
    }
    
    /**
     * Copies the current range, positions and colours into the one cached SeekBarConfig. Callers
     * edit its fields and call apply. Every call returns the same object, so edits that were not
     * applied are overwritten by the next call.
     */
    public SeekBarConfig getConfig() {
        if (config == null) {
            config = new SeekBarConfig();
        }
        SeekBarConfig cfg = config;
        cfg.max = max;
        cfg.progress = progress;
        cfg.secondaryProgress = secondaryProgress;
        cfg.progressColor = progressColor;
        cfg.secondColor = secondColor;
        return cfg;
    }
    
    public SeekBarConfig config;
    
    /**
     * Stops any running vibration and frees the thumb bitmap; onDraw decodes it again if the view
     * is drawn later.
     */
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
    
    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }
    
    /**
     * Paints the background track, the progress stroke, the thumb and the two time labels, in that
     * order, on the centre line height / 2. Colour, stroke width and shader are set on the shared
     * paint before each part, so each step depends on the ones before it.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        paint.setColor(barColor);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(minX, height / 2, maxX, height / 2, paint);
        
        // Mode 0 uses a flat colour; other modes attach the gradient and detach it afterwards so
        // the thumb and labels are not shaded.
        if (mode == 0) {
            paint.setColor(progressColor);
            paint.setStrokeWidth(progressStrokeWidth);
            if (max > 0) {
                // The stroke runs from the secondaryProgress position to the thumb, not from minX.
                // With minX 100, maxX 500, range 0..200000 and secondaryProgress 20000 it starts
                // at 140. The float cast keeps the ratio from truncating to 0.
                canvas.drawLine(minX + (maxX - minX) * ((secondaryProgress - min) / (float) (max - min)), height / 2, thumbX, height / 2, paint);
            } else {
                // Without a positive max the range is not divided, and the stroke starts at minX.
                canvas.drawLine(minX, height / 2, thumbX, height / 2, paint);
            }
        } else {
            paint.setColor(progressColor);
            paint.setShader(gradient);
            paint.setStrokeWidth(progressStrokeWidth);
            if (max > 0) {
                canvas.drawLine(minX + (maxX - minX) * ((secondaryProgress - min) / (float) (max - min)), height / 2, thumbX, height / 2, paint);
            } else {
                canvas.drawLine(minX, height / 2, thumbX, height / 2, paint);
            }
            paint.setShader(null);
        }
        
        // The thumb is centred on (thumbX, height / 2) and is drawn only when max is positive.
        paint.setColor(thumbColor);
        if (thumbBitmap == null || thumbBitmap.isRecycled()) {
            thumbBitmap = BitmapFactory.decodeResource(getResources(), thumbResId);
            if (max > 0)
                canvas.drawBitmap(thumbBitmap, thumbX - thumbHalfWidth, height / 2 - thumbHalfWidth, paint);
        } else {
            if (max > 0)
                canvas.drawBitmap(thumbBitmap, thumbX - thumbHalfWidth, height / 2 - thumbHalfWidth, paint);
        }
        
        // Baseline that centers the text vertically
        float y = (height - (paint.descent() - paint.ascent())) / 2f - paint.ascent();
        // Measures the total label so its right edge lands on the right padding. For the baseline
        // above, height 60 with ascent -28 and descent 8 gives (60 - 36) / 2 + 28 = 40.
        String durationString = FormatUtil.formatDuration(max);
        paint.getTextBounds(durationString, 0, durationString.length(), textBounds);
        paint.setColor(textColor);
        // The elapsed label starts at the left padding, outside the track that begins at minX.
        canvas.drawText(FormatUtil.formatDuration(progress), getPaddingLeft(), y, paint);
        canvas.drawText(FormatUtil.formatDuration(max), getMeasuredWidth() - getPaddingRight() - textBounds.width(), y, paint);
        paint.setColor(thumbColor);
    }
    
    /**
     * Unless the parent fixes the height, the bar asks for the thumb diameter plus
     * verticalPadding. It then caches height, recomputes minX and maxX from the label widths as
     * updateProgress does, rebuilds the gradient and places thumbX from progress.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthMeasureSpec, thumbHalfWidth * 2 + verticalPadding);
        } else {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
        height = getMeasuredHeight();
        if (max > 1000 * 60 * 60) {
            paint.getTextBounds("00:00:00", 0, 8, textBounds);
        } else {
            paint.getTextBounds("00:00", 0, 5, textBounds);
        }
        maxX = getMeasuredWidth() - getPaddingRight() - textBounds.width() - horizontalPadding;
        
        if (progress > 1000 * 60 * 60) {
            paint.getTextBounds("00:00:00", 0, 8, textBounds);
        } else {
            paint.getTextBounds("00:00", 0, 5, textBounds);
        }
        minX = getPaddingLeft() + textBounds.width() + horizontalPadding;
        // A LinearGradient fixes its end points when it is created, so it must be rebuilt whenever
        // minX or maxX change.
        gradient = new LinearGradient(minX, height / 2, maxX, height / 2, new int[]{progressColor,
                secondColor}, null, Shader.TileMode.CLAMP);
        thumbX = minX + (maxX - minX) / (max - min) * (progress - min);
    }
    
    @Override
    public final boolean performClick() {
        return super.performClick();
    }
    
    /**
     * A press on the thumb starts a drag, moves update progress and the thumb, and a release
     * commits. With max <= 0 the gesture goes straight to View. The event is consumed while
     * dragging; otherwise View's handling decides.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (max <= 0) {
            if (dragging || super.onTouchEvent(event)) {
                return true;
            }
            return false;
        }
        switch (event.getActionMasked()) {
            // With height 60 the hit radius is 30. A press 20 px right of and 10 px below the
            // thumb centre gives 400 + 100 = 500 <= 900, which starts a drag. Clearing finished
            // lets a new gesture work after playback reached the end.
            case MotionEvent.ACTION_DOWN:
                finished = false;
                performClick();
                // From DOWN until UP or CANCEL, an enclosing scrolling parent cannot take over the
                // horizontal moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Dragging starts only when the touch lands within half the view height of the thumb
                dragging = isEnabled() && ((event.getX() - thumbX) * (event.getX()
                        - thumbX) + (event.getY() - height / 2f) * (event.getY() - height / 2f) <= (height / 2f) * (height / 2f));
                touchOffset = thumbX - event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // After an outside update reached max, moves are ignored for the rest of this
                // gesture.
                if (finished) {
                    break;
                }
                if (dragging) {
                    thumbX = touchOffset + event.getX();
                    if (thumbX < minX) {
                        thumbX = minX;
                    }
                    if (thumbX > maxX) {
                        thumbX = maxX;
                    }
                    float oldProgress = progress;
                    // The inverse of the thumbX formula. thumbX 300 with minX 100, maxX 500 and
                    // range 0..200000 gives 200000 * 200 / 400 = 100000; the int cast truncates
                    // any fraction.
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
                        // A drag move reports (progress, true, true).
                        if (listener != null)
                            listener.onProgressChanged(Math.round(progress), true, true);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // CANCEL is treated like UP: the parent is released, and a drag in progress commits
            // its final position with (progress, true, false).
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (!finished && dragging) {
                    thumbX = touchOffset + event.getX();
                    if (thumbX < minX) {
                        thumbX = minX;
                    }
                    if (thumbX > maxX) {
                        thumbX = maxX;
                    }
                    progress = (int) (min + (max - min) * (thumbX - minX) / (maxX - minX));
                    invalidate();
                    if (listener != null)
                        listener.onProgressChanged(Math.round(progress), true, false);
                }
                dragging = false;
                break;
        }
        // Consumes the event while dragging; otherwise View's default handling decides.
        if (dragging || super.onTouchEvent(event)) {
            return true;
        }
        return false;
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
     * The getters return the stored ints widened to float.
     */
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
     * updateProgress and apply pass (false, false), a drag move passes (true, true) and a release
     * passes (true, false).
     */
    public interface ProgressListener {
        void onProgressChanged(int progress, boolean notify, boolean fromUser);
    }
    
    /**
     * A mutable copy of the range, positions and colours, bound to its outer bar. getConfig fills
     * it and apply writes it back.
     */
    public final class SeekBarConfig {
        
        public int max;
        public int progress;
        public int secondaryProgress;
        public int progressColor;
        public int secondColor;
        public BaseSeekBar1 owner = BaseSeekBar1.this;
        
        /**
         * The finished/dragging check reads the bar's current progress and max before the new
         * values are copied. During a drag it therefore drops the whole update, colours included.
         * Otherwise it recomputes the track ends and the gradient and notifies the listener with
         * (progress, false, false). It leaves thumbX to the layout pass that follows.
         */
        public final void apply() {
            if (owner.progress >= owner.max) {
                owner.finished = true;
                owner.dragging = false;
            } else if (owner.dragging) {
                return;
            }
            owner.max = max;
            owner.progress = progress;
            if (owner.max > 1000 * 60 * 60) {
                owner.paint.getTextBounds("00:00:00", 0, 8, owner.textBounds);
            } else {
                owner.paint.getTextBounds("00:00", 0, 5, owner.textBounds);
            }
            owner.maxX = owner.getMeasuredWidth() - owner.getPaddingRight() - owner.textBounds.width() - owner.horizontalPadding;
            if (owner.progress > 1000 * 60 * 60) {
                owner.paint.getTextBounds("00:00:00", 0, 8, owner.textBounds);
            } else {
                owner.paint.getTextBounds("00:00", 0, 5, owner.textBounds);
            }
            owner.minX = owner.getPaddingLeft() + owner.textBounds.width() + owner.horizontalPadding;
            owner.secondaryProgress = secondaryProgress;
            owner.progressColor = progressColor;
            owner.secondColor = secondColor;
            owner.gradient = new LinearGradient(owner.minX, owner.height / 2, owner.maxX,
                    owner.height / 2, new int[]{owner.progressColor, owner.secondColor},
                    null, Shader.TileMode.CLAMP);
            if (owner.listener != null)
                owner.listener.onProgressChanged(Math.round(owner.progress), false, false);
            // The new layout runs onMeasure, which places thumbX for the copied progress.
            owner.requestLayout();
        }
    }
}
