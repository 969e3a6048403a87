/*
 * Lets the user drag this layout's content to the right when canScroll is set, and on release
 * either slides it fully off to the right (open) or springs it back to rest. onTouchEvent follows
 * the raw finger X and moves the content with scrollBy, then starts the Scroller on release.
 * computeScroll runs that animation frame by frame; once an open slide ends it calls the
 * OnFinishListener and, by default, snaps back to zero. onMeasure caches the width used for the
 * halfway threshold.
 */
package com.library.musicplay.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ScreenLockView extends ConstraintLayout {

    /**
     * -1 means no press has been recorded; a MOVE that arrives while it is still -1 takes its own
     * X as the press point.
     */
    public int downX = -1;
    public int measuredWidth;
    public Scroller scroller;
    public int lastX;
    public int prevX;
    public boolean isOpen;
    public boolean canScroll;
    public OnFinishListener scrollListener; //某个对象调用另外一个对象的方法，通过接口实现
    public int touchSlop = 10;
    public int scrollDuration = 500; // 默认500毫秒
    public boolean resetOnFinish = true;

    public ScreenLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.scroller = new Scroller(context);
    }

    @Override
    public final void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            this.scrollTo(scroller.getCurrX(), scroller.getCurrY()); // 移动到当前坐标
            this.postInvalidate(); // 刷新视图 然后再滚动屏幕
            // Checked after the final frame has been applied. Only an open slide notifies the
            // listener, and resetOnFinish then jumps the content back to 0 at once.
            if (this.scroller.isFinished() && this.isOpen) {
                if (this.scrollListener != null) {
                    this.scrollListener.onFinish();
                }

                if (this.resetOnFinish) {
                    this.scrollTo(0, 0);
                }
            }

        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measuredWidth = this.getMeasuredWidth();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!this.canScroll) {
            return super.onTouchEvent(event);
        } else {

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    prevX = downX = (int) event.getRawX(); // 按下来的坐标
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downX == -1)  downX = (int) event.getRawX(); // 按下来的坐标
                    lastX = (int) event.getRawX(); // 实时刷新坐标
                    int deltaX = prevX - lastX; // 本次移动的距离
                    // Only rightward travel of more than touchSlop from the press scrolls the
                    // content. deltaX is negative for rightward moves, so scrollX drops below zero
                    // and the content shifts right.
                    if (lastX - downX > touchSlop) {
                        this.scrollBy(deltaX, 0); // 移动多少
                    }
                    prevX = lastX; // 留给下次计算差值
                    break;
                case MotionEvent.ACTION_UP:
                    // With a width of 1080, a release at scrollX -600 passes the -540 threshold,
                    // so dx = -(-600 + 1080) = -480 animates to -1080, fully past the right edge.
                    // A release at -300 animates dx = 300 back to 0.
                    if (getScrollX() <= -measuredWidth / 2) {
                        scroller.startScroll(getScrollX(), 0, -(getScrollX() + measuredWidth), 0, scrollDuration);
                        this.postInvalidate();
                        isOpen = true;
                        // open操作，整个滑出
                    } else {
                        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, scrollDuration); // 回到位置
                        this.postInvalidate();
                        isOpen = false;
                    }
                    break;
            }
        }
        return true;
    }

    public void setCanScroll(boolean canScroll) {
            this.canScroll = canScroll;
    }

    public void setScrollListener(OnFinishListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
