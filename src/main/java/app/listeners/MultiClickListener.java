/*
 * One click listener class serves three unrelated views, and kind fixes how target is cast: a
 * SearchActivity, a FloatStateManager or a YouTubeOverlayView. A mismatched pair of kind and
 * target fails with ClassCastException only when the view is clicked. Activity launches go through
 * startContextActivity, which logs the call before starting it.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selratec.song.activity.activity.SearchActivity;
import com.library.musicplay.BaseApp;
import com.library.musicplay.play.FloatStateManager;
import com.safedk.android.utils.Logger;

import app.player.ui.YouTubeOverlayView;

// kind selects which of the click handlers below serves target
public final class MultiClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public MultiClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // kind 0 clears the search box, 2 opens the current video, and any other value acts as
        // the overlay's back button.
        switch (this.kind) {
            case 0:
                final SearchActivity searchActivity = (SearchActivity) this.target;
                searchActivity.binding.etVideo.setText("");
                return;
            case 2:
                FloatStateManager manager = (FloatStateManager) this.target;
                // Only a current music marked is_mv 1 is opened; otherwise the click does nothing
                // and the display mode stays as it is.
                if (manager.currentMusic != null && manager.currentMusic.getIs_mv() == 1) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.jalretra.com/watch?v=" + manager.currentMusic.getId()
                            + "#t=" + 0));
                    // NEW_TASK is needed because the intent is started from the application
                    // instance rather than from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startContextActivity(BaseApp.getInstance(), intent);
                    manager.updateDisplayMode();
                }
                return;
            default:
                YouTubeOverlayView overlay = (YouTubeOverlayView) this.target;
                overlay.gestureListener.onClick(overlay.backButton);
        }
    }

    public static void startContextActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is logged but not started.
        if (intent == null) return;
        context.startActivity(intent);
    }
}
