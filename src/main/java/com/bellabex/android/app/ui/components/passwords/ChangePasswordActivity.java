/*
 * Hosts ChangePasswordFragment in a single-fragment container and decides what Back does. Callers
 * build the launch intent with one of the getInstance overloads, and a password extra, when
 * present, is handed to the fragment as the current password. On Back, a per-email flag in app
 * preferences chooses between leaving at once and asking for confirmation first. The reset flow
 * sets that flag, and a successful change in the fragment clears it.
 */
package com.bellabex.android.app.ui.components.passwords;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.actionbar.ActionbarListeningIcon;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.common.kit.Player;
import com.bellabex.android.core.BellabexSdk;

/**
 * This activity will allow any player to update their password.
 * If a password is passed in, it is used as the current password.
 * While a reset password is still pending, leaving asks for confirmation first.
 */
public class ChangePasswordActivity extends BaseActivity
{
    /**
     * Tag the content fragment is registered under: the fully qualified class name followed by
     * ".FRAGMENT".
     */
    private static final String FRAGMENT_TAG = ChangePasswordActivity.class.getName() + ".FRAGMENT";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_fragment_container);

        setTitle(R.string.prefs_change_password_title);

        // Without the extra, getStringExtra yields null, so the fragment keeps the current
        // password field visible for a normal change.
        Fragment fragment = ChangePasswordFragment.getInstance(getIntent().getStringExtra(ChangePasswordFragment.CHANGE_PASS));
        addContentFragmentIfMissing(fragment, FRAGMENT_TAG);

        // hide the listening icon
        ((ActionbarListeningIcon) getBellabexActionbar()).hideListeningIcon();
    }


    public static Intent getInstance(Context context)
    {
        return new Intent(context, ChangePasswordActivity.class);
    }


    /**
     * The given password becomes the fragment's current password, and the fragment hides that
     * field so the user only enters the new one.
     */
    public static Intent getInstance(Context context, String password)
    {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtra(ChangePasswordFragment.CHANGE_PASS, password);
        return intent;
    }


    @Override
    public void onBackPressed()
    {
        Player player = BellabexSdk.getPlayer();

        // The flag is stored per email, so only a reset done for the signed-in player's email
        // triggers the prompt.
        if (getAppPreferences().isPasswordHasBeenReset(player.getEmail()))
        {
            // The dialog is not cancelable, so it can only be closed by choosing Yes to leave or
            // No to stay on the screen.
            new AlertDialog.Builder(this, R.style.Bellabex_AppTheme_Dialog)
                    .setMessage(R.string.leave_before_changing_temporary_password)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            // Leaves without changing the password, so the reset flag stays set
                            // and the prompt appears again on the next visit.
                            ChangePasswordActivity.this.finish();
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            dialogInterface.dismiss();
                        }
                    })
                    .show();
        }
        else
        {
            super.onBackPressed();
        }
    }
}
