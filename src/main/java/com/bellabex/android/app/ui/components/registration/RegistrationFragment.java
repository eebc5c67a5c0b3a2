/*
 * Registration screen that, once checkEmail passes, sends the typed email and password to the
 * player service's activatePlayer with type "EMAIL" and two false flags. On success it hands off
 * to the inherited onLoginSuccess; on failure it shows a toast chosen by error kind and code. The
 * sign-in link opens the sign-in screen through the intent dispatcher. Activity results go to both
 * the superclass and the inherited callbackManager. The log helpers each build one parameter set
 * and log one named analytics event.
 */
package com.bellabex.android.app.ui.components.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.notifications.inapp.BellabexToast;
import com.bellabex.android.common.model.ApiStatusCode;
import com.bellabex.android.common.model.player.Details;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.common.util.AnalyticsLogger;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.services.player.CiniKitPlayerService;

public class RegistrationFragment extends BaseEmailPasswordFragment {

  /**
   * Bound by the view injector, which also clears it to null on reset; it is passed to openSignIn
   * as the source view.
   */
  @InjectView(R.id.sign_in)
  View signInView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_registration, container, false);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Without this call the inherited callback manager would not receive results of activities it
    // started.
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  @OnClick(R.id.sign_in)
  void signInClick() {
    getIntentDispatcher().openSignIn(signInView);
  }

  @OnClick(R.id.continue_button)
  void continueClick() {
    // Nothing is sent unless checkEmail returns true; the password is read as typed, with no check
    // here.
    if (checkEmail()) {
      final String email = emailView.getText().toString();
      final String password = passwordView.getText().toString();
      final CiniKitPlayerService service =
          (CiniKitPlayerService) BellabexSdk.getService(Service.PLAYER);

      service.activatePlayer(email, password, "EMAIL",
          false, false,
          new CiniKitObjectCallback<Details>() {

            @Override
            public void onFailure(final BellabexError error) {
              // The failure can arrive after the fragment has detached, when getActivity returns
              // null; then no message is shown.
              final Activity activity = getActivity();

              if (activity != null) {
                // Posting through runOnUiThread keeps the toast on the main thread, whatever
                // thread delivered the failure.
                activity.runOnUiThread(new Runnable() {

                  @Override
                  public void run() {
                    // Order matters: a REQUEST_FAILED kind wins over any code, and the null check
                    // sends a missing code to the generic registration error.
                    if (error.getKind().equals(BellabexErrorKind.REQUEST_FAILED)) {
                      BellabexToast.show(activity, R.string.no_internet_connection);
                    } else if (error.getCode() != null
                        && error.getCode() == ApiStatusCode.INVALID_LOGIN_DETAILS) {
                      // During registration, an invalid-login-details code is shown as the email
                      // already being registered.
                      BellabexToast.show(activity, R.string.email_already_register,
                          BellabexToast.Length.LONG);
                    } else {
                      BellabexToast.show(activity, R.string.registration_error,
                          BellabexToast.Length.LONG);
                    }
                  }
                });
              }
            }

            @Override
            public void onSuccess(BellabexDeliverable<Details> deliverable) {
              // Unlike failure, success is passed on without runOnUiThread, with the email and
              // password captured before the call.
              onLoginSuccess(deliverable, email, password);
            }
          });
    }
  }

  /**
   * Builds the fragment with no arguments bundle.
   */
  public static Fragment getInstance() {
    return new RegistrationFragment();
  }

  private void logRegistrationFailed(String registrationFailReason) {
    AnalyticsLogger.ParamsBuilder paramsBuilder = AnalyticsLogger.ParamsBuilder.create();
    paramsBuilder.addParams("REGISTRATION_FAIL_REASON",
        registrationFailReason);
    AnalyticsLogger.ANALYTICS_LOGGER.logEvent("REGISTER_FAILED", paramsBuilder);
  }

  private void logLoginFailed(String loginFailReason) {
    AnalyticsLogger.ParamsBuilder paramsBuilder = AnalyticsLogger.ParamsBuilder.create();
    paramsBuilder.addParams("LOGIN_FAIL_REASON", loginFailReason);
    AnalyticsLogger.ANALYTICS_LOGGER.logEvent("LOGIN_FAILED", paramsBuilder);
  }

  private void logLogin(String loginType) {
    AnalyticsLogger.ParamsBuilder paramsBuilder = AnalyticsLogger.ParamsBuilder.create();
    paramsBuilder.addParams("LOGIN_TYPE", loginType);
    // SOURCE is the previous screen name as recorded by the analytics logger.
    paramsBuilder.addParams("SOURCE",
        AnalyticsLogger.ANALYTICS_LOGGER.getPreviousScreenName());
    AnalyticsLogger.ANALYTICS_LOGGER.logEvent("LOGIN", paramsBuilder);
  }

  private void logRegister(String registerType) {
    AnalyticsLogger.ParamsBuilder paramsBuilder = AnalyticsLogger.ParamsBuilder.create();
    paramsBuilder.addParams("REGISTRATION_TYPE", registerType);
    paramsBuilder.addParams("SOURCE",
        AnalyticsLogger.ANALYTICS_LOGGER.getPreviousScreenName());
    AnalyticsLogger.ANALYTICS_LOGGER.logEvent("REGISTER", paramsBuilder);
  }
}
