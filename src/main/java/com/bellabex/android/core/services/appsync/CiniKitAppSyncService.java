/*
 * Declares client sync for one application, with the ClientSync result or error reported through
 * the given callback.
 */
package com.bellabex.android.core.services.appsync;

import com.bellabex.android.common.model.clientsync.ClientSync;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.containers.CiniKitService;

/**
 * For the entity service of client sync
 */
public interface CiniKitAppSyncService extends CiniKitService {

  void performClientSync(CiniKitObjectCallback<ClientSync> masterCallback);
}
