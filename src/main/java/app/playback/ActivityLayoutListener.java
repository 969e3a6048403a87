package app.playback;

import android.view.View;

import com.library.musicplay.AbsBaseActivity;

/**
 * Watches the activity's mini player bar: when the bar's height changes it is brought to the
 * front, so the bar stays above the content laid out next to it.
 */
public final class ActivityLayoutListener implements View.OnLayoutChangeListener {
    public final AbsBaseActivity activity;

    public ActivityLayoutListener(AbsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change in height counts. This also keeps bringToFront, which requests a new
        // layout, from repeating on every layout pass.
        if (bottom - top != oldBottom - oldTop) {
            v.bringToFront();
        }
    }
}
