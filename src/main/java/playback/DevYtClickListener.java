package playback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click handler of DevYtView (the YouTube attribution strip above the YouTube search results):
 * opens YouTube in the browser or the YouTube app. GUESS from the view's name and place.
 */
public final class DevYtClickListener implements View.OnClickListener {
    public static final DevYtClickListener INSTANCE = new DevYtClickListener();

    private DevYtClickListener() {
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com"));
        // Needed when the view's context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app can open the link, the click does nothing.
        try {
            v.getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
