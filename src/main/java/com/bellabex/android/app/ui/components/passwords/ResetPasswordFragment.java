/*
 * Sends a password reminder for the email in the form and, on success, marks that email as reset
 * before sending the user back to sign-in. The email field is pre-filled from the signed-in player
 * when one exists. The reset flag written here makes ChangePasswordActivity ask before leaving,
 * until a successful change in ChangePasswordFragment clears it. Results arrive through a
 * callback, so each branch checks that the activity is still usable and posts UI work with
 * runOnUiThread.
 */
package com.bellabex.android.app.ui.components.passwords;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.components.preferences.AppPreferences;
import com.bellabex.android.app.ui.components.registration.BaseEmailPasswordFragment;
import com.bellabex.android.app.ui.components.signin.SignInActivity;
import com.bellabex.android.app.ui.core.common.notifications.inapp.BellabexToast;
import com.bellabex.android.common.kit.Player;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitErrorCallback;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.services.player.CiniKitPlayerService;

/**
 * Contains the interface required to reset the password, as well as the error handling.
 */
public class ResetPasswordFragment extends BaseEmailPasswordFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_reset_password, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The null checks let the screen open with an empty email field when no player or email is
        // available.
        Player player = BellabexSdk.getPlayer();

        // Fill in email if they are logged in
        if (player != null && player.getEmail() != null)
        {
            emailView.setText(player.getEmail());
        }

    }


    @OnClick(R.id.continue_button)
    void continueClick()
    {
        final CiniKitPlayerService service = (CiniKitPlayerService) BellabexSdk.getService(Service.PLAYER);
        // The email is sent exactly as typed, and the same string is the key for the reset flag
        // and the value pre-filled on sign-in.
        final String email = emailView.getText().toString();
        
        service.passwordReminder(email, new CiniKitErrorCallback()
        {
            @Override
            public void onFailure(final BellabexError error)
            {
                // Skips all UI when the fragment is detached or its activity is finishing, since
                // there is no live screen to show a toast on.
                if (ResetPasswordFragment.this.getActivity() != null && !ResetPasswordFragment.this.getActivity()
                        .isFinishing())
                {
                    ResetPasswordFragment.this.getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Only REQUEST_FAILED is reported as a connectivity problem; every
                            // other error kind is shown as an unregistered email.
                            if (error.getKind().equals(BellabexErrorKind.REQUEST_FAILED))
                            {
                                BellabexToast.show(getActivity(), R.string.no_internet_connection);
                            }
                            else
                            {
                                BellabexToast.show(getActivity(),
                                        R.string.email_not_register,
                                        BellabexToast.Length.LONG);
                            }
                        }
                    });
                }
            }


            @Override
            public void onSuccess()
            {
                if (ResetPasswordFragment.this.getActivity() != null && !ResetPasswordFragment.this.getActivity()
                        .isFinishing())
                {
                    // mark the password of this email as reset, so the temporary
                    // password has to be changed before leaving the change password screen.
                    AppPreferences preferences = new AppPreferences(getActivity());
                    // Written before the switch to the UI thread and only while the activity is
                    // alive, so a success that arrives after the screen has closed leaves the flag
                    // unset.
                    preferences.setPasswordHasBeenReset(email, true);

                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The dialog is not cancelable, so OK is the only way out and always
                            // leads to sign-in.
                            new AlertDialog.Builder(getActivity(), R.style.Bellabex_AppTheme_Dialog)
                                    .setMessage(R.string.reset_password_instruction)
                                    .setCancelable(false)
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i)
                                        {
                                            // With CLEAR_TOP and SINGLE_TOP, an existing
                                            // SignInActivity in the task has the activities above
                                            // it finished and receives this intent itself.
                                            // Otherwise a new instance starts with the email.
                                            Intent intent = SignInActivity.getInstance(getContext(), email);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            getActivity().startActivity(intent);
                                        }
                                    })
                                    .show();
                        }
                    });
                }
            }
        });
    }


    /**
     * No arguments are set; the fragment reads what it needs from the player and the form.
     */
    public static Fragment getInstance()
    {
        return new ResetPasswordFragment();
    }
}
