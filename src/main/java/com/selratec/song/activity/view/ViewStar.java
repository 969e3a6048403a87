/*
 * A five-star rating widget. onDraw draws five empty stars and overlays filled stars for the
 * rating, clamped to 0..5. Star bitmaps are decoded when the fields are initialized and rescaled
 * in the constructor to starWidth. Touch DOWN and MOVE map x to one of five equal bands, set the
 * rating and notify the listener, but touch is ignored while animating is true. onAttachedToWindow
 * sets animating and starts a thread running x.RatingAnimator. setRating uses postInvalidate, so
 * it can be called off the UI thread.
 */
package com.selratec.song.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bts.song.lyric.free.music.download.R;

public class ViewStar extends View {
    public Paint paint = new Paint();           // 画星的画笔

    /**
     * Field initializers run after the super constructor, so getResources is available here.
     */
    public int starWidth = getResources().getDimensionPixelOffset(R.dimen.dp_30);     // 星的宽度
    public int starSpacing = getResources().getDimensionPixelOffset(R.dimen.dp_31);   // 星之间的间距

    /**
     * Decoded before the constructor body runs, which rescales them.
     */
    public Bitmap filledStar = BitmapFactory.decodeResource(getResources(), 2131231490);   // 实心星的图
    public Bitmap emptyStar = BitmapFactory.decodeResource(getResources(), 2131231489); // 空的星星图

    public int rating;                                  // 当前得分
    public int width;                                  // 控件宽度
    public boolean animating;                          // 是否正在动画
    public static final int DEFAULT_RATING = 0;                   // 默认分数

    /**
     * Set on attach and detach, so other code can check whether the view is still in a window.
     */
    public boolean detached;                           // 是否窗口分离

    public StarChangeListener listener;              // 分数改变事件接口

    public ViewStar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewStar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 星的填充图宽度和设置的星的宽度不相同，需要缩放图片
        if (starWidth != filledStar.getWidth() && starWidth != 0) {
            float scaleWidth = (float) starWidth / filledStar.getWidth();
            float scaleHeight = (float) starWidth / filledStar.getHeight();

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            // emptyStar is cut using filledStar's width and height, so it must be at least that
            // large. It is rescaled first because the next line replaces filledStar and its
            // original size.
            emptyStar = Bitmap.createBitmap(emptyStar, 0, 0, filledStar.getWidth(), filledStar.getHeight(), matrix, true);
            filledStar = Bitmap.createBitmap(filledStar, 0, 0, filledStar.getWidth(), filledStar.getHeight(), matrix, true);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
        animating = true;
        // Touch input stays blocked from here while animating is true.
        new Thread(new x.RatingAnimator(ViewStar.this, 10)).start();
    }

    @Override
    public final void onDetachedFromWindow() {
        detached = true;
        super.onDetachedFromWindow();
    }

    public boolean getIsAnimator() {
        return animating;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(0, getPaddingTop());

        int ratDash = (int) rating;             // 当前分数的整数部分
        // Values outside 0..5 are clamped, so the loop never draws more than five filled stars.
        ratDash = rating < 0 ? 0 : (rating > 5 ? 5 : ratDash);    // 防止分数溢出
        // Stars start half a gap in and step by starWidth + starSpacing. Example: 90 and 93 place
        // them at 46, 229, 412, 595 and 778.
        int startPos = starSpacing / 2;         // 第一颗星星的位置

        // 绘制空星星
        for (int i = 0; i < 5; i++) {
            canvas.drawBitmap(emptyStar, startPos, 0, paint);
            startPos += starWidth + starSpacing;
        }

        // 绘制实心星
        startPos = starSpacing / 2;
        // Filled stars are drawn over the empty ones at the same positions.
        for (int i = 0; i < ratDash; i++) {     // 绘制完整的星星
            canvas.drawBitmap(filledStar, startPos, 0, paint);
            startPos += starWidth + starSpacing;
        }
        float ratDou = rating - ratDash;    // 当前分数的小数部分

        if (ratDou > 0) {                    // 绘制实心星不完整的部分
            int w = (int) (ratDou * starWidth);
            canvas.drawBitmap(Bitmap.createBitmap(filledStar, 0, 0, w, filledStar.getHeight()),
                    ratDash * (starWidth + starSpacing), 0, paint);
        }

        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The parent's measure specs are ignored: the size always fits exactly five star-plus-gap
        // slots plus padding.
        int widthSize = getPaddingLeft() + ((starWidth + starSpacing) * 5) + getPaddingRight();
        int heightSize = starWidth + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(widthSize, heightSize);

        // Stored for the touch bands, which include the padding.
        width = getMeasuredWidth();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        int action = event.getAction();
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN
                || (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {

            // Returning false while animating drops the rest of the gesture, so later moves are
            // not delivered either.
            if (animating) return false;

            // 更新分数
            if (x < width / 5) {
                setRating(1);
                // The listener is notified on every DOWN and MOVE, even when the rating has not
                // changed.
                if (listener != null) listener.onStarChange(1);
            } else if (x < (width / 5) * 2) {
                setRating(2);
                if (listener != null) listener.onStarChange(2);
            } else if (x < (width / 5) * 3) {
                setRating(3);
                if (listener != null) listener.onStarChange(3);
            } else if (x < (width / 5) * 4) {
                setRating(4);
                if (listener != null) listener.onStarChange(4);
            } else {
                setRating(5);
                if (listener != null) listener.onStarChange(5);
            }
        }
        // Returning true keeps MOVE events coming after DOWN.
        return true;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
        postInvalidate();
    }


    // 设置分数改变的监听器
    public void setStarChangeListener(StarChangeListener listener) {
        this.listener = listener;
    }

    public void setmBgRating(float background) {
        postInvalidate();
    }

    public interface StarChangeListener {
        void onStarChange(int rating);
    }

}
