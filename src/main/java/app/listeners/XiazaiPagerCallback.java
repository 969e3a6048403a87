package app.listeners;

import com.selratec.song.activity.activity.XiazaiActivity;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Switches the pager of the download screen to the selected tab.
 */
public final class XiazaiPagerCallback implements OnTabSelectListener {

    /** The activity. */
    public final XiazaiActivity activity;

    /**
     * Instantiates a new xiazai pager callback.
     *
     * @param activity the activity
     */
    public XiazaiPagerCallback(XiazaiActivity activity) {
        this.activity = activity;
    }

    /**
     * Go to page.
     *
     * @param page the page
     */
    @Override
    public void onTabSelect(int page) {
        // Tab selection drives the pager; XiazaiPageListener carries pager changes back to the tab
        // bar.
        this.activity.mPager.setCurrentItem(page);
    }

    /**
     * On page reset.
     */
    @Override
    public void onTabReselect(int page) {

    }
}
