/*
 * Failure listener for loading the consent form; it ignores the error, so nothing is shown or
 * retried.
 */
package app.ads4;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormLoadFailureHandler implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public ConsentFormLoadFailureHandler() {
    }

    public void onConsentFormLoadFailure(FormError formError) {
    }
}
