package statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status-bar styling of a screen: {@code with(activity)}, set {@code params.statusBarColor},
 * then {@code apply()}. The content is laid out under the status bar (transparent bar).
 */
public final class StatusBarStyler {

    public static final class Params {
        public int statusBarColor = Color.TRANSPARENT;
    }

    public final Activity activity;
    public final Params params = new Params();

    private StatusBarStyler(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarStyler with(Activity activity) {
        return new StatusBarStyler(activity);
    }

    public void apply() {
        Window window = activity.getWindow();
        // Below Lollipop the window has no status-bar color, so apply changes nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A translucent status bar would hide the color set below, so that flag is cleared and
            // the window draws the bar background itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            // Existing flags are kept by the OR; the two layout flags let content extend under the
            // bar.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(params.statusBarColor);
        }
    }
}
