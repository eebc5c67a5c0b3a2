package com.bellabex.android.core.services.config;

import com.bellabex.android.common.model.appid.ApplicationId;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.containers.CiniKitService;

/**
 * Config Service interface
 */
public interface CiniKitConfigService extends CiniKitService {

    /**
     * Clears stored campaigns, movies, genres and basket items.
     */
    void clearData();

    /**
     * Clears all stored data, including local storage.
     */
    void clearUserData();

    /**
     * Loads the application id from the network and reports it to the given callback.
     */
    void loadApplicationIdFromNetwork(CiniKitObjectCallback<ApplicationId> masterCallback);

}
