/*
 * Lets Picasso serve http and https image URLs from files already stored in a local cache
 * directory instead of fetching them. Picasso asks canHandleRequest first; it maps the URL string
 * through AssetUtils.calcNameHash to a file name inside the directory and accepts only when that
 * regular file exists. load then opens the same mapped file and reports the result as loaded from
 * disk. Other schemes and uncached URLs are left to Picasso's other handlers.
 */
package com.bellabex.android.ui.imagefetcher;

import android.net.Uri;

import com.bellabex.android.core.services.asset.internal.utils.AssetUtils;
import com.bellabex.android.core.utils.SdkLog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;

class CiniKitCacheRequestHandler extends RequestHandler {

    private static final String SCHEME_HTTP = "http";
    private static final String SCHEME_HTTPS = "https";
    /**
     * Directory holding cached files named by the URL hash; nothing here creates or fills it.
     */
    private final File mCacheDirectory;
    /**
     * When true, every check and every served request is logged.
     */
    private final boolean mDebug;

    public CiniKitCacheRequestHandler(File cacheDirectory) {
        this(cacheDirectory, false);
    }

    public CiniKitCacheRequestHandler(File cacheDirectory, boolean debug) {
        this.mCacheDirectory = cacheDirectory;
        this.mDebug = debug;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        boolean canHandleRequest;
        boolean isUriSchemeNetwork = SCHEME_HTTP.equals(data.uri.getScheme()) || SCHEME_HTTPS.equals(data.uri.getScheme());
        if (isUriSchemeNetwork) {
            File file = getBellabexAssetFile(data.uri);

            if (file != null) {
                // A directory with the hashed name does not count as a cached image.
                canHandleRequest = file.exists() && !file.isDirectory();
                if (mDebug) {
                    SdkLog.d("PICASSO: Checking: " + file.getAbsolutePath() + ", OK=" + canHandleRequest);
                }
            } else {
                canHandleRequest = false;
            }
        } else {
            canHandleRequest = false;
        }
        return canHandleRequest;
    }

    private File getBellabexAssetFile(Uri uri) {
        File file;
        try {
            file = new File(mCacheDirectory, AssetUtils.calcNameHash(uri.toString()));
        } catch (NoSuchAlgorithmException e) {
            // An unavailable hash algorithm is treated as unrecoverable rather than as a cache
            // miss.
            throw new IllegalStateException(e);
        }
        return file;
    }

    final InputStream getInputStream(Request request) throws FileNotFoundException {
        InputStream stream;
        File file = getBellabexAssetFile(request.uri);
        stream = new FileInputStream(file);
        return stream;
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        if (mDebug) {
            SdkLog.d("PICASSO: Serving: " + request.uri.toString());
        }
        // If the file vanished after canHandleRequest, the FileNotFoundException from
        // getInputStream propagates as the IOException.
        return new Result(getInputStream(request), Picasso.LoadedFrom.DISK);
    }
}
