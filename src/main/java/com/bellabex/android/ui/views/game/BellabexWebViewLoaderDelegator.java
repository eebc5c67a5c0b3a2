/*
 * Loads a game into a BellabexGameWebView from a GameStartRequest, reporting the outcome through a
 * CiniKitErrorCallback. URLs ending in "/", ".html" or ".htm" are loaded directly. Any other URL
 * is fetched as a game asset through the asset service, its index.html is read, and the content is
 * loaded on the UI thread. Both the success and failure callbacks of the asset path are posted to
 * the Activity's UI thread.
 */
package com.bellabex.android.ui.views.game;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.bellabex.android.common.kit.GameStartRequest;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitErrorCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.model.CiniKitDownloadable;
import com.bellabex.android.core.internal.model.CiniKitDownloadableImpl;
import com.bellabex.android.core.services.asset.CiniKitAssetService;
import com.bellabex.android.core.utils.NetworkUtils;
import com.bellabex.android.core.utils.StringUtils;

/**
 * Class that is able to load the data onto the webview
 */
public class BellabexWebViewLoaderDelegator {

    /**
     * The Activity is used to reach the UI thread, to show toasts and to check connectivity.
     */
    private final Activity mActivity;
    private final CiniKitAssetService mAssetService;
    private final GameStartRequest mGameStartRequest;
    private final BellabexGameWebView mWebView;

    public BellabexWebViewLoaderDelegator(Activity loadingActivity, BellabexGameWebView webView, CiniKitAssetService assetService,
                                        GameStartRequest gameStartRequest) {
        mActivity = loadingActivity;
        mWebView = webView;
        mAssetService = assetService;
        mGameStartRequest = gameStartRequest;
    }

    public void loadData(final CiniKitErrorCallback callback) {
        GameLog.d("Retrieve HTML game: " + mGameStartRequest.getGameUrl());

        // Example: "games/pack.zip" goes to the asset download path, while "games/index.html" and
        // "games/" are loaded as URLs.
        if (!mGameStartRequest.getGameUrl().endsWith("/")
                && !mGameStartRequest.getGameUrl().endsWith(".html")
                && !mGameStartRequest.getGameUrl().endsWith(".htm")) {
            startWithExternalAsset(callback);
        } else {
            if (BellabexSdk.isDebugEnabled()) {
                Toast.makeText(mActivity, "Opening external web link", Toast.LENGTH_SHORT).show();
            }
            startWithUrl(callback);
        }
    }

    private void startWithExternalAsset(final CiniKitErrorCallback callback) {
        // Describes the game URL as a GAME type asset for the asset service to retrieve.
        CiniKitDownloadableImpl downloadable = new CiniKitDownloadableImpl(mGameStartRequest.getGameUrl(), 1,
                CiniKitDownloadable.CiniKitAssetType.GAME);

        mAssetService.retrieveAsset(downloadable, new CiniKitObjectCallback<Uri>() {
            private void loadLocalUri(final Uri gameUri) {
                String content;
                GameLog.d("URL retrieved : " + gameUri.toString());
                try {
                    // The asset URI is treated as a folder whose index.html holds the page; a read
                    // failure is reported as an IO_EXCEPTION error through onFailure.
                    content = StringUtils.getStringFromFile(gameUri.getPath() + "/index.html");
                } catch (Exception e) {
                    GameLog.e("Exception", e);
                    onFailure(BellabexError.from("Error reading HTML index", BellabexErrorKind.IO_EXCEPTION));
                    return;
                }
                // Copied into a final local so the anonymous Runnable can capture it.
                final String finalMessage = content;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GameLog.d("Loading into webview");
                        // The base URL ends with "/" so that relative references in the HTML
                        // resolve inside the game folder; inputUrl is the full path used before
                        // KitKat.
                        String assets = "file://" + gameUri.getPath() + "/";
                        String inputUrl = assets + "index.html";
                        GameLog.d("Assets: " + assets);
                        mWebView.loadLocalAsset(assets, finalMessage, inputUrl);
                        // Success is reported once loading has been requested, not when the page
                        // finishes.
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onFailure(final BellabexError error) {
                // Failures are posted to the UI thread before reaching the caller's callback.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GameLog.w("Error: " + error);
                        callback.onFailure(error);
                    }
                });
            }

            @Override
            public void onSuccess(BellabexDeliverable<Uri> response) {
                Uri gameUri = response.getContent();
                loadLocalUri(gameUri);
            }

        });
    }

    private void startWithUrl(CiniKitErrorCallback callback) {
        String link = mGameStartRequest.getGameUrl();
        // An empty URL fails as invalid parameters before any network check is made.
        if (TextUtils.isEmpty(link)) {
            GameLog.w("Empty game url");
            callback.onFailure(BellabexError.from("Invalid URL", BellabexErrorKind.INVALID_REQUEST_PARAMETERS));
        } else if (link.startsWith("http") && !NetworkUtils.isConnected(mActivity)) {
            callback.onFailure(BellabexError.from("No network connection", BellabexErrorKind.NO_NETWORK));
        } else {
            GameLog.d("Starting with URL:" + mGameStartRequest.getGameUrl());
            mWebView.loadUrl(mGameStartRequest.getGameUrl());
            // On this path the callback runs synchronously, on the caller's thread.
            callback.onSuccess();
        }
    }
}
