// Stand-in: replaces com.safedk.android.internal.special.SpecialsBridge of the SafeDK
// instrumentation. The instrumented call it wraps is performed as is.
package com.safedk.android.internal.special;

import com.applovin.mediation.ads.MaxAdView;

public final class SpecialsBridge {
    private SpecialsBridge() {
    }

    public static void maxAdViewDestroy(MaxAdView maxAdView) {
        if (maxAdView != null) {
            maxAdView.destroy();
        }
    }
}
