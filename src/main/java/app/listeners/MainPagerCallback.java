package app.listeners;

import com.selratec.song.activity.activity.MainActivity;

import app.widget.TabLayoutListener;

public final class MainPagerCallback implements TabLayoutListener {

    public final MainActivity activity;

    public MainPagerCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void goToPage(int page) {
        // Tab selection drives the pager; MainPageListener carries pager changes back to the tab
        // bar.
        this.activity.mPager.setCurrentItem(page);
    }

    @Override
    public void onPageReset() {

    }
}
