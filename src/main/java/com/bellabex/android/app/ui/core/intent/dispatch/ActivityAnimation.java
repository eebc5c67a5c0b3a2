package com.bellabex.android.app.ui.core.intent.dispatch;

/**
 * Represents the transitions between activities.
 */
public enum ActivityAnimation {
    /**
     * Movie details open with this; most other screens scale up.
     */
    SLIDE_IN_FROM_LEFT,
    SCALE_UP_FROM_VIEW,
    SLIDE_UP_FROM_BOTTOM
}
