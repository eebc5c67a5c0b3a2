/*
 * Validates a loaded Basket, then decides whether to store it before replying. Network results are
 * persisted through the data persister under the originating query, and the master callback is
 * answered by a PersisterResultCallback once storage finishes. Results from any other source are
 * returned directly. Invalid baskets and upstream errors reach the master callback as failures.
 */
package com.bellabex.android.core.internal.providers.callbacks.provider;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.kit.query.CiniKitApiQueryInterface;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.CiniKitDataPersister;
import com.bellabex.android.core.internal.providers.callbacks.PersisterResultCallback;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.ValidatorProcessor;
import com.bellabex.android.core.validation.results.ValidationResult;

public final class BasketCallback implements CiniKitObjectCallback<Basket> {


    private final CiniKitApiQueryInterface mQuery;
    private final CiniKitDataPersister mPersister;
    private final ValidatorProcessor mValidator;
    private final CiniKitObjectCallback<Basket> mCallback;

    public BasketCallback(final CiniKitApiQueryInterface query, final ValidatorProcessor validator, final CiniKitDataPersister persister, final CiniKitObjectCallback<Basket> masterCallback) {
        this.mQuery = query;
        this.mPersister = persister;
        this.mValidator = validator;
        this.mCallback = masterCallback;
    }

    @Override
    public void onFailure(final BellabexError errorMessage) {

        SdkLog.w("Error: "+errorMessage);

        mCallback.onFailure(errorMessage);

    }

    @Override
    public void onSuccess(final BellabexDeliverable<Basket> deliverable) {


        // Validation comes first, so nothing is persisted or returned for a basket that fails its
        // checks.
        final ValidationResult basketValidator = mValidator.getValidator(Basket.class).validate(deliverable.getContent());

        if (basketValidator.isValid()) {

            // Only data fetched from the network is written to storage; data from any other source
            // is already local, so re-saving it is skipped.
            if (deliverable.getDataSource() == CiniKitLoaderStrategy.NETWORK) {

                // The query is passed along so the persister can store the result against it.
                // PersisterResultCallback delivers this same deliverable only after storage
                // succeeds, or reports a storage error.
                mPersister.persistResult(deliverable, mQuery,
                        new PersisterResultCallback<>(deliverable, mCallback));

            } else {

                //Pass back as is
                mCallback.onSuccess(deliverable);

            }

        } else {
            // The validator's error, not a generic one, is what the caller receives.
            mCallback.onFailure(basketValidator.getError());
        }
    }

}
