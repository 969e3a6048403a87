/*
 * Failure listener for the consent information update; the error is dropped and no form is loaded.
 */
package app.ads4;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentInfoFailureHandler implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public ConsentInfoFailureHandler() {
    }

    public void onConsentInfoUpdateFailure(FormError formError) {
    }
}
