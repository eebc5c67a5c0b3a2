/*
 * Implements DebugPrefs with inert values: annotation off, no environment, a restart that does
 * nothing, a placeholder signature string and an invalid mock location.
 */
package com.bellabex.android.app.optional.prefs;

import android.content.Context;

import com.bellabex.android.app.ui.components.preferences.BasePreferences;
import com.bellabex.android.app.util.DebugPrefs;
import com.bellabex.android.app.util.location.model.Location;
import com.bellabex.android.app.util.location.model.LocationImpl;

public class DebugPrefsImpl extends BasePreferences implements DebugPrefs {

    public DebugPrefsImpl(final Context context) {
        super(context);
    }

    @Override
    public boolean annotateDataFeedItems() {
        return false;
    }

    @Override
    public String getCurrentEnvironment() {
        // Callers get null rather than an environment name.
        return null;
    }

    @Override
    public void restartApplication() {
    }

    @Override
    public String getSignatureHashes() {
        return "You should not be here!";
    }

    @Override
    public Location getMockLocation() {
        // Returns the invalid location from LocationImpl instead of null.
        return LocationImpl.getInvalid();
    }

}
