package com.bellabex.android.app.ui.core.common.actionbar;

import android.support.annotation.Nullable;

import com.bellabex.android.common.events.ui.UiAudioAction;

/**
 * Implementations of this interface perform operations on actionbar element
 * responsible for indicating the CiniKit listening state.
 */
public interface ActionbarListeningIcon {

    /**
     * Setup listening icon state based on <code>uiAction</code>.
     */
    void setupListeningIcon(UiAudioAction uiAction);

    /**
     * Display listening icon.
     */
    void showListeningIcon();

    /**
     * Hide listening icon.
     */
    void hideListeningIcon();

    /**
     * Register runnable that will be invoked when listening icon is clicked.
     *
     * @param runnable to invoke on action.
     */
    void registerIconClickAction(@Nullable Runnable runnable);
}
