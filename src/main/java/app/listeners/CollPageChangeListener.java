package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.selratec.song.activity.activity.CollActivity;

/**
 * 收藏页面（CollActivity）ViewPager页面切换监听器
 * 核心逻辑：用户手动滑动ViewPager时，自动切换对应标签栏的选中项；仅保留 onPageSelected 有效逻辑，其余方法为空实现
 */
public final class CollPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Works with CollTabSelectListener: a tab tap moves the pager, and a swipe moves the tab here.
     * The equality check keeps a tab tap from being set back onto the tab bar.
     */
    public final CollActivity activity;

    public CollPageChangeListener(CollActivity activity) {
        this.activity = activity;
    }

    /**
     * ViewPager页面选中回调（核心有效逻辑）
     * 仅当标签栏当前选中项与ViewPager当前页不一致时，才切换标签栏选中项，避免重复刷新
     * @param position 当前选中的页面索引
     */
    @Override
    public final void onPageSelected(int position) {
        if (activity.mTablayout.getCurrentTab() != position) {
            activity.mTablayout.setCurrentTab(position);
        }
    }

    /**
     * 页面滑动状态变化回调（空实现）
     * @param state 滑动状态
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * 页面滑动回调（空实现）
     * @param position 滑动起始页面索引
     * @param positionOffset 滑动偏移量（0~1）
     * @param positionOffsetPixels 滑动偏移像素数
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
