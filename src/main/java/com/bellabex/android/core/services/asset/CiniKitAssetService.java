package com.bellabex.android.core.services.asset;

import android.net.Uri;

import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.model.CiniKitDownloadable;
import com.bellabex.android.core.services.asset.internal.utils.AssetOperationFlag;
import com.bellabex.android.core.services.containers.CiniKitService;

import java.util.List;

/**
 * Service for all asset based operations.
 */
public interface CiniKitAssetService extends CiniKitService {

  /**
   * Syncs asset lists, using the {@link AssetOperationFlag#ALL} flag when no flag is given
   */
  void syncAssetsForData(List<Campaign> availableCampaigns, Basket optionalBasket,
      AssetOperationFlag flag, CiniKitCallback masterCallback);

  /**
   * Delivers a local file URI for the downloadable. A valid local copy is used when present;
   * otherwise the file is downloaded. The result arrives only through the callback.
   */
  void retrieveAsset(CiniKitDownloadable downloadable, CiniKitObjectCallback<Uri> assetCallback);
}
