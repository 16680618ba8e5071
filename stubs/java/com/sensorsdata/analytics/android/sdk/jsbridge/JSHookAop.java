package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.webkit.WebView;

/**
 * Stands in for the SensorsData SDK's WebView hook (no registry serves the SDK). The hook replaces
 * the app's own WebView load calls, so it makes them.
 */
public class JSHookAop {

    public static void loadUrl(WebView webView, String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public static void loadData(WebView webView, String data, String mimeType, String encoding) {
        if (webView != null) {
            webView.loadData(data, mimeType, encoding);
        }
    }
}
