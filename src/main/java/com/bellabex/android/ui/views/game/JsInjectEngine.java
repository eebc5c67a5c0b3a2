package com.bellabex.android.ui.views.game;

/**
 * Inject the payload into the webview
 */
interface JsInjectEngine {

    void inject(String payload);
}
