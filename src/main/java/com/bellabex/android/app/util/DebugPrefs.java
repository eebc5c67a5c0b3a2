/*
 * Contract for debug-only settings read at runtime, plus an action that restarts the application.
 */
package com.bellabex.android.app.util;

import com.bellabex.android.app.util.location.model.Location;

public interface DebugPrefs {

    String getSignatureHashes();

    String getCurrentEnvironment();

    boolean annotateDataFeedItems();

    Location getMockLocation();

    void restartApplication();

}
