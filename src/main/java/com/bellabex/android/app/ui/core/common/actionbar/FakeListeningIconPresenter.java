package com.bellabex.android.app.ui.core.common.actionbar;

import com.bellabex.android.common.events.ui.UiAudioAction;

/**
 * Used when the toolbar has no listening icon. Every call is ignored, so a registered click action
 * never runs.
 */
public class FakeListeningIconPresenter implements ActionbarListeningIcon {
    @Override
    public void setupListeningIcon(UiAudioAction uiAction) {
        // Empty by design
    }

    @Override
    public void showListeningIcon() {
        // Empty by design
    }

    @Override
    public void hideListeningIcon() {
        // Empty by design
    }

    @Override
    public void registerIconClickAction(Runnable runnable) {
        // Empty by design
    }
}
