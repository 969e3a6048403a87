/*
 * Moves the main pager to the tab the user picks, and reselecting a tab does nothing.
 * MainPageListener moves the tab back in step only when it differs, so the two calls do not loop.
 */
package app.listeners;

import com.selratec.song.activity.activity.MainActivity;

import com.flyco.tablayout.listener.OnTabSelectListener;

public final class MainPagerCallback implements OnTabSelectListener {

    public final MainActivity activity;

    public MainPagerCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onTabSelect(int page) {
        this.activity.mPager.setCurrentItem(page);
    }

    @Override
    public void onTabReselect(int page) {

    }
}
