/*
 * Lets an activity override the global orientation default.
 */
package com.bellabex.android.app.ui.core.common.activity.orientation;

public interface OriantationPreferring {

    PreferredOrientation getPreferredOrientation();
}
