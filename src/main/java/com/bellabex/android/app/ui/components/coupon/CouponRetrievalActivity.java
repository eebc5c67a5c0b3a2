/*
 * Hosts the coupon retrieval fragment in a single fragment container and records whether back
 * should currently be blocked. Callers build the launch intent with getInstance, which stores the
 * basket item id. onCreate reads that id back and passes it to the fragment. The fragment turns
 * blocking on through the BackBlocker interface while it shows progress, and off again for the
 * form and result views.
 */
package com.bellabex.android.app.ui.components.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.BackBlocker;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;

/**
 * The activity for retrieving vouchers
 */
public class CouponRetrievalActivity extends BaseActivity implements BackBlocker {

	private static final String EXTRA_BASKET_ID = CouponRetrievalActivity.class.getName() + ".EXTRA_BASKET_ID";

	private static final String EXTRA_CONTENT = CouponRetrievalActivity.class.getName() + ".CONTENT";

	private static final String FRAGMENT_TAG = CouponRetrievalActivity.class.getName() + ".FRAGMENT";

	/**
	 * Starts false, so back is allowed until the fragment switches to its progress view.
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

		setTitle(getString(R.string.navbar_title_claim_coupon));

		getBellabexActionbar().goTransparent();
		getBellabexActionbar().setBackDrawable(R.drawable.back_round_icon);

		// getExtras comes from BaseActivity. The id is the one getInstance stored under
		// EXTRA_BASKET_ID.
		final String basketItemId = getExtras().getString(EXTRA_BASKET_ID);

		final Fragment fragment = CouponRetrievalFragment.getInstance(basketItemId);

		// The fixed tag identifies the fragment within the container. A new fragment instance is
		// still built on every onCreate call.
		addContentFragmentIfMissing(fragment, FRAGMENT_TAG);

	}

	/**
	 * Returns the Intent for this activity
	 */
	public static Intent getInstance(final Context context, final String basketItemId) {
		final Intent intent = new Intent(context, CouponRetrievalActivity.class);

		final Bundle bundle = new Bundle();
		// EXTRA_CONTENT is stored as null, and onCreate reads only the basket id.
		bundle.putParcelable(EXTRA_CONTENT, null);
		bundle.putString(EXTRA_BASKET_ID, basketItemId);

		intent.putExtras(bundle);

		return intent;

	}
}
