package com.bellabex.android.core.callbacks;

import com.bellabex.android.common.responses.BellabexError;

/**
 * Callback that handles sync results from the server.
 *
 * Defaults to logging a warning if something fails, but overriding the onFailure() will allow you to handle it in your own code.
 */
public abstract class BasketSyncCallback extends BasketSyncDefaultCallback {

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFailure(BellabexError error) {
        // This keeps the default warning log. A subclass that overrides onFailure loses it unless
        // it also calls super.
        super.onFailure(error);
    }
}
