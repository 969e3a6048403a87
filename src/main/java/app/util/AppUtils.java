package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a target from the server config: a web link or a Play store link in the app that handles
 * it, or else a package name on the store.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static void open(Context context, String target) {
        if (context == null || TextUtils.isEmpty(target)) {
            return;
        }
        Uri uri;
        if (target.contains("://")) {
            uri = Uri.parse(target);
        } else {
            uri = Uri.parse("market://details?id=" + target);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is required because context may not be an activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only package names fall back to the store's web page; a link with no handler is
            // dropped.
            if (!target.contains("://")) {
                Intent web = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + target));
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(web);
                } catch (ActivityNotFoundException ignored) {
                    // nothing can show the target
                }
            }
        }
    }
}
