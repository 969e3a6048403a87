/*
 * Moves OtherHomePageActivity's pager to whichever tab the user selects; reselecting the current
 * tab does nothing.
 */
package app.listeners;

import com.selratec.song.activity.activity.OtherHomePageActivity;

import com.flyco.tablayout.listener.OnTabSelectListener;

public final class OtherHomePageTabListener implements OnTabSelectListener {
    public final OtherHomePageActivity activity;

    public OtherHomePageTabListener(OtherHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int i) {
        this.activity.mPager.setCurrentItem(i);
    }

    @Override
    public final void onTabReselect(int i) {
    }
}
