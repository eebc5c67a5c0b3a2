/*
 * Last stage of the chain begun by DownloadAssetCallback. When the write completes, it checks that
 * localFile exists, lets AssetDelegator.handleSuccess act on it, then reports the file to the
 * caller with the NETWORK strategy. A failed write or a missing file becomes an error instead.
 */
package com.bellabex.android.core.services.asset.internal.callbacks;

import android.net.Uri;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.model.CiniKitDownloadable;
import com.bellabex.android.core.services.asset.internal.AssetDelegator;
import com.bellabex.android.core.utils.SdkLog;

import java.io.File;

/**
 * Callback for when the files are successfully saved on local storage
 */
final class StoreAssetCallback implements CiniKitCallback {

    private final File localFile;
    private final CiniKitDownloadable downloadable;
    private final CiniKitObjectCallback<Uri> masterCallback;


    public StoreAssetCallback(final File localFile, final CiniKitDownloadable downloadable, final CiniKitObjectCallback<Uri> masterCallback) {
        this.localFile = localFile;
        this.downloadable = downloadable;
        this.masterCallback = masterCallback;
    }

    @Override
    public void onFailure() {
        // The storage callback carries no detail, so every write failure is reported as the same
        // IO_EXCEPTION error.
        masterCallback.onFailure(BellabexError.from("Failure in writing data to local", BellabexErrorKind.IO_EXCEPTION));
    }

    @Override
    public void onSuccess() {
        SdkLog.d("Asset retrieved");
        if (localFile != null && localFile.exists()) {
            //downloads worked
            AssetDelegator.handleSuccess(downloadable, localFile);
            masterCallback.onSuccess(BellabexDeliverable.from(Uri.parse(localFile.getAbsolutePath()), CiniKitLoaderStrategy.NETWORK));
        } else {
            //downloads failed
            masterCallback.onFailure(BellabexError.from("Local file does not exist", BellabexErrorKind.ERROR_ACCESSING_LOCAL_STORAGE));
        }
    }
}
