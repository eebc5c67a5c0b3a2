package com.google.android.gms.maps;

/**
 * Stand-in for the maps library's UiSettings (outside code). The stand-in map has no gestures to
 * turn off; it only keeps the setting.
 */
public final class UiSettings {

    private boolean allGesturesEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public boolean isAllGesturesEnabled() {
        return allGesturesEnabled;
    }
}
