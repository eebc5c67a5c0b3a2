package com.bellabex.android.app.ui.components.legal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.AudioServiceUnawareActivity;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.app.util.AppLog;

/**
 * Shows one web page, such as the legal pages, FAQ and credits of the app configuration or a
 * campaign page, in a WebView under the app's toolbar. Web links stay inside the WebView; other
 * links (mail, phone, store) go to the apps that handle them. Back goes through the page history
 * before leaving the screen.
 */
public class WebActivity extends BaseActivity implements AudioServiceUnawareActivity {

    private static final String EXTRA_TITLE = WebActivity.class.getName() + ".EXTRA_TITLE";
    private static final String EXTRA_URL = WebActivity.class.getName() + ".EXTRA_URL";

    private WebView mWebView;
    private View mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        final String url = getIntent().getStringExtra(EXTRA_URL);
        // Without a title the page's own title is shown once it is known.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        mProgress = findViewById(R.id.cm_std_progress);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new PageClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    setTitle(pageTitle);
                }
            }
        });

        // A recreated screen resumes the page history it had; a new one loads the given page.
        if (savedInstanceState == null || mWebView.restoreState(savedInstanceState) == null) {
            if (TextUtils.isEmpty(url)) {
                AppLog.w("WebActivity started without a URL");
                finish();
                return;
            }
            AppLog.d("Opening web page " + url);
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mWebView.saveState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unloads the page so scripts and media stop with the screen.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void showProgress(boolean show) {
        if (mProgress != null) {
            mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            final Uri uri = Uri.parse(url);
            final String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                return false;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (android.content.ActivityNotFoundException e) {
                AppLog.w("No app handles " + url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgress(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            showProgress(false);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            AppLog.w("Failed to load " + failingUrl + ": " + description);
            showProgress(false);
        }
    }

    /**
     * The intent that opens the page at url under the given title (null for the page's own).
     */
    public static Intent getInstance(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }
}
