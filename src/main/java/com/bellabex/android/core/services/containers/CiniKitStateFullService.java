package com.bellabex.android.core.services.containers;

import android.content.Context;

import com.bellabex.android.core.internal.providers.CiniKitDataProvider;

/**
 * CiniKit services that are bound to an application id.
 *
 * In order to instantiate any {@link CiniKitStateFullService} an application id needs to
 * be provided to the constructor, and is returned by {@link CiniKitStateFullService#getApplicationId()}.
 */
public abstract class CiniKitStateFullService implements CiniKitService {
    /**
     * Fixed at construction with no setter. Serving a different application id needs a new
     * instance.
     */
    private final String mApplicationId;
    private final Context mContext;
    private final CiniKitDataProvider mDataProvider;

    /**
     * Context, data provider and application id are kept exactly as passed in.
     */
    protected CiniKitStateFullService(Context context, CiniKitDataProvider dataProvider, String appId) {
        mContext = context;
        mApplicationId = appId;
        mDataProvider = dataProvider;
    }

    protected String getApplicationId() {
        return mApplicationId;
    }

    protected Context getContext() {
        return mContext;
    }

    protected CiniKitDataProvider getDataProvider() {
        return mDataProvider;
    }
}
