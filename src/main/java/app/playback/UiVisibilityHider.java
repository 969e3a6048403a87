package app.playback;

import android.view.View;

import razerdp.basepopup.BasePopupWindow;

/**
 * Keeps the navigation bar hidden while a popup is shown: when the bar comes back, the popup's
 * content view hides it again (sticky immersive, layout unchanged).
 */
public final class UiVisibilityHider implements View.OnSystemUiVisibilityChangeListener {
    public final BasePopupWindow popup;

    public UiVisibilityHider(BasePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // This reacts only when the navigation flag is cleared. Re-hiding sets the flag again, so
        // the callback that follows does nothing and cannot loop.
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            View content = popup.getContentView();
            // The content view can be null before the popup has built it; the change is then
            // ignored.
            if (content != null) {
                content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }
}
