/*
 * Screen that hosts EditDetailsFragment in the default fragment container and sets the
 * edit-details title. newInstance builds the Intent that starts it.
 */
package com.bellabex.android.app.ui.components.preferences;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.AudioServiceUnawareActivity;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;

/**
 * Holder for {@link EditDetailsFragment}.
 */
public class EditDetailsActivity extends BaseActivity implements AudioServiceUnawareActivity {

    /**
     * The class name makes the tag unique to this activity.
     */
    private static final String FRAGMENT_TAG = EditDetailsActivity.class.getName() + ".FRAGMENT";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_fragment_container);
        setTitle(R.string.prefs_edit_details_title);
        final Fragment fragment = EditDetailsFragment.newInstance();
        // A new fragment is built on every onCreate; the base class decides under FRAGMENT_TAG
        // whether to add it.
        addContentFragmentIfMissing(fragment, FRAGMENT_TAG);
    }

    public static Intent newInstance(Context context) {
        return new Intent(context, EditDetailsActivity.class);
    }
}
