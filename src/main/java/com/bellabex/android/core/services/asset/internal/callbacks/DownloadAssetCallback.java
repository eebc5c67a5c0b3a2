/*
 * First stage of the completion chain set up by AssetDelegator.processDownloadFile. A download
 * failure reaches the caller's callback unchanged. A downloaded stream goes on to local storage,
 * with a StoreAssetCallback built from the same three fields to finish the job.
 */
package com.bellabex.android.core.services.asset.internal.callbacks;

import android.net.Uri;

import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.model.CiniKitDownloadable;
import com.bellabex.android.core.internal.providers.loaders.LocalStorageManagerImpl;

import java.io.File;
import java.io.InputStream;

/**
 * Callback for when the download of the asset is completed
 */
public final class DownloadAssetCallback implements CiniKitObjectCallback<InputStream> {

    private final File localFile;
    private final CiniKitDownloadable downloadable;
    private final CiniKitObjectCallback<Uri> masterCallback;

    public DownloadAssetCallback(final File localFile, final CiniKitDownloadable downloadable, final CiniKitObjectCallback<Uri> masterCallback) {
        this.localFile = localFile;
        this.downloadable = downloadable;
        this.masterCallback = masterCallback;
    }

    @Override
    public void onFailure(BellabexError error) {
        masterCallback.onFailure(error);
    }

    @Override
    public void onSuccess(BellabexDeliverable<InputStream> deliverable) {
        // Success here is not final. The stream is queued for writing to the file Uri of
        // localFile, and masterCallback hears back only when StoreAssetCallback runs.
        LocalStorageManagerImpl.getInstance().addStreamToQueue(deliverable.getContent(), Uri.fromFile(localFile), new StoreAssetCallback(localFile, downloadable, masterCallback));
    }
}
