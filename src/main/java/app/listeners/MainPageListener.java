package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.activity.MainActivity;

/**
 * Keeps the tab bar, the top bar icon and the search bar in step with the main pager.
 */
public final class MainPageListener implements ViewPager.OnPageChangeListener {

    /** The activity. */
    public final MainActivity activity;

    /**
     * Instantiates a new main page listener.
     *
     * @param activity the activity
     */
    public MainPageListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * On page scrolled.
     *
     * @param position the position
     * @param positionOffset the position offset
     * @param positionOffsetPixels the position offset pixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * On page selected.
     *
     * @param position the position
     */
    @Override
    public void onPageSelected(int position) {
        // Only moves the tab bar when it does not already show this page.
        if (this.activity.mTablayout.getCurrentTab() != position) {
            this.activity.mTablayout.setCurrentTab(position);
        }
        // The second-to-last page gets the settings icon; with 5 fragments that is position 3.
        // Other pages pick an add icon by pendingFlag.
        if (position == this.activity.fragmentList.size() - 2) {
            this.activity.topBar.setRightImage(R.drawable.ic_setting_2);
        } else if (this.activity.pendingFlag) {
            this.activity.topBar.setRightImage(R.drawable.baseline_add_24);
        } else {
            this.activity.topBar.setRightImage(R.drawable.baseline_add_24_copy);
        }
        // Every page change re-expands the search bar, animated.
        this.activity.mSousuolayout.setExpanded(true, true);
    }

    /**
     * On page scroll state changed.
     *
     * @param state the state
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
