/*
 * Hosts a RegistrationFragment in the default single-fragment container layout under the
 * registration title, and hides the action bar's listening icon. getInstance builds the Intent
 * that starts it.
 */
package com.bellabex.android.app.ui.components.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.actionbar.ActionbarListeningIcon;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;

public class RegistrationActivity extends BaseActivity {

    /**
     * The tag is built from the class name and identifies this activity's content fragment.
     */
    private static final String FRAGMENT_TAG = RegistrationActivity.class.getName() + ".FRAGMENT";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_fragment_container);
        setTitle(R.string.registration_title);
        Fragment fragment = RegistrationFragment.getInstance();
        addContentFragmentIfMissing(fragment, FRAGMENT_TAG);
        ((ActionbarListeningIcon) getBellabexActionbar()).hideListeningIcon();
    }

    public static Intent getInstance(Context context) {
        return new Intent(context, RegistrationActivity.class);
    }
}
