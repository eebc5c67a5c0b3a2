/*
 * Hands out service instances by key from two kinds of bundle: one shared bundle of stateless
 * services, and one bundle of stateful services for each application id. Config, audio and asset
 * requests are answered from the shared bundle at any time. Every other key needs a non-empty
 * current application id from BellabexSdk. The bundle for that id is created on first use and kept
 * in a map. The data provider built in the constructor is shared by both kinds of bundle.
 */
package com.bellabex.android.core.services;

import android.content.Context;
import android.text.TextUtils;

import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.providers.CiniKitDataProvider;
import com.bellabex.android.core.internal.providers.CiniKitDataProviderImpl;
import com.bellabex.android.core.services.containers.CiniKitService;
import com.bellabex.android.core.services.containers.CiniKitStateFullServiceBundle;
import com.bellabex.android.core.services.containers.CiniKitStatelessServiceBundle;
import com.bellabex.android.core.services.containers.Service;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CiniKitServiceManagerImpl implements CiniKitServiceManager {

  private final AtomicBoolean mIsReady = new AtomicBoolean(false);
  private final Context mContext;
  private final CiniKitDataProvider mDataProvider;
  private final CiniKitStatelessServiceBundle mBundleOfStatelessServices;
  private final Map<String, CiniKitStateFullServiceBundle> mMapOfStateFullServices =
      new HashMap<String, CiniKitStateFullServiceBundle>();

  public CiniKitServiceManagerImpl(Context appContext, boolean mock) {
    mContext = appContext;
    // The mock flag reaches only the data provider, and every bundle gets this same provider
    // instance.
    mDataProvider = new CiniKitDataProviderImpl(appContext, mock);
    mBundleOfStatelessServices = new CiniKitStatelessServiceBundle(appContext, mDataProvider);
  }

  /**
   * Retrieves the {@link com.bellabex.android.core.services.containers.CiniKitStateFullServiceBundle}
   * for the currently configured App id
   */
  private CiniKitStateFullServiceBundle getCurrentScopedServices() {
    return getScopedServices(BellabexSdk.getCurrentApplicationId());
  }

  private CiniKitStatelessServiceBundle getGlobalServices() {
    return mBundleOfStatelessServices;
  }

  /**
   * Throws IllegalArgumentException for a null or empty id. The containment check and the insert
   * share one lock, so two threads asking for a new id build a single bundle for it.
   */
  private CiniKitStateFullServiceBundle getScopedServices(String applicationId) {
    if (TextUtils.isEmpty(applicationId)) {
      throw new IllegalArgumentException("Not a valid Application Id: " + applicationId);
    } else {
      synchronized (this) {
        if (!mMapOfStateFullServices.containsKey(applicationId)) {
          mMapOfStateFullServices.put(applicationId,
              new CiniKitStateFullServiceBundle(mContext, mDataProvider, applicationId));
          mIsReady.set(true);
        }
      }
      return mMapOfStateFullServices.get(applicationId);
    }
  }

  @Override public CiniKitService getService(Service service) {
    switch (service) {

      case CONFIG:
        return getGlobalServices().getConfigService();

      case AUDIO:
        return getGlobalServices().getAudioService();

      case ASSET:
        return getGlobalServices().getAssetService();

      // Keys not handled above fall through to the scoped switch, but only once a current
      // application id is set.
      default:
        if (!isReady()) {
          throw new IllegalStateException(
              "Service " + service + " requires a valid application ID to access");
        }
        break;
    }

    switch (service) {

      case MOVIE_FEED:
        return getCurrentScopedServices().getMovieService();

      case APP_SYNC:
        return getCurrentScopedServices().getAppSyncService();

      case BASKET:
        return getCurrentScopedServices().getBasketService();

      case CAMPAIGN:
        return getCurrentScopedServices().getCampaignService();

      case GAME:
        return getCurrentScopedServices().getGameService();

      case TRIGGER:
        return getCurrentScopedServices().getTriggerService();

      case PLAYER:
        return getCurrentScopedServices().getPlayerService();

      // Reached for any key that neither switch handles.
      default:
        throw new IllegalArgumentException("Unknown Service: " + service);
    }
  }

  /**
   * Readiness depends only on BellabexSdk returning a non-empty current application id, not on any
   * bundle having been created.
   */
  public static boolean isReady() {
    return !TextUtils.isEmpty(BellabexSdk.getCurrentApplicationId());
  }
}
