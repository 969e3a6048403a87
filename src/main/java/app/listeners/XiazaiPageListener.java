/*
 * Keeps the download screen's tab bar in step with its pager by selecting the tab of each newly
 * shown page. Scroll progress and scroll state changes are ignored.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.selratec.song.activity.activity.XiazaiActivity;

public final class XiazaiPageListener implements ViewPager.OnPageChangeListener {

	public final XiazaiActivity activity;

	public XiazaiPageListener(XiazaiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Setting the tab only when it differs stops a loop with the tab callback that moves the
		// pager.
		if (activity.mTablayout.getCurrentTab() != position) {
			activity.mTablayout.setCurrentTab(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
