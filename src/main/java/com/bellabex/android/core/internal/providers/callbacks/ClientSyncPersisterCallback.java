/*
 * Adapts the persister's plain success-or-failure callback into a ClientSync result for the master
 * callback. Success hands over the deliverable captured at construction. Failure reports a
 * local-storage error with a fixed message.
 */
package com.bellabex.android.core.internal.providers.callbacks;

import com.bellabex.android.common.model.clientsync.ClientSync;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.utils.SdkLog;

public final class ClientSyncPersisterCallback implements CiniKitCallback {

    private final CiniKitObjectCallback<ClientSync> masterCallback;
    private final BellabexDeliverable<ClientSync> deliverable;

    public ClientSyncPersisterCallback(final BellabexDeliverable<ClientSync> deliverable, final CiniKitObjectCallback<ClientSync> masterCallback) {
        this.deliverable = deliverable;
        this.masterCallback = masterCallback;
    }

    @Override
    public void onFailure() {
        // The persister's failure carries no detail, so a fixed message with kind
        // ERROR_ACCESSING_LOCAL_STORAGE is the only error the caller sees.
        masterCallback.onFailure(
                BellabexError.from("Error persisting result", BellabexErrorKind.ERROR_ACCESSING_LOCAL_STORAGE)
        );
    }

    @Override
    public void onSuccess() {

        SdkLog.d("Returning result " + deliverable);

        // The deliverable passed on is the one given at construction, not anything produced by the
        // persister.
        masterCallback.onSuccess(deliverable);
    }
}
