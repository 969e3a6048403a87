package app.scroll.api;

import android.animation.ValueAnimator;

/**
 * The content side of a pull-to-refresh layout: moved with the drag, scrolled on by the finishing
 * animation, and asked whether it may refresh (top) or load more (bottom).
 */
public interface ScrollListener {
    void item_selected(int y, int scrollUpViewId, int scrollDownViewId);

    /**
     * The returned listener is called by the finishing ValueAnimator on each animation frame.
     */
    ValueAnimator.AnimatorUpdateListener startScroll(int d);

    boolean UpRespond();

    boolean canScrollDown();
}
