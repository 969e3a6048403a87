package app.listeners;

import android.view.View;

import com.selratec.song.activity.activity.FireBaseSonglistDetailsActivity;
import com.selratec.song.activity.view.DetailTopBar;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Fades the title background and the top bar while the app bar collapses.
 */
public final class SonglistOffsetListener2 implements AppBarLayout.OnOffsetChangedListener {

    /** The activity. */
    public final FireBaseSonglistDetailsActivity activity;

    /** The toolbar padding. */
    public final int toolbarPadding;

    /**
     * Instantiates a new songlist offset listener 2.
     *
     * @param activity the activity
     * @param toolbarPadding the toolbar padding
     */
    public SonglistOffsetListener2(FireBaseSonglistDetailsActivity activity, int toolbarPadding) {
        this.activity = activity;
        this.toolbarPadding = toolbarPadding;
    }

    /**
     * On offset changed.
     *
     * @param appBarLayout the app bar layout
     * @param verticalOffset the vertical offset
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        View mTitleBackg = this.activity.mTitleBackg;
        // verticalOffset is 0 when expanded and negative while collapsing, so negating it gives
        // the distance scrolled.
        float f = -verticalOffset;
        float height = this.activity.mColltoolbar.getHeight() - this.activity.mDetailTopbar.getHeight();
        int i = this.toolbarPadding;
        // Alpha is the distance scrolled over (collapsing toolbar height − top bar height −
        // padding). For example, 600 − 150 − 50 = 400, so an offset of −200 gives 0.5.
        mTitleBackg.setAlpha(f / ((float) (((int) height) - i)));
        DetailTopBar mDetailTopbar = this.activity.mDetailTopbar;
        // Uses the same ratio for the top bar, plus flags for mode 0 and mode 3.
        mDetailTopbar.applyAlpha(-verticalOffset / (((float) (this.activity.mColltoolbar.getHeight() - this.activity.mDetailTopbar.getHeight())) - ((float) i)), activity.mode==0,this.activity.mode==3);
    }
}
