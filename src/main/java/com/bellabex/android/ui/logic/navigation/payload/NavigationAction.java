/*
 * A navigation outcome: a destination plus a flag saying whether to show a popup.
 */
package com.bellabex.android.ui.logic.navigation.payload;

import com.bellabex.android.ui.logic.navigation.enums.Destination;

public interface NavigationAction {

    Destination getNavigateTo();

    boolean showPopup();
}
