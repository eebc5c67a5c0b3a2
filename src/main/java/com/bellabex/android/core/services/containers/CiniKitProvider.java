package com.bellabex.android.core.services.containers;

import android.content.Context;

/**
 * Base object for providers that need an Android context
 */
public abstract class CiniKitProvider {
    /**
     * Stored as given and reached by subclasses only through getContext.
     */
    private final Context mContext;

    protected CiniKitProvider(Context context) {
        mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }
}
