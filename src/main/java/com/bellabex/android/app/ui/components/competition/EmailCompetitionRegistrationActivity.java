package com.bellabex.android.app.ui.components.competition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.BackBlocker;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;

/**
 * An activity that is used for prompting the user for its email address in order to
 * register for a competition. The activity has a transparent actionbar.
 *
 */
public class EmailCompetitionRegistrationActivity extends BaseActivity implements BackBlocker {

    /**
     * Isolated fragment tag for this class.
     */
    private static final String FRAGMENT_TAG = EmailCompetitionRegistrationActivity.class.getName()
            + ".FRAGMENT";

    /**
     * key: EXTRA_CONTENT
     * value: content parcelable
     */
    private static final String EXTRA_CONTENT = EmailCompetitionRegistrationActivity.class.getName()
            + ".EXTRA_CONTENT";

    /**
     * key: EXTRA_BASKET_ID
     * value: basket content id
     */
    private static final String EXTRA_BASKET_ID = EmailCompetitionRegistrationActivity.class.getName()
            + ".EXTRA_BASKET_ID";

    /**
     * Set by the fragment: true while its progress view shows, false once the content or result
     * view shows.
     */
    private boolean mBackBlocked = false;

    @Override
    public boolean isBackBlockingEnabled() {
        return mBackBlocked;
    }

    @Override
    public void setBackBlockingEnabled(final boolean enabled) {
        mBackBlocked = enabled;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_fragment_container);

        setTitle(getString(R.string.navbar_title_enter_competition));
        getBellabexActionbar().goTransparent();
        getBellabexActionbar().setBackDrawable(R.drawable.back_round_icon);

        // Read from the extras that getInstance puts on the intent; null if the activity is
        // started without EXTRA_BASKET_ID.
        final String basketItemId = getExtras().getString(EXTRA_BASKET_ID);
        final Fragment fragment = EmailCompetitionRegistrationFragment.getInstance(basketItemId);
        // FRAGMENT_TAG is a constant, so every creation of this activity uses the same tag for its
        // content fragment.
        addContentFragmentIfMissing(fragment, FRAGMENT_TAG);
    }

    /**
     * Creates an intent which is able to start this class.
     *
     * @param context calling context
     * @param basketItemId id of the basket item to register for
     * @return fully qualified intent
     */
    public static Intent getInstance(final Context context, final String basketItemId) {
        final Intent intent = new Intent(context, EmailCompetitionRegistrationActivity.class);
        final Bundle extras = new Bundle();
        extras.putParcelable(EXTRA_CONTENT, null);
        // Keys are prefixed with this class name so they do not clash with other extras on the
        // same intent.
        extras.putString(EXTRA_BASKET_ID, basketItemId);
        intent.putExtras(extras);
        return intent;
    }
}
