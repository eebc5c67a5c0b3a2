/*
 * Turns a player activation response into its Details. A request failure is logged and forwarded.
 * A received response succeeds only when its status code equals OK or SUCCESS; any other code
 * becomes a SERVER error.
 */
package com.bellabex.android.core.internal.providers.callbacks.provider;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.ApiStatusCode;
import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.player.Details;
import com.bellabex.android.common.model.player.PlayerActivation;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.utils.SdkLog;

public class PlayerCallback implements CiniKitObjectCallback<PlayerActivation> {

    private final CiniKitObjectCallback<Details> mCallback;

    public PlayerCallback(CiniKitObjectCallback<Details> masterCallback) {
        this.mCallback = masterCallback;
    }

    @Override
    public void onFailure(BellabexError error) {
        SdkLog.e("Error: " + error);
        mCallback.onFailure(error);
    }

    @Override
    public void
            onSuccess(BellabexDeliverable<PlayerActivation> deliverable) {
        Status status = deliverable.getContent().getStatus();
        if (status.getStatusCode().equals(ApiStatusCode.OK)
                || status.getStatusCode().equals(ApiStatusCode.SUCCESS)) {
            // Only the Details part is delivered, rewrapped with the NETWORK loader strategy. The
            // rest of the activation content is not passed on.
            mCallback.onSuccess(BellabexDeliverable.from(deliverable.getContent().getDetails(),
                    CiniKitLoaderStrategy.NETWORK));
        } else {
            // Any other status code, such as an error code from the server, becomes a SERVER-kind
            // error carrying the status description and code.
            mCallback.onFailure(BellabexError.from(status.getDescription(), BellabexErrorKind.SERVER,
                    status.getStatusCode()));
        }
    }
}
