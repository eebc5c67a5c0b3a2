/*
 * Implements CiniKitRestClient in two separate ways. Asset downloads split an absolute URL into
 * endpoint and path and send the request through a generic API obtained from GenericApiStore for
 * that endpoint. Every named API getter first calls validateApiStore. That call builds a
 * CiniKitApiStore lazily and rebuilds it whenever the endpoint in CiniKitGlobalSettings no longer
 * matches the store's endpoint. The getters are synchronized on this instance, so the
 * check-and-replace of mCiniKitApiStore happens under one lock.
 */
package com.bellabex.android.core.internal.rest;

import com.bellabex.android.core.CiniKitGlobalSettings;
import com.bellabex.android.core.internal.api.CiniKitApplicationIdApi;
import com.bellabex.android.core.internal.api.CiniKitBasketApi;
import com.bellabex.android.core.internal.api.CiniKitCampaignApi;
import com.bellabex.android.core.internal.api.CiniKitClientSyncApi;
import com.bellabex.android.core.internal.api.CiniKitCompetitionApi;
import com.bellabex.android.core.internal.api.CiniKitGenericApi;
import com.bellabex.android.core.internal.api.CiniKitKeyedCouponApi;
import com.bellabex.android.core.internal.api.CiniKitMovieFeedApi;
import com.bellabex.android.core.internal.api.CiniKitNortarenSyncApi;
import com.bellabex.android.core.internal.api.CiniKitPlayerApi;
import com.bellabex.android.core.internal.api.CiniKitScannedCouponApi;
import com.bellabex.android.core.internal.api.CiniKitScoreApi;
import com.bellabex.android.core.internal.parsers.CiniKitGson;
import com.bellabex.android.core.utils.SdkLog;
import com.google.gson.Gson;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class CiniKitRestClientImpl implements CiniKitRestClient {

    /**
     * Null until the first API getter runs. After that it is replaced as a whole whenever the
     * configured endpoint changes.
     */
    private CiniKitApiStore mCiniKitApiStore;

    private final GenericApiStore mGenericApiStore;

    /**
     * A null cacheDirectory means no cache is configured.
     */
    public CiniKitRestClientImpl(final File cacheDirectory) {
        SdkLog.d("Initialising the Rest Client");

        mGenericApiStore = new GenericApiStore(CiniKitGson.get());

        final OkHttpClient client = new OkHttpClient();
        if (cacheDirectory != null) {
            // 10 * 1024 * 1024 = 10,485,760 bytes, the maximum cache size passed to OkHttp.
            final Cache cache = new Cache(cacheDirectory, 10 * 1024 * 1024);
            client.setCache(cache);

            SdkLog.d("Client initialised with cache");
        } else {
            SdkLog.d("Client initialised without cache");
        }
    }

    @Override
    public void downloadAsset(final String fullUrl, final Callback<Response> callback) {
        try {
            // First of all: split URL into components
            final URL url = new URL(fullUrl);
            // The endpoint is the protocol, "://" and the authority (host plus any user info and
            // port). getFile returns the path together with any query string, so the query is kept
            // in the request path.
            final String endpoint = url.getProtocol() + "://" + url.getAuthority();
            final String path = resolvePath(url.getFile());

            // Next: Create a generic asset retrofit API object
            final CiniKitGenericApi api = mGenericApiStore.getGenericApi(endpoint);

            // Finally: execute the call to retrieve the asset
            SdkLog.d(String.format(
                    "Generic asset with endpoint='%s', path='%s' from '%s'", endpoint, path,
                    fullUrl));
            api.get(path, callback);
        } catch (MalformedURLException e) {
            // Report the malformed URL through the callback
            SdkLog.w(String.format("Generic asset error downloading: endpoint='%s'", fullUrl));

            // A bad URL never reaches the network. It is reported through callback.failure, and
            // with a null callback it is only logged.
            if (callback != null) {
                callback.failure(RetrofitError.unexpectedError(fullUrl, e));
            }
        }
    }

    /**
     * Any path containing the fingerprint segment loses its first character, e.g.
     * "/nortaren/downloadFingerPrint?id=1" becomes "nortaren/downloadFingerPrint?id=1". The character is
     * removed without checking that it is a slash.
     */
    private static String resolvePath(final String originalPath) {
        // Nortaren fingerprint paths drop their leading slash
        final String nortarenSearchHotPath = "nortaren/downloadFingerPrint";
        // contains matches anywhere in the path, including the query string, so any URL that
        // mentions this segment has its first character removed.
        if (originalPath.contains(nortarenSearchHotPath)) {
            return originalPath.substring(1, originalPath.length());
        }

        return originalPath;
    }

    @Override
    public synchronized CiniKitApplicationIdApi getApplicationIdApi() {
        validateApiStore();
        return mCiniKitApiStore.getApplicationIdApi();
    }

    @Override
    public synchronized CiniKitBasketApi getBasketApi() {
        validateApiStore();
        return mCiniKitApiStore.getBasketApi();
    }

    @Override
    public synchronized CiniKitCampaignApi getCampaignApi() {
        validateApiStore();
        return mCiniKitApiStore.getCampaignApi() ;
    }

    @Override
    public synchronized CiniKitClientSyncApi getClientSyncApi() {
        validateApiStore();
        return mCiniKitApiStore.getClientSyncApi();
    }

    @Override
    public synchronized CiniKitCompetitionApi getCompetitionApi() {
        validateApiStore();
        return mCiniKitApiStore.getCompetitionApi();
    }

    @Override
    public synchronized CiniKitKeyedCouponApi getKeyedCouponApi() {
        validateApiStore();
        return mCiniKitApiStore.getKeyedCouponApi();
    }

    @Override
    public synchronized CiniKitMovieFeedApi getMovieFeedApi() {
        validateApiStore();
        return mCiniKitApiStore.getMovieFeedApi();
    }

    @Override
    public synchronized CiniKitScannedCouponApi getScannedCouponApi() {
        validateApiStore();
        return mCiniKitApiStore.getScannedCouponApi();
    }

    @Override
    public synchronized CiniKitScoreApi getScoreApi() {
        validateApiStore();
        return mCiniKitApiStore.getScoreApi();
    }

    @Override
    public synchronized CiniKitPlayerApi getPlayerApi() {
        validateApiStore();
        return mCiniKitApiStore.getPlayerApi();
    }

    @Override
    public synchronized CiniKitNortarenSyncApi getNortarenSyncApi() {
        validateApiStore();
        return mCiniKitApiStore.getCiniKitNortarenSyncApi();
    }

    /**
     * Runs under the caller's lock. For example, if settings switch from endpoint A to B, the next
     * getter call builds a new store for B. API objects handed out earlier still belong to A's
     * store.
     */
    private void validateApiStore() {
        boolean validateApiStore = false;
        if (mCiniKitApiStore == null) {
            validateApiStore = true;
        } else {
            // If the store exists and the settings endpoint is null, this call throws a
            // NullPointerException, so a store is only rebuilt when a non-null endpoint differs by
            // equals.
            final String endpointSdk = CiniKitGlobalSettings.get().getServerEndpoint();
            final String endpointStore = mCiniKitApiStore.getServerEndpoint();
            validateApiStore = !endpointSdk.equals(endpointStore);
        }

        // Only recreate a new API store if it has since become out of date
        if (validateApiStore) {
            // Get the latest CiniKit API for the SDK settings endpoint
            final String endpoint = CiniKitGlobalSettings.get().getServerEndpoint();
            // Gson is fetched again at each rebuild, so a new store uses whatever instance
            // CiniKitGson returns at that moment.
            final Gson gson = CiniKitGson.get();
            mCiniKitApiStore = new CiniKitApiStore(endpoint, gson);
        }
    }

}
