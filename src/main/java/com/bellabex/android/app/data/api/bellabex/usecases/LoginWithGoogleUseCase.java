/*
 * Use case that logs in with a Google token, forwarding it unchanged with the application id to
 * the API.
 */
package com.bellabex.android.app.data.api.bellabex.usecases;

import com.bellabex.android.app.data.api.bellabex.BellabexApiFactory;
import com.bellabex.android.app.data.api.bellabex.UseCase;
import com.bellabex.android.app.data.api.bellabex.models.LoginResponse;

public class LoginWithGoogleUseCase extends UseCase<LoginResponse> {

    private final String applicationId;
    private final String googleToken;

    public LoginWithGoogleUseCase(String applicationId, String googleToken) {
        this.applicationId = applicationId;
        this.googleToken = googleToken;
    }

    /**
     * As with the Facebook login, the application id comes from the constructor rather than the
     * base class.
     */
    @Override
    protected LoginResponse perform() {
        return BellabexApiFactory.getApi()
                .loginWithGoogle(applicationId, googleToken);
    }
}
