package com.bellabex.android.ui.imagefetcher;

import android.content.Context;

import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.providers.utils.CiniKitFileLocations;
import com.squareup.picasso.Picasso;

/**
 * Holds the one Picasso instance of the process. It is built on first use from the application
 * context, with {@link CiniKitCacheRequestHandler} in front of the network so that images the
 * asset sync already downloaded are read from the SDK's assets folder.
 */
class CiniKitPicassoSingleton {

    private Picasso mPicasso;

    public synchronized Picasso getInstance(final Context context) {
        if (mPicasso == null) {
            final Context appContext = context.getApplicationContext();
            final boolean debug = BellabexSdk.isDebugEnabled();
            mPicasso = new Picasso.Builder(appContext)
                    .addRequestHandler(new CiniKitCacheRequestHandler(
                            new CiniKitFileLocations(appContext).getAssetsFilePath(), debug))
                    .loggingEnabled(debug)
                    .build();
        }
        return mPicasso;
    }
}
