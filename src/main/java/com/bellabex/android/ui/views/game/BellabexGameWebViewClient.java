/*
 * Abstract web client that links a BellabexGameWebView to the game host. When a page finishes
 * loading, it tells the view to inject its variables. Navigations to URLs that start with
 * "uniwebview" are consumed and turned into calls to notifyFinished, notifyGameScored or vibrate,
 * which subclasses implement. All other callbacks only log and defer to the default behavior.
 */
package com.bellabex.android.ui.views.game;

import android.graphics.Bitmap;
import android.webkit.ClientCertRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView Client which by default connects the Webview with the game engine
 */
public abstract class BellabexGameWebViewClient extends WebViewClient {


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        GameLog.d("On page finished: " + url);
        // Injection is triggered only for BellabexGameWebView instances; any other view only
        // produces a warning.
        if (BellabexGameWebView.class.isInstance(view)) {
            GameLog.w("Will inject variables now");
            ((BellabexGameWebView) view).injectVariables();
        } else {
            GameLog.w("Web view is not of the correct type");
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        GameLog.d("On page started: " + url);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        super.onReceivedClientCertRequest(view, request);
        GameLog.d("On Received Client Cert Request: " + request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        GameLog.w("Error: " + description);
    }

    /**
     * Called when the page requests a close through a uniwebview URL.
     */
    public abstract void notifyFinished();

    /**
     * Receives the raw score text taken from the URL, without parsing it.
     */
    public abstract void notifyGameScored(String score);

    public abstract void vibrate();

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        final boolean result;
        // Returning true stops the WebView from navigating to the uniwebview URL; all other URLs
        // keep the default decision.
        if (url.startsWith("uniwebview")) {
            handleUniWebViewLogic(url);
            result = true;
        } else {
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }

    private void handleUniWebViewLogic(String url) {
        // Checks run in order close, scores, vibrate, so a URL that contains both "close" and
        // "scores" counts only as a close.
        if (url.contains("close")) {
            GameLog.d("Game closing");
            notifyFinished();
        } else if (url.contains("scores")) {
            GameLog.d("Found score " + url);
            String[] urlParts = url.split("Game\\?");
            if (urlParts.length < 2) {
                GameLog.w("Score url has no query: " + url);
                return;
            }
            String[] contentArray = urlParts[1].split("&");
            // The value of the first pair is taken as the score whatever its key name is.
            String[] scorePair = contentArray[0].split("=");
            if (scorePair.length < 2) {
                GameLog.w("Score url has no score value: " + url);
                return;
            }
            String score = scorePair[1];
            GameLog.d("Score is " + score);
            if (contentArray.length > 1) {
                String[] campaignPair = contentArray[1].split("=");
                if (campaignPair.length > 1) {
                    GameLog.d("CampaignId is " + campaignPair[1]);
                }
            }
            notifyGameScored(score);
        } else if (url.contains("vibrate")) {
            vibrate();
        } else {
            GameLog.d("Not yet implemented logic for: " + url);
        }
    }


}
