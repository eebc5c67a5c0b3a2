/*
 * The first step of a sync: it receives a campaign map and turns it into a ServerContainer result.
 * A valid map is handed, with the application id and the ServerContainer master callback, to the
 * data provider's findEntitiesToSync, which is then responsible for answering that callback. An
 * invalid map or an upstream error ends the sync with a failure. The input type is
 * CampaignMapWrapper, but the master callback expects ServerContainer.
 */
package com.bellabex.android.core.internal.providers.callbacks.provider;

import com.bellabex.android.common.model.campaign.CampaignMapWrapper;
import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.CiniKitDataProvider;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.ValidatorProcessor;
import com.bellabex.android.core.validation.results.ValidationResult;

public final class CampaignMapSyncerCallback implements CiniKitObjectCallback<CampaignMapWrapper> {

    private final String mApplicationId;
    private final CiniKitDataProvider mProvider;
    private final ValidatorProcessor mValidator;
    private final CiniKitObjectCallback<ServerContainer> mCallback;

    public CampaignMapSyncerCallback(final String applicationId, final CiniKitDataProvider provider, final ValidatorProcessor validator, final CiniKitObjectCallback<ServerContainer> masterCallback) {

        this.mApplicationId = applicationId;
        this.mProvider = provider;
        this.mValidator = validator;
        this.mCallback = masterCallback;
    }

    @Override
    public void onFailure(final BellabexError message) {

        // The message and kind are read for logging, so the error passed in must be non-null.
        SdkLog.w("Failed to retrieve data " + message.getErrorMessage()+"|"+message.getKind());
        mCallback.onFailure(message);
    }

    @Override
    public void onSuccess(final BellabexDeliverable<CampaignMapWrapper> deliverable) {

        final ValidationResult validate = mValidator.getValidator(CampaignMapWrapper.class).validate(deliverable.getContent());

        if (validate.isValid()) {

            SdkLog.d("Campaigns retrieved from " + deliverable.getDataSource());

            // Control passes to the provider here; this callback makes no further call on the
            // master callback on the success path.
            mProvider.findEntitiesToSync(mApplicationId, deliverable, mCallback);

        } else {

            SdkLog.w("Invalid campaign map received from server container: " + validate.getError());
            // Sync stops at this point when validation fails, and the validator's error is
            // reported.
            mCallback.onFailure(validate.getError());
        }
    }
}
