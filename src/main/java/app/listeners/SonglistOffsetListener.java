/*
 * Fades the songlist header's title background and top bar as the app bar collapses, using one
 * ratio for both.
 */
package app.listeners;

import com.selratec.song.activity.activity.SonglistDetailsActivity;
import com.google.android.material.appbar.AppBarLayout;

public final class SonglistOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final SonglistDetailsActivity activity;
    public final int offset;

    public SonglistOffsetListener(SonglistDetailsActivity activity, int offset) {
        this.activity = activity;
        this.offset = offset;
    }

    /**
     * Ratio = -verticalOffset / (collapsing toolbar height - top bar height - offset); heights 600
     * and 150 with offset 50 and verticalOffset -200 give 200/400 = 0.5.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // 设置标题背景透明度
        activity.mTitleBackg.setAlpha(-verticalOffset / (float) (activity.mColltoolbar.getHeight() - activity.mDetailTopbar.getHeight() - offset));

        // 应用详情页面顶部工具栏透明度（根据页面类型调整）
        activity.mDetailTopbar.applyAlpha(-verticalOffset / (float) (activity.mColltoolbar.getHeight() - activity.mDetailTopbar.getHeight() - offset),
                activity.pageType == 0,
                activity.pageType == 3);
    }
}
