/*
 * Where a resolved navigation action leads: details, the action, or nowhere.
 */
package com.bellabex.android.ui.logic.navigation.enums;

public enum Destination {

    DETAILS,
    ACTION,
    NONE
}
