package store;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of a package: the store app when one is installed, else the web page.
 */
public final class AppStoreNavigator {
    private AppStoreNavigator() {
    }

    public static void openStorePage(Context context, String packageName) {
        // NEW_TASK lets a context that is not an activity start the store page.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(market);
        } catch (ActivityNotFoundException e) {
            // No app handles market links: fall back to the web page.
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If nothing can show the web page either, the call does nothing and throws nothing.
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
                // No app can show the page.
            }
        }
    }
}
