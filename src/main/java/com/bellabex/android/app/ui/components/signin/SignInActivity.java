/*
 * Hosts the sign-in fragment in a single content container. It reuses the fragment found by tag
 * after recreation instead of adding a second one. The static getInstance methods build the
 * starting intent with an optional login under EXTRA_LOGIN. onNewIntent passes that login into the
 * existing fragment's email field.
 */
package com.bellabex.android.app.ui.components.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.actionbar.ActionbarListeningIcon;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;

public class SignInActivity extends BaseActivity {

    public final static String EXTRA_LOGIN = "login";

    private final static String FRAGMENT_TAG = SignInActivity.class.getName()+".FRAGMENT";

    private SignInFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_fragment_container);
        setTitle(R.string.prefs_sign_in_title);
        // Looking the fragment up by tag first means that, after recreation, the restored instance
        // is kept and no duplicate is created.
        fragment = (SignInFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = SignInFragment.getInstance();
        }
        addContentFragmentIfMissing(fragment, FRAGMENT_TAG);
        ((ActionbarListeningIcon)getBellabexActionbar()).hideListeningIcon();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (fragment != null) {
            // The extra may be absent or null, and setEmail returns without changes in that case.
            fragment.setEmail(intent.getStringExtra(EXTRA_LOGIN));
        }
    }

    public static Intent getInstance(Context context) {
        return getInstance(context,null);
    }

    /**
     * The login extra is put even when login is null, as the one-argument overload does.
     */
    public static Intent getInstance(Context context, String login) {
        Intent result = new Intent(context, SignInActivity.class);
        result.putExtra(EXTRA_LOGIN,login);
        return result;
    }
}
