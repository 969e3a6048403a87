/*
 * Second step of the consent flow, run once the consent form has loaded: it shows the form over
 * the stored activity only when the consent status is 2, UMP's value for consent required. After
 * the user dismisses the form, the status is read again but the value is not used.
 */
package app.ads4;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.core.gamecore.AdSdk;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormLoadHandler implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final AdSdk sdk;
    public final Activity activity;

    public ConsentFormLoadHandler(AdSdk sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        if (this.sdk.consentInfo.getConsentStatus() == 2) {
            consentForm.show(this.activity, new ConsentForm.OnConsentFormDismissedListener() {
                public void onConsentFormDismissed(@Nullable FormError formError) {
                    ConsentFormLoadHandler.this.sdk.consentInfo.getConsentStatus();
                }
            });
        }

    }
}
