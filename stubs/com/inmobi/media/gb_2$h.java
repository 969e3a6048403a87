// Stand-in: replaces the obfuscated InMobi SDK internal class com.inmobi.media.gb_2$h, which the
// served InMobi artifact does not contain. b(result, dialog, which) answers a JavaScript dialog of an ad web view: the positive button confirms it, any other button cancels it, and the dialog is dismissed.
package com.inmobi.media;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class gb_2$h {
    private gb_2$h() {
    }

    public static void b(JsResult result, DialogInterface dialog, int which) {
        if (result != null) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                result.confirm();
            } else {
                result.cancel();
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
