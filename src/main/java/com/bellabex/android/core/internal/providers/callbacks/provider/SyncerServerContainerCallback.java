/*
 * Validates a server container with the ServerContainer validator. When it is valid, the container
 * goes to the data syncer for a campaign sync, with a DataSyncerCallback holding both the
 * deliverable and the master callback. Invalid content and request failures go straight to the
 * master callback with their error, each logged as a warning.
 */
package com.bellabex.android.core.internal.providers.callbacks.provider;

import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.CiniKitDataSyncer;
import com.bellabex.android.core.internal.providers.callbacks.DataSyncerCallback;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.ValidatorProcessor;
import com.bellabex.android.core.validation.results.ValidationResult;

public final class SyncerServerContainerCallback implements CiniKitObjectCallback<ServerContainer> {

    private final CiniKitObjectCallback<ServerContainer> mCallback;
    private final ValidatorProcessor mValidator;
    private final CiniKitDataSyncer mSyncer;

    public SyncerServerContainerCallback(final ValidatorProcessor validator, final CiniKitDataSyncer syncer,
            final CiniKitObjectCallback<ServerContainer> masterCallback) {
        mCallback = masterCallback;
        mValidator = validator;
        mSyncer = syncer;
    }

    @Override
    public void onFailure(BellabexError error) {
        // Both the message and the error kind are logged before the unchanged error is forwarded.
        SdkLog.w("Failed to retrieve data " + error.getErrorMessage() + "|" + error.getKind());
        mCallback.onFailure(error);
    }

    @Override
    public void onSuccess(BellabexDeliverable<ServerContainer> deliverable) {
        // Reads the campaign update list before validation runs, so the logged count reflects the
        // raw response as received.
        SdkLog.d("Received " + deliverable.getContent().getCampaignsUpdate().getCampaignInfo().size() + " campaigns for updating.");
        ValidationResult result = mValidator.getValidator(ServerContainer.class).validate(deliverable.getContent());

        if(result.isValid()) {
            SdkLog.d("Valid server container");
            // The master callback is not called directly on this path; it is passed on inside
            // DataSyncerCallback together with the deliverable.
            mSyncer.doCampaignSync(deliverable, new DataSyncerCallback(deliverable, mCallback));
        } else {
            SdkLog.w("Invalid server container: " + result.getError());
            mCallback.onFailure(result.getError());
        }

    }
}
