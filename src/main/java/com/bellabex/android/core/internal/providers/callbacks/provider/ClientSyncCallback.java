/*
 * Validates a fetched ClientSync and persists it before replying. A valid result is stored under
 * the originating query, and ClientSyncPersisterCallback then passes the same deliverable to the
 * master callback or reports a storage error. Invalid results and upstream errors are forwarded as
 * failures without touching storage.
 */
package com.bellabex.android.core.internal.providers.callbacks.provider;

import com.bellabex.android.common.kit.query.CiniKitApiQueryInterface;
import com.bellabex.android.common.model.clientsync.ClientSync;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.CiniKitDataPersister;
import com.bellabex.android.core.internal.providers.callbacks.ClientSyncPersisterCallback;
import com.bellabex.android.core.validation.ValidatorProcessor;
import com.bellabex.android.core.validation.results.ValidationResult;

public final class ClientSyncCallback implements CiniKitObjectCallback<ClientSync> {

    private final CiniKitApiQueryInterface mQuery;
    private final CiniKitDataPersister mPersister;
    private final ValidatorProcessor mValidator;
    private final CiniKitObjectCallback<ClientSync> masterCallback;


    public ClientSyncCallback(final CiniKitApiQueryInterface query,
                              final CiniKitDataPersister persister,
                              final ValidatorProcessor validator,
                              final CiniKitObjectCallback<ClientSync> masterCallback) {
        mQuery = query;
        this.mPersister = persister;
        this.mValidator = validator;
        this.masterCallback = masterCallback;
    }

    @Override
    public void onFailure(final BellabexError errorMessage) {
        // Upstream errors are forwarded unchanged, without logging.
        masterCallback.onFailure(errorMessage);
    }

    @Override
    public void onSuccess(final BellabexDeliverable<ClientSync> deliverable) {

        // The validator is looked up by class from the ValidatorProcessor each time a result
        // arrives.
        final ValidationResult clientSyncValidation = mValidator.getValidator(ClientSync.class).validate(deliverable.getContent());

        if (clientSyncValidation.isValid()) {
            //valid
            mPersister.persistResult(deliverable, mQuery, new ClientSyncPersisterCallback(deliverable, masterCallback));
        } else {
            //invalid
            masterCallback.onFailure(clientSyncValidation.getError());
        }

    }
}
