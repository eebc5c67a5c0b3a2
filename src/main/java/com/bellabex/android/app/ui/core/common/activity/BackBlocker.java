/*
 * Lets an activity report and toggle whether the back key is currently ignored.
 */
package com.bellabex.android.app.ui.core.common.activity;

public interface BackBlocker {
    boolean isBackBlockingEnabled();

    void setBackBlockingEnabled(boolean enabled);
}
