/*
 * The two origins, basket and SDK, that navigation resolution distinguishes.
 */
package com.bellabex.android.ui.logic.navigation.enums;

public enum Source {

    BASKET,
    SDK
}
