/*
 * Links a vertical drag offset to views: item_selected translates the root, one chosen child, the
 * header and the footer by the offset. startScroll and onAnimationUpdate turn a ValueAnimator's
 * values into small scrolls of the scroll target. The two share the offset field: startScroll
 * seeds it and each update scrolls by the difference from it, so startScroll must run before the
 * animator delivers values. Boundary checks go through a SimpleBoundaryDecider on the anchor view.
 */
package app.scroll;

import app.scroll.api.ScrollListener;
import com.scwang.smart.refresh.layout.simple.SimpleBoundaryDecider;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public final class ScrollLinkage implements ScrollListener, ValueAnimator.AnimatorUpdateListener {
  /** 以同一个视图作为滚动目标、平移根视图和边界检测视图 */
  public ScrollLinkage(@NonNull View view) {
    // One view fills all three roles; header and footer stay null until assigned, and
    // item_selected skips them while null.
    scrollTarget = view;
    rootView = view;
    anchorView = view;
  }

  /** 随拖动平移的根视图 */
  @Nullable public View rootView;
  /** 用于边界检测的视图 */
  @Nullable public View anchorView;
  @Nullable public View headerView;
  @Nullable public View scrollTarget;
  @Nullable public View footerView;

  /** 查找滚动目标视图 */
  public final View findScrollChild(View parent, PointF at, View result) {
    if (parent instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) parent;
      int K = g.getChildCount();
      final PointF offset = new PointF();
      // reverse traverse: topmost child comes first
      while (0 < K) {
        View view = g.getChildAt(--K);
        if (!SmartUtil.isTransformedTouchPointInView(g, view, at.x, at.y, offset)) { // Miss
          continue;
        }
        if (view instanceof ViewPager || !SmartUtil.isContentView(view)) {
          // The point is moved into the child's coordinates for the recursive call and moved back
          // after, so the caller's PointF ends unchanged.
          at.offset(offset.x, offset.y);
          view = findScrollChild(view, at, result);
          at.offset(-offset.x, -offset.y);
        }
        return view;
      }
    }
    return result;
  }

  /** y > 0 时平移 scrollUpViewId 对应的视图，y < 0 时平移 scrollDownViewId 对应的视图，都未平移时平移根视图 */
  @Override
  public final void item_selected(int y, int scrollUpViewId, int scrollDownViewId) {
    int moved = 0; // 是否已平移子视图
    if (-1 != scrollUpViewId) {
      View view = rootView.findViewById(scrollUpViewId);
      if (view != null) {
        if (y > 0) {
          view.setTranslationY(y);
          moved = 1;
        } else if (view.getTranslationY() > 0) { // 还原
          view.setTranslationY(0);
        }
      }
    }
    if (-1 != scrollDownViewId) {
      View view = rootView.findViewById(scrollDownViewId);
      if (view != null) {
        if (y < 0) {
          view.setTranslationY(y);
          moved = 1;
        } else if (view.getTranslationY() < 0) { // 还原
          view.setTranslationY(0);
        }
      }
    }

    // Example: y = 30 with a found scroll-up view moves that view by 30, resets the root to 0 and
    // sets the header to 30; y = -20 with both ids -1 moves the root and footer by -20.
    if (0 == moved) {
      rootView.setTranslationY(y);
    } else {
      rootView.setTranslationY(0);
    }

    if (null != headerView) {
      headerView.setTranslationY(Math.max(0, y));
    }
    if (null != footerView) {
      footerView.setTranslationY(Math.min(0, y));
    }
  }

  public int offset = 0;
  public boolean upEnabled = true;
  public boolean downEnabled = true;
  /** 判断是否已到达边界 */
  public SimpleBoundaryDecider overScrollState = new SimpleBoundaryDecider();

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    int currValue = (Integer) animation.getAnimatedValue();
    try {
      // Scrolls by the step since the last value, scaled by the target's scaleY and truncated to
      // int; with offset 100 and value 60 at scale 1 it scrolls by -40.
      float yDiff = (currValue - offset) * scrollTarget.getScaleY();
      if (scrollTarget instanceof AbsListView) {
        AbsListView lv = (AbsListView) scrollTarget;
        lv.scrollListBy((int) yDiff);
      } else {
        scrollTarget.scrollBy(0, (int) yDiff);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    // Stored even when scrolling threw, so the next step is measured from this value.
    offset = currValue;
  }

  /** 目标视图在 d 对应的方向上仍可滚动时返回自身作为动画监听器，否则返回 null */
  @Override
  public final ValueAnimator.AnimatorUpdateListener startScroll(int d) {
    if (scrollTarget == null || d == 0) {
      return null;
    }
    // A negative d needs room to scroll down (direction 1), a positive d needs room to scroll up
    // (direction -1).
    if ((d < 0 && !scrollTarget.canScrollVertically(1)) || (d > 0 && !scrollTarget.canScrollVertically(-1))) {
      return null;
    }
    offset = d;
    return this;
  }

  @Override
  public final boolean UpRespond() {
    return downEnabled && overScrollState.canRefresh(anchorView);
  }

  @Override
  public final boolean canScrollDown() {
    return upEnabled && overScrollState.canLoadMore(anchorView);
  }
}
