/*
 * Keeps OtherHomePageActivity's tab bar on the same index as the pager when a page is selected;
 * scroll events are ignored.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.selratec.song.activity.activity.OtherHomePageActivity;

public final class PagerSyncListener implements ViewPager.OnPageChangeListener {
    public final OtherHomePageActivity activity;

    public PagerSyncListener(OtherHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f2, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        // The check skips setCurrentTab when the tab already matches, for example after a tab tap
        // moved the pager.
        if (this.activity.commonTabLayout.getCurrentTab() != i) {
            this.activity.commonTabLayout.setCurrentTab(i);
        }
    }
}
