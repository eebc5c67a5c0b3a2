package com.bellabex.android.ui.views.game;

import android.webkit.WebView;

/**
 * Inject the JS payload into the webview on older versions (Pre Kitkat)
 */
class JsInjectEngineKitKatPre implements JsInjectEngine {

    private final WebView mWebView;

    public JsInjectEngineKitKatPre(WebView webView) {
        mWebView = webView;
    }

    @Override
    public void inject(String payload) {
        mWebView.loadUrl(payload);
    }
}
