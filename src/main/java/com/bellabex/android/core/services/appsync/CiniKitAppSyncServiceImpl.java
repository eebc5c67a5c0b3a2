/*
 * Runs client sync for the application id the service was created with. When an application id is
 * configured, the callback goes straight to the shared data provider. Otherwise the callback fails
 * at once with REQUEST_FAILED.
 */
package com.bellabex.android.core.services.appsync;

import android.content.Context;

import com.bellabex.android.common.model.clientsync.ClientSync;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.CiniKitDataProvider;
import com.bellabex.android.core.services.CiniKitServiceManagerImpl;
import com.bellabex.android.core.services.containers.CiniKitStateFullService;

/**
 * Refer to {@link CiniKitAppSyncService}
 */
public class CiniKitAppSyncServiceImpl extends CiniKitStateFullService
    implements CiniKitAppSyncService {

  public CiniKitAppSyncServiceImpl(Context context, CiniKitDataProvider providers,
      String applicationId) {
    super(context, providers, applicationId);
  }

  @Override
  public synchronized void performClientSync(CiniKitObjectCallback<ClientSync> masterCallback) {
    // Readiness comes from the SDK's current application id, while the load uses the id this
    // service was built with.
    if (CiniKitServiceManagerImpl.isReady()) {
      getDataProvider().loadClientSync(getApplicationId(), masterCallback);
    } else {
      masterCallback.onFailure(BellabexError.from("Service not initialised",
              BellabexErrorKind.REQUEST_FAILED));
    }
  }
}
