/*
 * Forwards completion of a data update to a ServerContainer callback. Success returns the
 * deliverable supplied at construction, and failure reports a fixed error.
 */
package com.bellabex.android.core.internal.providers.callbacks;

import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;

public final class DataSyncerCallback implements CiniKitCallback {


    private final CiniKitObjectCallback<ServerContainer> mCallback;
    private final BellabexDeliverable<ServerContainer> mDeliverable;

    public DataSyncerCallback(final BellabexDeliverable<ServerContainer> deliverable, final CiniKitObjectCallback<ServerContainer> masterCallback) {
        this.mCallback = masterCallback;
        this.mDeliverable = deliverable;
    }

    @Override
    public void onFailure() {

        // Unlike the persister callbacks, this failure uses kind UNEXPECTED rather than a
        // local-storage kind.
        mCallback.onFailure(BellabexError.from("Error updating data", BellabexErrorKind.UNEXPECTED));
    }

    @Override
    public void onSuccess() {

        // The caller receives the same deliverable object that was handed in when this callback
        // was built.
        mCallback.onSuccess(mDeliverable);
    }
}
