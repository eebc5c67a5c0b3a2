/*
 * Keeps a WebView bound to the application context and, on destroy, strips callbacks whose class
 * name contains "chromium" from the Application's registered component callbacks. Every
 * constructor swaps the given context for the application context, so getContext() is expected to
 * return the Application that owns that list. The cleanup runs only after the platform destroy has
 * finished.
 */
package com.bellabex.android.ui.views.base;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.util.List;

/**
 *
 * Base class working around the Chromium WebView component callbacks leak
 *
 */
public class BaseWebView extends WebView {


    public BaseWebView(Context context) {
        // The application context is passed instead of the caller's context so the view does not
        // keep a reference to an Activity.
        super(context.getApplicationContext());
    }

    public BaseWebView(Context context, AttributeSet attrs) {

        super(context.getApplicationContext(), attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context.getApplicationContext(), attrs, defStyleAttr);
    }

    //Make sure the Context used is only getApplicationContext and NOT a conventional context
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context.getApplicationContext(), attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void destroy() {
        super.destroy();
        //Clean up chromium only after the webview is destroyed.
        tryToFixChromiumWebViewMemoryLeak();
    }


    @SuppressWarnings("unchecked")
    public void tryToFixChromiumWebViewMemoryLeak() {
        try {

            // Reads the private mComponentCallbacks list of the Application class by reflection,
            // so it depends on that field existing on the running platform.
            Field mComponentCallbacksField = Application.class.getDeclaredField("mComponentCallbacks");
            mComponentCallbacksField.setAccessible(true);
            // getContext() must be an Application instance here; any other context makes Field.get
            // throw, and the catch below absorbs that.
            List<ComponentCallbacks> mComponentCallbacks = (List<ComponentCallbacks>) mComponentCallbacksField.get(getContext());
            // Walks backwards so that remove(i) only shifts entries already visited: removing
            // index 3 of 5 moves index 4, which has been checked.
            for (int i = mComponentCallbacks.size() - 1; i >= 0; i--) {
                ComponentCallbacks componentCallbacks = mComponentCallbacks.get(i);
                String name = componentCallbacks.getClass().getName();
                if (name.contains("chromium")) {
                    mComponentCallbacks.remove(i);
                }
            }
        } catch (Exception ex) {
            // Any failure, such as a missing field or denied access, is printed and swallowed, so
            // destroy() still completes normally.
            ex.printStackTrace();
        }
    }

}
