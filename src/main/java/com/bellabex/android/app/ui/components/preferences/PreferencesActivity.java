/*
 * Settings screen that hosts PreferencesFragment in its own container layout under the settings
 * title. When a running instance receives a new Intent with a "change_password" extra, it opens
 * the change-password screen with that value.
 */
package com.bellabex.android.app.ui.components.preferences;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.components.passwords.ChangePasswordActivity;
import com.bellabex.android.app.ui.core.common.activity.AudioServiceUnawareActivity;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;

/**
 * Holder for {@link PreferencesFragment}.
 */
public class PreferencesActivity extends BaseActivity implements AudioServiceUnawareActivity {

    private static final String FRAGMENT_TAG = PreferencesActivity.class.getName() + ".FRAGMENT";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perferences_fragment_container);
        setTitle(R.string.action_settings);
        final Fragment fragment = PreferencesFragment.newInstance();
        // The fragment is built on every onCreate; the base class decides under FRAGMENT_TAG
        // whether to add it.
        addContentFragmentIfMissing(fragment, FRAGMENT_TAG);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // onNewIntent runs only when an existing instance gets the Intent; a fresh launch goes
        // through onCreate and ignores the extra.
        super.onNewIntent(intent);
        String password = intent.getStringExtra("change_password");
        // Intents without the extra change nothing here.
        if (password != null) startActivity(ChangePasswordActivity.getInstance(this, password));
    }

    /**
     * Plain launch Intent with no extras, so it never triggers the change-password redirect.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, PreferencesActivity.class);
    }
}
