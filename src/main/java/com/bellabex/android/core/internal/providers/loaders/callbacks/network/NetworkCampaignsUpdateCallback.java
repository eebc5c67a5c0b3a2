/*
 * Checks a campaign ServerContainer from a Retrofit call with the validator registered for that
 * type, and forwards it unchanged when it passes. Failures take the shared path of logging,
 * NetworkErrorHelper and conversion by LoaderUtils. On success a new ValidatorProcessorImpl
 * supplies the ServerContainer validator. A valid result is delivered tagged NETWORK, and an
 * invalid one is reported with the error held in the ValidationResult.
 */
package com.bellabex.android.core.internal.providers.loaders.callbacks.network;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.loaders.utils.LoaderUtils;
import com.bellabex.android.core.internal.providers.loaders.utils.NetworkErrorHelper;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.validation.ValidatorProcessorImpl;
import com.bellabex.android.core.validation.results.ValidationResult;
import com.bellabex.android.core.validation.validators.Validator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class NetworkCampaignsUpdateCallback implements Callback<ServerContainer> {
    private final CiniKitObjectCallback<ServerContainer> callback;

    public NetworkCampaignsUpdateCallback(CiniKitObjectCallback<ServerContainer> callback) {
        this.callback = callback;
    }

    @Override
    public void failure(RetrofitError error) {
        SdkLog.w(LoaderUtils.getErrorMessage(error));
        NetworkErrorHelper.processError(error);
        callback.onFailure(LoaderUtils.getErrorFromRetrofit(error));
    }

    @Override
    public void success(ServerContainer result, Response response) {
        SdkLog.d("On Success: Received result: " + result);
        // A fresh processor is built on every success; no validator is kept between calls.
        ValidatorProcessorImpl validatorProcessor = new ValidatorProcessorImpl();
        Validator<ServerContainer> scValidator = validatorProcessor.getValidator(ServerContainer.class);
        // The result reaches the validator without a null check here, so how a null container is
        // handled depends on that validator.
        ValidationResult res = scValidator.validate(result);
        if (res.isValid()) {
            SdkLog.d("Valid campaign server container. Returning it.");
            BellabexDeliverable<ServerContainer> deliverable = BellabexDeliverable.from(result, CiniKitLoaderStrategy.NETWORK);
            callback.onSuccess(deliverable);
        } else {
            SdkLog.w("Invalid container: " + res.getError());
            // The validation result's own error is passed downstream, so the receiver sees the
            // validator's reason rather than a generic message.
            callback.onFailure(res.getError());
        }
    }
}
