package com.bellabex.android.app.ui.components.passwords;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.actionbar.ActionbarListeningIcon;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;

/**
 * Activity for the user to enter an email for resetting the password.
 */
public class ResetPasswordActivity extends BaseActivity
{
    /**
     * Tag under which addContentFragmentIfMissing adds the content fragment and looks it up again.
     */
    private static final String FRAGMENT_TAG = ResetPasswordActivity.class.getName() + ".FRAGMENT";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_fragment_container);

        setTitle(R.string.registration_reset_password);

        // A new fragment is created on every onCreate, but it is added only when none with this
        // tag exists.
        Fragment fragment = ResetPasswordFragment.getInstance();
        addContentFragmentIfMissing(fragment, FRAGMENT_TAG);

        // hide the listening icon
        ((ActionbarListeningIcon) getBellabexActionbar()).hideListeningIcon();
    }


    /**
     * A static getter for the intent required to launch this activity.
     *
     * @param context the context that will start this activity
     * @return the proper start intent of this activity
     */
    public static Intent getInstance(Context context)
    {
        // No extras are passed; the fragment pre-fills the email from the signed-in player.
        return new Intent(context, ResetPasswordActivity.class);
    }
}
