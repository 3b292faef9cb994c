// Stand-in for Capacitor's Bridge: it holds the app's WebView.
package com.getcapacitor;

import android.content.Context;
import android.webkit.WebView;

public class Bridge {
    private final WebView webView;

    Bridge(Context context) {
        // Loads no page or plugins, unlike Capacitor's Bridge.
        webView = new WebView(context);
    }

    public WebView getWebView() {
        return webView;
    }
}
