/*
 * Drives the sign-in screen. Once checkEmail accepts the entered email, it sends email and
 * password to the player service's activatePlayer and shows a progress view while the request
 * runs. Success goes to the base class's onLoginSuccess. On failure the progress view is hidden
 * and a toast chosen by error kind is shown, but only while the activity is alive. backToSettings
 * reopens the preferences screen and passes the password along when a reset is recorded for that
 * email. setEmail lets the hosting activity prefill the email.
 */
package com.bellabex.android.app.ui.components.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.components.preferences.AppPreferences;
import com.bellabex.android.app.ui.components.preferences.PreferencesActivity;
import com.bellabex.android.app.ui.components.registration.BaseEmailPasswordFragment;
import com.bellabex.android.app.ui.core.common.notifications.inapp.BellabexToast;
import com.bellabex.android.common.model.player.Details;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.services.player.CiniKitPlayerService;

public class SignInFragment extends BaseEmailPasswordFragment {

    /**
     * Intent extra key under which backToSettings hands the password to the preferences screen.
     */
    public final static String EXTRA_CHANGE_PASSWORD = "change_password";

    @InjectView(R.id.reset_password)
    View resetPasswordView;

    @InjectView(R.id.cm_std_progress)
    View progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress view starts hidden and is shown only once a sign-in request is sent.
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the default handling, results are also passed to callbackManager, a base-class
        // field.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void setEmail(String email) {
        // The views are null before the view is created or after it is reset, and a missing login
        // extra gives null; nothing changes in any of these cases.
        if (email == null || emailView == null || passwordView == null) {
            return;
        }
        emailView.setText(email);
        // The email is already filled in, so focus moves straight to the password field.
        passwordView.requestFocus();
    }

    @OnClick(R.id.continue_button)
    void continueClick(){
        // If checkEmail returns false, no request is sent and the progress view stays hidden.
        if(checkEmail()) {
            // Both strings are read before the asynchronous call, so the callback uses exactly
            // what was submitted even if the fields change later.
            final String email = emailView.getText().toString();
            final String password = passwordView.getText().toString();

            CiniKitPlayerService ciniKitPlayerService =
                    (CiniKitPlayerService) BellabexSdk.getService(Service.PLAYER);

            // The failure branch hides this again; the success branch leaves it to onLoginSuccess.
            progressView.setVisibility(View.VISIBLE);
            ciniKitPlayerService.activatePlayer(email, password, "EMAIL", true, false, new CiniKitObjectCallback<Details>() {
                @Override
                public void onSuccess(BellabexDeliverable<Details> successData) {
                    onLoginSuccess(successData, email, password);
                }

                @Override
                public void onFailure(final BellabexError error) {
                    // Skipped when the fragment is detached or the activity is finishing, because
                    // getActivity would be null or the toast would have no live screen.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // View changes are posted with runOnUiThread so they run on the main
                        // thread, whichever thread delivers the callback.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressView.setVisibility(View.GONE);
                                // Only REQUEST_FAILED shows the no-connection message; every other
                                // error kind is reported as a wrong email or password.
                                if(error.getKind().equals(BellabexErrorKind.REQUEST_FAILED)) {
                                    BellabexToast.show(getActivity(), R.string.no_internet_connection);
                                } else {
                                    BellabexToast.show(getActivity(), R.string.wrong_email_or_password);
                                }
                            }
                        });
                    }

                }
            });
        }
    }

    /**
     * CLEAR_TOP removes activities above an existing preferences instance. When a reset is
     * recorded for this email, SINGLE_TOP is added so that instance receives the intent through
     * onNewIntent with the password under EXTRA_CHANGE_PASSWORD. Otherwise no password is
     * attached.
     */
    public static void backToSettings(Activity activity, String email, String password) {
        Intent intent = PreferencesActivity.newInstance(activity);
        AppPreferences preferences = new AppPreferences(activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(preferences.isPasswordHasBeenReset(email)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(EXTRA_CHANGE_PASSWORD, password);
        }
        activity.startActivity(intent);
    }

    @OnClick(R.id.reset_password)
    void resetClick(){
        getIntentDispatcher().openResetPassword(resetPasswordView);
    }

    public static SignInFragment getInstance() {
        return new SignInFragment();
    }

}
