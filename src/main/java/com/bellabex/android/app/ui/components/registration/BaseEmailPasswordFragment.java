/*
 * Shared base for screens that take an email and an optional password and also offer Facebook and
 * Google sign-in. Views are injected in onViewCreated, and each edit enables the continue button
 * only when the email validates and any password has at least six characters. A social login shows
 * the progress bar and gets a token from the provider, Facebook through its callback manager and
 * Google through an activity result. It then exchanges the token with the backend through a use
 * case, whose Subscriber records the user and returns to settings on success and hides the
 * progress bar otherwise. The Google client is rebuilt in each onStart and torn down in onStop.
 */
package com.bellabex.android.app.ui.components.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Optional;

import com.bellabex.android.app.BellabexApplication;
import com.bellabex.android.app.R;
import com.bellabex.android.app.data.api.bellabex.models.LoginResponse;
import com.bellabex.android.app.data.api.bellabex.models.Status;
import com.bellabex.android.app.data.api.bellabex.usecases.LoginWithFacebookUseCase;
import com.bellabex.android.app.data.api.bellabex.usecases.LoginWithGoogleUseCase;
import com.bellabex.android.app.ui.components.signin.SignInFragment;
import com.bellabex.android.app.ui.core.common.fragment.BaseFragment;
import com.bellabex.android.app.ui.core.common.notifications.inapp.BellabexToast;
import com.bellabex.android.common.kit.PlayerType;
import com.bellabex.android.common.model.player.Details;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.validators.EmailValidator;
import com.bellabex.android.core.BellabexSdk;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Arrays;

import rx.Subscriber;

public abstract class BaseEmailPasswordFragment extends BaseFragment {

    /**
     * Created in onCreate; Facebook SDK results reach the callback registered in onViewCreated
     * only through this manager.
     */
    protected CallbackManager callbackManager;
    /**
     * Request code that onActivityResult matches to recognise the Google sign-in result.
     */
    public static final int GOOGLE_SIGN_IN_REQUEST_CODE = 997;
    private static final EmailValidator EMAIL_VALIDATOR = new EmailValidator();

    @InjectView(R.id.email)
    protected TextView emailView;

    @Optional
    @InjectView(R.id.password)
    protected EditText passwordView;

    @InjectView(R.id.email_error)
    protected View emailErrorView;

    @InjectView(R.id.continue_button)
    protected View continueView;

    @InjectView(R.id.cm_std_progress)
    protected View progressBar;

    @Optional
    @InjectView(R.id.fb_login_button)
    protected View fbLoginView;

    /**
     * Replaced on every onStart and torn down in onStop, so it is only usable between those two
     * calls.
     */
    private GoogleLoginClient googleLoginClient;

    private boolean loggingIn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection must come first, because unblockScreen and the Facebook wiring read the
        // injected fields.
        ButterKnife.inject(this, view);
        unblockScreen();
        if (fbLoginView != null) {
            fbLoginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress bar stays visible until a callback below or the backend reply
                    // hides it.
                    blockScreen();
                    LoginManager.getInstance().logInWithReadPermissions(BaseEmailPasswordFragment.this, Arrays.asList("public_profile"));
                }
            });

            // The callback is registered only when the layout has a Facebook button.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    AccessToken fbAccessToken = loginResult.getAccessToken();
                    String fbUserId = fbAccessToken.getUserId();
                    String fbToken = fbAccessToken.getToken();
                    // The progress bar is left showing here; the backend subscriber hides it once
                    // the exchange finishes.
                    connectWithFacebook(fbUserId, fbToken);

                }

                @Override
                public void onCancel() {
                    unblockScreen();
                }

                @Override
                public void onError(FacebookException e) {
                    unblockScreen();
                }
            });
        }
    }

    private void unblockScreen() {
        progressBar.setVisibility(View.GONE);
    }

    @Optional
    @OnClick(R.id.google_login_button)
    protected void sighInWithGoogleClicked() {
        blockScreen();
        // googleLoginClient is assigned in onStart, so this relies on the click arriving while the
        // fragment is started.
        Intent signInIntent = googleLoginClient.getSignInIntent();
        startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A Google result other than a successful RESULT_OK (a cancel or a failure) unblocks the screen.
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (resultCode == Activity.RESULT_OK && googleLoginSuccessful(signInResult)) {
                // The account id becomes the stored user id, while only the id token goes to the
                // backend.
                connectWithGoogle(signInResult.getSignInAccount().getId(), signInResult.getSignInAccount().getIdToken());
            } else {
                unblockScreen();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is bound to the host activity's lifecycle, and connection failures show the
        // no-connection toast.
        googleLoginClient = GoogleLoginClient.autoManagedInstance(getActivity(), new ConnectionFailedListener());

    }

    @Override
    public void onStop() {
        super.onStop();
        googleLoginClient.tearDownAutoManged();
    }

    private boolean googleLoginSuccessful(GoogleSignInResult googleSignInResult) {
        return googleSignInResult.isSuccess() && googleSignInResult.getSignInAccount() != null;
    }

    /**
     * Switches the user and navigates on the UI thread, and does nothing when the fragment has no
     * activity. The account is recorded as REGULAR, with the application id taken from the
     * delivered details.
     */
    protected void onLoginSuccess(final BellabexDeliverable<Details> deliverable, final String email, final String password) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final String appId = deliverable.getContent().getApplicationId();
                    BellabexApplication.changeUser(email, appId, PlayerType.REGULAR);
                    SignInFragment.backToSettings(getActivity(), email, password);
                }
            });
        }
    }

    @OnTextChanged({R.id.email, R.id.password})
    @Optional
    void onTextChanged(CharSequence text) {
        // Re-evaluated on every edit of either field, so the button always reflects the current
        // text.
        continueView.setEnabled(validation());
    }

    @OnFocusChange(R.id.email)
    void onFocusChange(boolean hasFocus) {
        // Email validation runs only when the field loses focus.
        if (!hasFocus && emailView != null) {
            checkEmail();
        }
    }

    protected boolean checkEmail() {
        boolean result = emailValidation();
        // INVISIBLE rather than GONE keeps the error's space in the layout, so showing the error
        // does not shift other views.
        emailErrorView.setVisibility(result ? View.INVISIBLE : View.VISIBLE);
        if (!result) {
            // Focus is requested from a posted runnable, so it runs after the current focus event
            // has been handled.
            emailView.post(new Runnable() {
                @Override
                public void run() {
                    emailView.requestFocus();
                }
            });
        }
        return result;
    }

    protected boolean validation() {
        boolean validButtons = emailValidation() && passwordValidation();
        return validButtons;
    }

    protected boolean passwordValidation() {
        // A missing password field passes; otherwise the text needs at least six characters, so
        // "abcde" fails and "abcdef" passes.
        return (passwordView == null || passwordView.getText().length() >= 6);
    }

    protected boolean emailValidation() {
        return EMAIL_VALIDATOR.validate(emailView.getText().toString());
    }

    private void connectWithFacebook(String fbUserId, String fbToken) {
        // The Facebook use case receives both the user id and the token, while the Google one
        // below receives only the token.
        LoginWithFacebookUseCase loginWithFacebookUseCase = new LoginWithFacebookUseCase(BellabexSdk.getCurrentApplicationId(), fbUserId, fbToken);
        loginWithFacebookUseCase.performAndObserve()
                .subscribe(getLoginReaction(fbUserId, PlayerType.FACEBOOK));
    }

    private void connectWithGoogle(String googleUserId, String googleToken) {
        LoginWithGoogleUseCase loginWithGoogleUseCase = new LoginWithGoogleUseCase(BellabexSdk.getCurrentApplicationId(), googleToken);
        loginWithGoogleUseCase.performAndObserve()
                .subscribe(getLoginReaction(googleUserId, PlayerType.GOOGLE));
    }

    @NonNull
    private Subscriber<LoginResponse> getLoginReaction(final String userId, final PlayerType playerLoginType) {
        final Subscriber<LoginResponse> subscriber = new Subscriber<LoginResponse>() {
            @Override
            public void onCompleted() {
                // empty
            }

            @Override
            public void onError(Throwable e) {
                // Any error logs out of Facebook, even on a Google attempt, then hides the
                // progress bar and shows the no-connection toast.
                LoginManager.getInstance().logOut();
                unblockScreen();
                showMessageNoConnection();
            }

            @Override
            public void onNext(LoginResponse loginResponse) {
                // A non-success status only hides the progress bar and shows no message.
                if (loginResponse.getStatus().getReturnCode().equals(Status.SUCCESS)) {
                    final Activity activity = getActivity();
                    // When the activity is gone or finishing, nothing is stored and the progress
                    // bar is left as it is.
                    if (activity != null && !activity.isFinishing()) {
                        BellabexApplication.changeUser(userId, loginResponse.getDetails().getApplicationId(), playerLoginType);
                        unblockScreen();
                        // Empty email and password are passed because social logins have neither.
                        SignInFragment.backToSettings(getActivity(), "", "");
                    }
                } else {
                    unblockScreen();
                }
            }
        };
        return subscriber;
    }

    private class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            showMessageNoConnection();
        }
    }

    private void blockScreen() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showMessageNoConnection() {
        // The toast is skipped when there is no live activity.
        if(getActivity() != null && !getActivity().isFinishing()) {
            BellabexToast.show(getActivity(), R.string.no_internet_connection);
        }
    }
}
