// Stand-in: replaces ConsentForm of the Google User Messaging Platform SDK
// (com.google.android.ump). The stand-in has no consent message to show.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener onConsentFormDismissedListener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
