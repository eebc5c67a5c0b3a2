/*
 * Starts and finishes asset retrieval. processDownloadFile queues a download only for a web URL,
 * with a DownloadAssetCallback that hands the stream to local storage through a
 * StoreAssetCallback. Once the file exists, that callback calls handleSuccess before reporting
 * success to the caller. handleSuccess feeds fingerprint files to the audio service.
 */
package com.bellabex.android.core.services.asset.internal;

import android.net.Uri;

import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.model.CiniKitDownloadable;
import com.bellabex.android.core.internal.providers.loaders.DownloadManagerImpl;
import com.bellabex.android.core.internal.providers.utils.CiniKitFileLocations;
import com.bellabex.android.core.services.asset.internal.callbacks.DownloadAssetCallback;
import com.bellabex.android.core.services.asset.internal.utils.AssetUtils;
import com.bellabex.android.core.services.audio.CiniKitAudioService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.utils.SdkLog;

import java.io.File;

public final class AssetDelegator {

    private AssetDelegator() {
    }

    public static void handleSuccess(final CiniKitDownloadable downloadable, final File localFile) {

        // The switch needs getType() to be non-null. Only FPR gets follow-up work; files of other
        // types just stay on disk.
        switch (downloadable.getType()) {
            case FPR:
                final CiniKitAudioService audioService = (CiniKitAudioService) BellabexSdk.getService(Service.AUDIO);
                // The audio service can be null. Loading is then skipped silently, as it is when
                // the file is missing, and the boolean from loadFingerprints is ignored.
                if (audioService != null && localFile != null && localFile.exists()) {
                    audioService.loadFingerprints(localFile);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Processes the download information and acts accordingly
     */
    public static void processDownloadFile(final File destination, final CiniKitDownloadable downloadable, CiniKitFileLocations fileLocations, final CiniKitObjectCallback<Uri> masterCallback) {
        final Uri uri = downloadable.getUri();
        // A null Uri or a non-URL fails at once with INVALID_REQUEST_PARAMETERS and queues
        // nothing.
        if (uri != null && AssetUtils.isUrl(uri)) {
            SdkLog.w("Online Uri received - will download: " + uri);
            DownloadManagerImpl.getInstance(fileLocations).addToQueue(uri, new DownloadAssetCallback(destination, downloadable, masterCallback));
        } else {
            SdkLog.w("Uri is not an online Uri: " + uri);
            masterCallback.onFailure(BellabexError.from("Tried to retrieve the asset online but path is not a valid url " + uri, BellabexErrorKind.INVALID_REQUEST_PARAMETERS));
        }
    }
}
