/*
 * Gives preference helpers their Context and a Resources instance, taken once at construction.
 * Subclasses use them to turn resource IDs into preference keys and default values.
 */
package com.bellabex.android.app.ui.components.preferences;

import android.content.Context;
import android.content.res.Resources;

/**
 * Base class for preference helpers that read default values from the current
 * context's resources.
 */
public abstract class BasePreferences {

    final Context mContext;

    final Resources mResources;

    protected BasePreferences(Context context) {
        this.mContext = context;
        // Resources are fetched once here, so all lookups use the configuration current at
        // construction.
        this.mResources = context.getResources();
    }

    protected boolean getBoolean(int resId) {
        return mResources.getBoolean(resId);
    }

    public Context getContext() {
        return mContext;
    }

    protected int getInt(int resId) {
        return mResources.getInteger(resId);
    }

    protected String getString(int resId) {
        return mResources.getString(resId);
    }

}
