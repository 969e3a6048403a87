/*
 * Keeps the collection screen's pager in step with its tab strip by moving the pager to whichever
 * tab is picked.
 */
package app.listeners;

import com.selratec.song.activity.activity.CollActivity;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 收藏页面（CollActivity）标签栏切换监听器
 * 标签栏切换时，同步切换ViewPager的页面
 */
public final class CollTabSelectListener implements OnTabSelectListener {
    public final CollActivity activity;

    public CollTabSelectListener(CollActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelect(int position) {
        // 标签栏切换时，ViewPager切换到对应位置（保持标签和页面联动）
        activity.mPager.setCurrentItem(position);
    }

    /**
     * Tapping the tab that is already selected is ignored.
     */
    @Override
    public final void onTabReselect(int position) {

    }
}
