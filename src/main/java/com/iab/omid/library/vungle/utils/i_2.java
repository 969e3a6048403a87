/*
 * Two overloads of a that hand a WebView and a script straight to static methods of
 * i2.WebViewHelper; the second also passes an origin set and a callback, with no checks made here.
 */
package com.iab.omid.library.vungle.utils;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.Set;

public class i_2 {

    public void a(@NonNull WebView webView, @NonNull String script) {
        i2.WebViewHelper.injectScript(webView, script);
    }

    public void a(@NonNull WebView webView, @NonNull String script, @NonNull Set<String> allowedOrigins, @NonNull i2.WebViewHelper.Callback callback) {
        i2.WebViewHelper.injectScriptWithCallback(webView, script, allowedOrigins, callback);
    }
}
