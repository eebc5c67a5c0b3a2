package com.bellabex.android.app.ui.core.common.activity;

/**
 * Marker interface - if activity implements it, the Nortaren audio service is NOT started from it.
 */
public interface AudioServiceUnawareActivity {
}
