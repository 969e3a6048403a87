package app.listeners;

import com.selratec.song.activity.activity.OtherHomePageActivity;

import app.tablayout.TabLayoutListener;

public final class OtherHomePageTabListener implements TabLayoutListener {
    public final OtherHomePageActivity activity;

    public OtherHomePageTabListener(OtherHomePageActivity activity) {
        this.activity = activity;
    }

    /**
     * The tab index is used directly as the pager page, so tab order and page order must match.
     */
    @Override
    public void onTabSelect(int i) {
        this.activity.mPager.setCurrentItem(i);
    }

    @Override
    public final void onTabReselect() {
    }
}
