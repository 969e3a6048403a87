package statusbar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.util.StatusBar;

/**
 * Status-bar helpers: the bar's height, and a placeholder view sized to it (for screens drawn
 * under a transparent status bar).
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBar.getStatusBarHeight(context);
    }

    /** Gives the view the status bar's height, so the content below starts under the bar. */
    public static void setStatusBarView(Activity activity, View view) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = getStatusBarHeight(activity);
        // A view without layout params gets new ones: full width, bar height.
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            params.height = height;
            // Params are set again so the view is laid out with the new height.
            view.setLayoutParams(params);
        }
    }
}
