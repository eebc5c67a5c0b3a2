/*
 * Holds the six shared outcomes that the type-specific logic classes return. Each pairs a
 * Destination with a flag that is true only for POPUP and the two _VIA_POPUP constants.
 */
package com.bellabex.android.ui.logic.navigation;

import com.bellabex.android.ui.logic.navigation.enums.Destination;
import com.bellabex.android.ui.logic.navigation.payload.NavigationAction;
import com.bellabex.android.ui.logic.navigation.payload.NavigationActionImpl;

final class NavigationActions {

    /**
     * Each constant is a single instance, returned as is by every resolve that selects it.
     */
    public static final NavigationAction ACTION = new NavigationActionImpl(Destination.ACTION, false);
    public static final NavigationAction ACTION_VIA_POPUP = new NavigationActionImpl(Destination.ACTION, true);
    public static final NavigationAction DETAILS = new NavigationActionImpl(Destination.DETAILS, false);
    public static final NavigationAction DETAILS_VIA_POPUP = new NavigationActionImpl(Destination.DETAILS, true);
    public static final NavigationAction NONE = new NavigationActionImpl(Destination.NONE, false);
    /**
     * POPUP keeps Destination.NONE but sets the flag, so it differs from NONE only in that flag.
     */
    public static final NavigationAction POPUP = new NavigationActionImpl(Destination.NONE, true);

    /**
     * A collate class cannot be instantiated
     */
    private NavigationActions() {
        // must not be instantiated
    }

}
