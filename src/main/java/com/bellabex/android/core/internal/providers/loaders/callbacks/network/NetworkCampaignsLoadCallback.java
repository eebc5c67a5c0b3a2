/*
 * Converts a campaign ServerContainer from a Retrofit call into a CampaignMapWrapper for the SDK's
 * object callback. Failures take the shared path of logging, NetworkErrorHelper and conversion by
 * LoaderUtils. On success three checks run in order: a null container is a DESERIALIZATION_ERROR,
 * a null status is a SERVER error, and a return code other than the string form of
 * ApiStatusCode.SUCCESS is a SERVER error carrying that code. Only after all three pass does
 * CampaignUtils build the wrapper, which is delivered tagged NETWORK.
 */
package com.bellabex.android.core.internal.providers.loaders.callbacks.network;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.ApiStatusCode;
import com.bellabex.android.common.model.campaign.CampaignMapWrapper;
import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.loaders.utils.LoaderUtils;
import com.bellabex.android.core.internal.providers.loaders.utils.NetworkErrorHelper;
import com.bellabex.android.core.services.campaign.internal.utils.CampaignUtils;
import com.bellabex.android.core.utils.SdkLog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class NetworkCampaignsLoadCallback implements Callback<ServerContainer> {
    private final CiniKitObjectCallback<CampaignMapWrapper> callback;

    public NetworkCampaignsLoadCallback(CiniKitObjectCallback<CampaignMapWrapper> callback) {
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
        SdkLog.d("On Success: Received result");
        // The container is checked before its status, since the status checks dereference it.
        if (result != null) {
            //if status invalid/null, then process.
            if (result.getStatus() == null) {
                // Returning here keeps a container without a status away from the return-code
                // comparison, which calls methods on that status.
                callback.onFailure(BellabexError.from("Null result status", BellabexErrorKind.SERVER));
                return;
            } else if (!result.getStatus().getReturnCode().equals(ApiStatusCode.SUCCESS.toString())) {
                // The return code is compared as a string with SUCCESS.toString(); for example, a
                // code X that differs fails with the message "Issue: X".
                callback.onFailure(BellabexError.from("Issue: " + result.getStatus().getReturnCode(), BellabexErrorKind.SERVER));
                return;
            }
            // Reached only for a non-null container whose status reports success, so extraction
            // runs only on a confirmed successful response.
            CampaignMapWrapper wrapper = CampaignUtils.extractCampaignMap(result);
            BellabexDeliverable<CampaignMapWrapper> deliverable = BellabexDeliverable.from(wrapper, CiniKitLoaderStrategy.NETWORK);
            callback.onSuccess(deliverable);
        } else {
            // A null container after a successful call is reported as a deserialisation error,
            // unlike the basket callbacks, which use NO_CONTENT_RETURNED.
            callback.onFailure(BellabexError.from("Null object returned", BellabexErrorKind.DESERIALIZATION_ERROR));
        }
    }
}
