package com.bellabex.android.core.internal.providers.loaders;

import android.net.Uri;

import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;

import java.io.InputStream;

/**
 * Queues asset downloads by uri; every outcome, including a refused request, is reported through
 * the given callback.
 */
public interface DownloadManager {

    /**
     * Downloads another asset.
     *  @param uri the uri of the asset.
     * @param masterCallback the callback to notify of success/fail.
     */
    void addToQueue(Uri uri, CiniKitObjectCallback<InputStream> masterCallback);
}
