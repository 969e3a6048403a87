package app.playback;

import android.view.View;
import android.view.Window;

import com.library.musicplay.AbsBaseActivity;

/**
 * Hides the system bars again when they come back (for example after a swipe from the edge),
 * with the same flags the activity set in applySystemUiFlags.
 */
public final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final AbsBaseActivity activity;
    public final Window window;

    public UiVisibilityListener(AbsBaseActivity activity, Window window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // The bars are hidden again if either one reappears, not only when both do.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0
                || (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            // activity.immersive is read on each change, not at construction, so switching the
            // mode later picks the matching flags.
            int flags = activity.immersive ? 16130 : 7938;
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }
}
