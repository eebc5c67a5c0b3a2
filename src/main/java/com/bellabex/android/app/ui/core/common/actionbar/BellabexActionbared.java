package com.bellabex.android.app.ui.core.common.actionbar;

/**
 * Marker interface for activities that contain BellabexActionbar.
 */
public interface BellabexActionbared {
    /**
     * Lets shared code reach an activity's action bar without knowing the activity's type.
     */
    BellabexActionbar getBellabexActionbar();
}
