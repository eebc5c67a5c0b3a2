/*
 * Use case that logs in with Facebook credentials, passing the application id, Facebook user id
 * and token unchanged to the API.
 */
package com.bellabex.android.app.data.api.bellabex.usecases;

import com.bellabex.android.app.data.api.bellabex.BellabexApiFactory;
import com.bellabex.android.app.data.api.bellabex.UseCase;
import com.bellabex.android.app.data.api.bellabex.models.LoginResponse;

public class LoginWithFacebookUseCase extends UseCase<LoginResponse> {

    private final String applicationId;
    private final String fbUserId;
    private final String fbToken;

    public LoginWithFacebookUseCase(String applicationId, String fbUserId, String fbToken) {
        this.applicationId = applicationId;
        this.fbUserId = fbUserId;
        this.fbToken = fbToken;
    }

    /**
     * The application id comes from the constructor, not from getAppId in the base, so the caller
     * must supply it.
     */
    @Override
    protected LoginResponse perform() {
        return BellabexApiFactory.getApi()
                .loginWithFacebook(applicationId, fbUserId, fbToken);
    }
}
