package com.bellabex.android.app.ui.components.passwords;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.components.preferences.AppPreferences;
import com.bellabex.android.app.ui.core.common.fragment.BaseFragment;
import com.bellabex.android.app.ui.core.common.notifications.inapp.BellabexToast;
import com.bellabex.android.common.kit.Player;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitErrorCallback;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.services.player.CiniKitPlayerService;

/**
 * Fragment for change password.
 * Changes the current password to a new one, which also clears a pending password reset.
 */
public class ChangePasswordFragment extends BaseFragment
{
    /**
     * Key for both the intent extra in ChangePasswordActivity and this fragment's argument holding
     * the password to pre-fill.
     */
    public static final String CHANGE_PASS = "change_password";

    @InjectView(R.id.current_password) EditText currentPasswordView;
    @InjectView(R.id.new_password) EditText newPasswordView;
    @InjectView(R.id.continue_button) View continueView;
    @InjectView(R.id.reset_password) View resetPasswordView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }


    /**
     * The button is enabled only while both fields hold at least 6 characters (see
     * onPasswordChange).
     */
    @OnClick(R.id.continue_button)
    void continueClick()
    {
        // player is dereferenced here and again in onSuccess, so a signed-in player is expected.
        final Player player = BellabexSdk.getPlayer();
        final AppPreferences prefs = new AppPreferences(getActivity());
        CiniKitPlayerService service = (CiniKitPlayerService) BellabexSdk.getService(Service.PLAYER);

        String oldPassword = currentPasswordView.getText().toString();
        String newPassword = newPasswordView.getText().toString();

        // Checked locally before any request, and the comparison is exact, so "Secret1" and
        // "secret1" count as different passwords.
        if (oldPassword.equals(newPassword))
        {
            BellabexToast.show(getActivity(), R.string.new_password_cannot_be_the_same, BellabexToast.Length.LONG);
            return;
        }

        // The callbacks may arrive off the main thread, so both hop to the UI thread before
        // showing toasts or finishing.
        service.changePassword(player.getEmail(), oldPassword, newPassword, new CiniKitErrorCallback()
        {
            @Override
            public void onFailure(final BellabexError error)
            {
                // the fragment may have been detached while the request was running
                if (getActivity() == null)
                {
                    return;
                }

                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // REQUEST_FAILED is shown as a connectivity problem, and every other kind
                        // as wrong credentials.
                        if (error.getKind().equals(BellabexErrorKind.REQUEST_FAILED))
                        {
                            BellabexToast.show(getActivity(), R.string.no_internet_connection);
                        }
                        else
                        {
                            BellabexToast.show(getActivity(),
                                    R.string.wrong_email_or_password,
                                    BellabexToast.Length.LONG);
                        }
                    }
                });
            }


            @Override
            public void onSuccess()
            {
                // Clears the pending-reset flag so ChangePasswordActivity no longer asks
                // for confirmation on back.
                prefs.setPasswordHasBeenReset(player.getEmail(), false);

                // the fragment may have been detached while the request was running
                if (getActivity() == null)
                {
                    return;
                }

                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        BellabexToast.show(getActivity(), R.string.password_changed, BellabexToast.Length.LONG);
                        getActivity().finish();
                    }
                });
            }
        });
    }


    /**
     * Runs on every edit of either field, including the setText in onViewCreated, so a pre-filled
     * current password counts towards the check.
     */
    @OnTextChanged({R.id.current_password, R.id.new_password})
    void onPasswordChange()
    {
        // Minimum length is 6, so "abcde" keeps the button disabled and "abcdef" allows it.
        boolean correctPass = currentPasswordView.getText().length() >= 6;
        boolean correctNewPass = newPasswordView.getText().length() >= 6;

        boolean enableButton = correctPass && correctNewPass;
        continueView.setEnabled(enableButton);
    }


    /**
     * Goes to reset password pages
     */
    @OnClick(R.id.reset_password)
    void resetClick()
    {
        getIntentDispatcher().openResetPassword(resetPasswordView);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Views have to be bound before the argument below is applied to currentPasswordView.
        ButterKnife.inject(this, view);

        // This shouldn't hit a null pointer, if this fragment wasn't started properly
        // then we could safely just crash.
        String password = getArguments().getString(CHANGE_PASS);

        // Null means a normal change, and the field stays visible for typing.
        if (password != null)
        {
            // set the current password to the one already given,
            // then hide this field so they aren't interacting with it.
            currentPasswordView.setText(password);
            currentPasswordView.setVisibility(View.GONE);
        }
    }


    /**
     * Gets a new password change fragment and starts it with arguments that we have been supplied.
     * If our password is null, then it will be a normal password change where the current
     * password has to be entered.
     *
     * @param password The password to set to our current password field (or null if not needed)
     * @return the valid password change fragment.
     */
    public static Fragment getInstance(String password)
    {
        Fragment fragment = new ChangePasswordFragment();
        Bundle arguments = new Bundle();
        // A null password is still stored and reads back as null in onViewCreated.
        arguments.putString(CHANGE_PASS, password);
        fragment.setArguments(arguments);

        return fragment;
    }
}
