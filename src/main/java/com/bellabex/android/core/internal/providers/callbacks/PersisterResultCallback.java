/*
 * A generic version of the persister callbacks for any BellabexModel type. It waits for the
 * persister's outcome, then either passes the deliverable it was built with to the master callback
 * or reports a local-storage error. The provider callbacks use it after saving network or
 * validated results.
 */
package com.bellabex.android.core.internal.providers.callbacks;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.utils.SdkLog;

public final class PersisterResultCallback<T extends BellabexModel> implements CiniKitCallback {

    private final CiniKitObjectCallback<T> masterCallback;
    private final BellabexDeliverable<T> deliverable;

    public PersisterResultCallback(final BellabexDeliverable<T> deliverable, final CiniKitObjectCallback<T> masterCallback) {

        this.masterCallback = masterCallback;
        this.deliverable = deliverable;
    }

    @Override
    public void onFailure() {
        // The persister gives no detail, so every failure maps to this one fixed error.
        masterCallback.onFailure(BellabexError.from("Error persisting deliverable", BellabexErrorKind.ERROR_ACCESSING_LOCAL_STORAGE));
    }

    @Override
    public void onSuccess() {


        // This dereferences the content, so the deliverable's content must be non-null or this
        // line throws before the master callback runs.
        SdkLog.d("Deliverable persisted successfully for class: " + deliverable.getContent().getClass());

        masterCallback.onSuccess(deliverable);
    }
}
