/*
 * First step of the consent flow, run after the consent information update succeeds. If UMP
 * reports a form is available and the activity is not destroyed, it loads the form, leaving the
 * decision to show it to ConsentFormLoadHandler and ignoring load errors.
 */
package app.ads4;

import android.app.Activity;

import com.core.gamecore.AdSdk;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentInfoUpdateHandler implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final AdSdk sdk;
    public final Activity activity;

    public ConsentInfoUpdateHandler(AdSdk sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    public void onConsentInfoUpdateSuccess() {
        if (this.sdk.consentInfo.isConsentFormAvailable()) {
            AdSdk sdk = this.sdk;
            Activity activity = this.activity;
            if (!activity.isDestroyed()) {
                UserMessagingPlatform.loadConsentForm(activity, new ConsentFormLoadHandler(sdk, activity), new ConsentFormLoadFailureHandler());
            }
        }

    }
}
