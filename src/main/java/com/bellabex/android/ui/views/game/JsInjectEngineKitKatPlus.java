/*
 * Runs JavaScript in a WebView through evaluateJavascript, available from KitKat on, and logs any
 * string the script returns. Construction fails below that API level, so callers must pick the
 * pre-KitKat engine on older devices.
 */
package com.bellabex.android.ui.views.game;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.bellabex.android.core.utils.StreamUtils;

import java.io.IOException;
import java.io.StringReader;

/**
 * Inject the JS payload into the webview using the evaluate javascript function
 * (from Kitkat onwards)
 */
class JsInjectEngineKitKatPlus implements JsInjectEngine {

    private static final int MIN_API = Build.VERSION_CODES.KITKAT;
    private final ValueCallback<String> mCallback;
    private final WebView mWebView;

    public JsInjectEngineKitKatPlus(WebView webView) {
        // The API check is made at construction, so an unsupported device fails at once and not on
        // the first injection.
        if (Build.VERSION.SDK_INT < MIN_API) {
            throw new IllegalStateException("This Engine is only valid for API " + MIN_API + " and above");
        }
        mWebView = webView;
        // One stateless callback instance is shared by every injection.
        mCallback = new EvaluateJavascriptCallback();
    }

    @Override
    @TargetApi(MIN_API)
    public void inject(String payload) {
        // Evaluation is asynchronous; its result arrives later in the callback, not here.
        mWebView.evaluateJavascript(payload, mCallback);

    }

    private static class EvaluateJavascriptCallback implements ValueCallback<String> {

        @Override
        public void onReceiveValue(String evaluatedValue) {
            String message;

            // The result arrives JSON-encoded; for example, a script that returns the text ok
            // yields "\"ok\"", which nextString turns back into ok. The reader is lenient so that
            // bare values are accepted.
            JsonReader reader = new JsonReader(new StringReader(evaluatedValue));
            reader.setLenient(true);
            try {

                // A null result ends processing without logging, and results that are neither null
                // nor a string, such as numbers or objects, are ignored.
                if (reader.peek() == JsonToken.NULL) {
                    return;
                }

                if (reader.peek() == JsonToken.STRING) {
                    message = reader.nextString();
                    if (message != null) {
                        GameLog.d("Evaluation message= " + message);
                    } else {
                        GameLog.w("Null javascript message for " + evaluatedValue);
                    }
                }
            } catch (IOException e) {
                GameLog.e("IOException", e);
            } finally {
                // The finally block closes the reader on every exit, including the early return
                // for a null result.
                StreamUtils.close(reader);
            }
        }
    }

}
