/*
 * Shows a terms-and-conditions screen. A caller builds the launch intent with getIntent and passes
 * the terms text; onCreate gives that text to a TermsFragment in the default fragment container,
 * sets the screen title and hides the actionbar listening icon.
 */
package com.bellabex.android.app.ui.components.legal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.actionbar.ActionbarListeningIcon;
import com.bellabex.android.app.ui.core.common.activity.BaseHeaderActivity;

public class TermsActivity extends BaseHeaderActivity {

    public static final String EXTRA_TERMS = "extra_terms";
    public static final String FRAGMENT_TAG = TermsActivity.class.getName() + ".FRAGMENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_fragment_container);
        setTitle(R.string.terms_and_conditions);
        Fragment f = TermsFragment.getInstance(getIntent().getStringExtra(EXTRA_TERMS));
        addContentFragmentIfMissing(f, FRAGMENT_TAG);

        ((ActionbarListeningIcon)getBellabexActionbar()).hideListeningIcon();
    }

    /**
     * Stores the terms as a char sequence under EXTRA_TERMS. onCreate reads it back with
     * getStringExtra, which returns the String passed here.
     */
    public static Intent getIntent(Context context, String terms) {
        Intent i = new Intent(context, TermsActivity.class);
        Bundle b = new Bundle();
        b.putCharSequence(EXTRA_TERMS, terms);
        i.putExtras(b);
        return i;
    }
}
