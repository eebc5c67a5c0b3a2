/*
 * Validates a fetched campaign map and stores it before answering the master callback. Each valid
 * map is persisted under the originating query, whatever its data source. A
 * PersisterResultCallback then returns the same deliverable, or reports a storage error. Invalid
 * maps and upstream errors are forwarded as failures.
 */
package com.bellabex.android.core.internal.providers.callbacks.provider;

import com.bellabex.android.common.kit.query.CiniKitApiQueryInterface;
import com.bellabex.android.common.model.campaign.CampaignMapWrapper;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.CiniKitDataPersister;
import com.bellabex.android.core.internal.providers.callbacks.PersisterResultCallback;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.ValidatorProcessor;
import com.bellabex.android.core.validation.results.ValidationResult;

public final class CampaignMapWrapperCallback implements CiniKitObjectCallback<CampaignMapWrapper> {


    private final CiniKitApiQueryInterface mQuery;
    private final ValidatorProcessor mValidator;
    private final CiniKitDataPersister mPersister;
    private final CiniKitObjectCallback<CampaignMapWrapper> mCallback;

    public CampaignMapWrapperCallback(final CiniKitApiQueryInterface query, final ValidatorProcessor validator, final CiniKitDataPersister persister, final CiniKitObjectCallback<CampaignMapWrapper> masterCallback) {
        this.mQuery = query;
        this.mValidator = validator;
        this.mPersister = persister;
        this.mCallback = masterCallback;
    }

    @Override
    public void onFailure(final BellabexError errorMessage) {

        // Reads the error's message and kind for the log, so a null error would throw before the
        // failure is forwarded.
        SdkLog.w("Error fetching data " + errorMessage.getErrorMessage()+"|"+errorMessage.getKind());

        mCallback.onFailure(errorMessage);

    }

    @Override
    public void onSuccess(final BellabexDeliverable<CampaignMapWrapper> deliverable) {


        final ValidationResult campaignValidation = mValidator.getValidator(CampaignMapWrapper.class).validate(deliverable.getContent());

        if (campaignValidation.isValid()) {

            // Logs the number of campaigns, which dereferences the campaign map, so the map must
            // be non-null for any content that passed validation.
            SdkLog.d("Valid campaign map received: " + deliverable.getContent().getBellabexCampaignMap().values().size());

            // Unlike BasketCallback, this does not check the data source, so every valid map is
            // persisted even if it came from local storage.
            mPersister.persistResult(deliverable, mQuery, new PersisterResultCallback<>(deliverable, mCallback));

        } else {

            SdkLog.w("Campaign map not valid: " + campaignValidation.getError().getErrorMessage());


            // The validator's error goes to the caller as is; nothing is persisted.
            mCallback.onFailure(campaignValidation.getError());

        }

    }

}
