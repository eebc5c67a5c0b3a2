package com.bellabex.android.core.services.containers;

import android.content.Context;

import com.bellabex.android.core.internal.providers.CiniKitDataProvider;

/**
 * CiniKit Services that are not bound to an application id.
 *
 * An example of this is the Config service.
 */
public abstract class CiniKitStatelessService implements CiniKitService {

    /**
     * Holds only a context and a data provider. Unlike CiniKitStateFullService, there is no
     * application id.
     */
    private final Context mContext;
    private final CiniKitDataProvider mDataProvider;

    /**
     * Both values are kept as passed in and exposed to subclasses through the getters.
     */
    protected CiniKitStatelessService(Context context, CiniKitDataProvider dataProvider) {
        mContext = context;
        mDataProvider = dataProvider;
    }

    protected Context getContext() {
        return mContext;
    }

    protected CiniKitDataProvider getDataProvider() {
        return mDataProvider;
    }

}
