/*
 * Immutable value pairing a destination with a popup flag, built once and then only read. It does
 * not override equals or hashCode, so two instances with the same values are distinct, and
 * comparisons between outcomes work only by reference.
 */
package com.bellabex.android.ui.logic.navigation.payload;

import com.bellabex.android.ui.logic.navigation.enums.Destination;

public final class NavigationActionImpl implements NavigationAction {

    private final Destination mDestination;
    private final boolean mShowPopup;

    /**
     * Stores the arguments as given with no null check, so a null destination is kept and returned
     * by getNavigateTo.
     */
    public NavigationActionImpl(Destination destination, boolean showPopup) {
        mDestination = destination;
        mShowPopup = showPopup;
    }

    @Override
    public Destination getNavigateTo() {
        return mDestination;
    }

    @Override
    public boolean showPopup() {
        return mShowPopup;
    }

    @Override
    public String toString() {
        // Prints both fields for logging, for example NavigationActionImpl{mDestination=DETAILS,
        // mShowPopup=true}.
        return "NavigationActionImpl{" +
                "mDestination=" + mDestination +
                ", mShowPopup=" + mShowPopup +
                '}';
    }
}
