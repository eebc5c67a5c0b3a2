/*
 * Resolves downloadable assets to local files and syncs every asset needed by a list of campaigns
 * and an optional basket. A remote URI maps to a file in the asset directory named by a hash of
 * the URI, and a local URI maps to its own path. retrieveAsset runs on a new thread: it either
 * reports an existing valid file or hands the asset to AssetDelegator to download.
 * syncAssetsForData gathers a de-duplicated set, starts one retrieval per asset, and counts
 * completions down to zero before calling the master callback.
 */
package com.bellabex.android.core.services.asset;

import android.content.Context;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import com.bellabex.android.common.exceptions.BellabexException;
import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.CiniKitValidator;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.model.CiniKitDownloadable;
import com.bellabex.android.core.internal.model.CiniKitDownloadableTreeSet;
import com.bellabex.android.core.internal.providers.CiniKitDataProvider;
import com.bellabex.android.core.internal.providers.broadcasts.CiniKitProgressBroadcaster;
import com.bellabex.android.core.internal.providers.broadcasts.CiniKitProgressBroadcasterImpl;
import com.bellabex.android.core.internal.providers.utils.CiniKitFileLocations;
import com.bellabex.android.core.services.asset.internal.AssetDelegator;
import com.bellabex.android.core.services.asset.internal.utils.AssetFactory;
import com.bellabex.android.core.services.asset.internal.utils.AssetOperationFlag;
import com.bellabex.android.core.services.asset.internal.utils.AssetUtils;
import com.bellabex.android.core.services.containers.CiniKitStatelessService;
import com.bellabex.android.core.utils.SdkLog;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * {@inheritDoc}
 */
public class CiniKitAssetServiceImpl extends CiniKitStatelessService implements CiniKitAssetService {

  private final CiniKitFileLocations mFileLocations;
  private final CiniKitProgressBroadcaster mBroadcaster;

  /**
   * Throws BellabexException when the asset directory can be neither created nor found.
   */
  public CiniKitAssetServiceImpl(Context appContext, CiniKitDataProvider providers) {
    super(appContext, providers);

    mFileLocations = new CiniKitFileLocations(appContext);

    // init the file stuff
    final File assetDir = mFileLocations.getAssetsFilePath();

    // mkdirs returns false both when creation fails and when the directory already exists, so
    // existence is checked separately below.
    if (assetDir.mkdirs()) {
      SdkLog.d("Asset directory created: " + assetDir);
    }

    // Construction fails with BellabexException when there is no asset directory to use.
    if (!assetDir.exists()) {
      throw new BellabexException("Asset directory does not exist");
    }

    mBroadcaster = new CiniKitProgressBroadcasterImpl(appContext);
  }

  /**
   * Returns null when the URI or its path is null, or when hashing the URL throws. Otherwise it
   * returns the file a remote asset is cached under, whether or not that file exists yet.
   */
  private File getLocalAssetFile(Uri uri) {
    File localPath = null;

    if (uri != null && uri.getPath() != null) {

      if (!AssetUtils.isUrl(uri)) {
        // if already a local file, map it straight through
        localPath = new File(uri.getPath());
      } else {
        String hashed = null;
        try {
          hashed = AssetUtils.calcNameHash(uri.toString());
        } catch (Exception e) {
          SdkLog.e("Exception", e);
          return localPath;
        }

        final File assetsPath = mFileLocations.composeAssetsFilePath(hashed);

        localPath = assetsPath;
      }
    }

    return localPath;
  }

  @Override
  public void retrieveAsset(final CiniKitDownloadable downloadable,
      final CiniKitObjectCallback<Uri> masterCallback) {

    // Every call starts its own thread, so syncing 40 assets starts 40 threads, and any callback
    // made in this method runs on that thread.
    new Thread(new Runnable() {

      @Override public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        CiniKitValidator.runningOnBackgroundThread();

        // An empty path fails the request at once with INVALID_REQUEST_PARAMETERS, before the URI
        // is looked at.
        if (TextUtils.isEmpty(downloadable.getPath())) {
          SdkLog.w("Empty path passed to retrieve asset");
          masterCallback.onFailure(
              BellabexError.from("Empty path", BellabexErrorKind.INVALID_REQUEST_PARAMETERS));
        } else {
          final File localAssetFile = getLocalAssetFile(downloadable.getUri());
          // localAssetFile may be null here when the URI was null or its hash failed.
          if (AssetUtils.isLocalAssetValid(localAssetFile)) {
            final Uri localAssetUri = Uri.parse(localAssetFile.getAbsolutePath());
            // AssetDelegator is told about the cached file before the callback reports success
            // with the LOCAL loader strategy.
            AssetDelegator.handleSuccess(downloadable, localAssetFile);
            masterCallback.onSuccess(
                BellabexDeliverable.from(localAssetUri, CiniKitLoaderStrategy.LOCAL));
          } else {
            SdkLog.d("Asset does not exist locally: " + downloadable.getUri());
            // it is now up to the downloader to notify the callback appropriately
            AssetDelegator.processDownloadFile(localAssetFile, downloadable, mFileLocations,
                masterCallback);
          }
        }
      }
    }).start();
  }

  /**
   * Main entry point for loading all assets for current campaign set.
   */
  @Override public void syncAssetsForData(List<Campaign> availableCampaigns, Basket optionalBasket,
      AssetOperationFlag syncFlag, CiniKitCallback masterCallback) {

    // Collection runs on the caller's thread, which CiniKitValidator checks, while each retrieval
    // below moves to its own thread.
    CiniKitValidator.runningOnBackgroundThread();

    // A null flag means ALL, and the flag is handed to the factory that picks assets for each
    // campaign and the basket.
    final AssetOperationFlag flag =
        (syncFlag != null) ? syncFlag : AssetOperationFlag.ALL;

    final AssetFactory factory = new AssetFactory(flag);
    // All assets go into one sorted set, so duplicates across campaigns and the basket, as judged
    // by the set's ordering, are fetched once. For example, three campaigns sharing one image add
    // it once.
    final SortedSet<CiniKitDownloadable> assetSet = new CiniKitDownloadableTreeSet();

    for (final Campaign campaign : availableCampaigns) {
      // collate all assets required
      final Set<CiniKitDownloadable> result = factory.getAssetsForCampaign(campaign);
      assetSet.addAll(result);
    }

    SdkLog.d(availableCampaigns.size() + " Campaigns have " + assetSet.size() + " unique assets");

    // The basket adds assets only when it has at least one item.
    if (optionalBasket != null) {
      if (optionalBasket.getBasketItems() != null && optionalBasket.getBasketItems().size() > 0) {
        final Set<CiniKitDownloadable> result = factory.getAssetsForBasket(optionalBasket);
        assetSet.addAll(result);
      }
    }

    // With nothing to fetch, the master callback succeeds at once and nothing is broadcast.
    if (assetSet.size() == 0) {
      SdkLog.d("No assets to download");
      masterCallback.onSuccess();
    } else {
      final int mInitialSize = assetSet.size();
      // Counts down from the set size, and the callback that brings it to zero ends the sync.
      // Failures count down too, so onSuccess is called even when some assets failed, and mErrors
      // is only logged.
      final AtomicInteger mProgress = new AtomicInteger(mInitialSize);
      final AtomicInteger mErrors = new AtomicInteger(0);

      for (CiniKitDownloadable e : assetSet) {
        SdkLog.d("Asset type: " + e.getType() + " with path " + e.getPath());
      }

      SdkLog.d("Initialising download for flag " + flag + " and initial assets size " + mInitialSize);

      // init the broadcaster
      mBroadcaster.init(assetSet.size());
      // This first broadcast goes out before any retrieval starts, so it comes ahead of every
      // per-asset update.
      mBroadcaster.broadcastProgress("Loading assets...", false);

      // Each asset gets its own callback, but all of them share the counters above. With 5 assets,
      // the fifth completion in any order takes the counter to 0, and decrementAndGet lets only
      // that one call onSuccess.
      for (final CiniKitDownloadable downloadable : assetSet) {
        retrieveAsset(downloadable, new CiniKitObjectCallback<Uri>() {

          private void broadcast(String processMessage) {
            final int remaining = mProgress.decrementAndGet();
            mBroadcaster.broadcastProgress(processMessage, true);
            SdkLog.d("Progress is " + remaining + "/" + mInitialSize + " with errors " + mErrors.get());

            if (remaining == 0) {
              SdkLog.d("All assets processed. ");
              masterCallback.onSuccess();
            }
          }

          private void broadcastError(String msg) {
            SdkLog.w("Error retrieving asset " + String.valueOf(downloadable) + " with error " + msg);
            mErrors.incrementAndGet();
            broadcast(msg);
          }

          private void broadcastSuccess(String msg) {
            broadcast(msg);
          }

          // An error is counted and then handled like a completion, so a failed asset still
          // advances progress.
          @Override public void onFailure(BellabexError error) {
            broadcastError(error.getErrorMessage());
          }

          @Override public void onSuccess(BellabexDeliverable<Uri> deliverable) {
            broadcastSuccess("Asset loaded: " + String.valueOf(deliverable.getContent()));
          }
        });
      }
    }
  }
}
