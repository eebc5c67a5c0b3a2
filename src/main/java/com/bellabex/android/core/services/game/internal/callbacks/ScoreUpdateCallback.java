/*
 * Callback for posting a score to the server that only logs the outcome: a warning on failure and
 * a debug line on success.
 */
package com.bellabex.android.core.services.game.internal.callbacks;

import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.utils.SdkLog;

public final class ScoreUpdateCallback implements CiniKitCallback {

    @Override
    public void onFailure() {
        SdkLog.w("Failed to post score to server");

    }

    @Override
    public void onSuccess() {
        SdkLog.d("Score successfully posted to server");
    }

}
