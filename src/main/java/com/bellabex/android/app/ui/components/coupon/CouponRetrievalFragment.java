/*
 * Drives the coupon claim screen for one basket item and switches a ViewFlipper among progress,
 * claim form and result views. When the view is created, it loads the basket item using the id in
 * its arguments. setUp then shows an existing coupon, builds a keyed-entry form, or requests the
 * coupon at once. Both service callbacks move to the UI thread before touching views. handleResult
 * either fills the result view, or passes barcode formats to a separate screen and finishes the
 * activity. Each view switch also sets the host's back blocking, which is on only during progress.
 */
package com.bellabex.android.app.ui.components.coupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.BackBlocker;
import com.bellabex.android.app.ui.core.common.error.UiDataLoadErrorFactory;
import com.bellabex.android.app.ui.core.common.fragment.BaseFragment;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.status.CouponStatus;
import com.bellabex.android.common.model.content.ContentDetails;
import com.bellabex.android.common.model.content.types.RedemptionFlowType;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.util.AnalyticsLogger;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.services.campaign.CiniKitCampaignService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.ui.model.barcode.BarcodeDisplayable;
import com.bellabex.android.ui.model.barcode.BarcodeFormat;

import java.util.Locale;

/**
 * The fragment which obtains and displays vouchers
 */
public class CouponRetrievalFragment extends BaseFragment {

	private static final String EXTRA_BASKET_ID = CouponRetrievalFragment.class.getName() + ".EXTRA_BASKET_ID";

	private static final String EXTRA_CONTENT = CouponRetrievalFragment.class.getName() + ".EXTRA_CONTENT";

	/**
	 * These are child indices of the flipper and must match the order of its children in the
	 * layout.
	 */
	private static final int VIEW_INDEX_PROGRESS = 0;
	private static final int VIEW_INDEX_CONTENT = 1;
	private static final int VIEW_INDEX_RESULT = 2;

	/**
	 * Set only in handleResult, so onPause logs only after a coupon response has been handled.
	 */
	private BasketItem mBasketItem;

	@InjectView(R.id.text_info)
	protected TextView mTextViewInfo;

	@InjectView(R.id.coupon_code)
	protected EditText mEditTextCouponCode;

	@InjectView(R.id.button_submit)
	protected Button mButtonSubmit;

	@InjectView(R.id.text_result)
	protected TextView mTextViewResult;

	@InjectView(R.id.cm_std_view_changer)
	protected ViewFlipper mFlipper;

	/**
	 * Retrieves the coupon
	 */
	private void getCoupon(final String basketItemId, final String code) {
		// code is null for scanned coupons (see setUp) and is the typed text for keyed ones.
		final CiniKitCampaignService campaignService = (CiniKitCampaignService) BellabexSdk.getService(Service.CAMPAIGN);
		AppLog.d("Will retrieve coupon for id= " + basketItemId + " and code " + code);
		campaignService.getCoupon(basketItemId, code, new CiniKitObjectCallback<BasketItem>() {

			@Override
			public void onFailure(final BellabexError error) {
				// The callback may run off the UI thread, so the view updates are posted back to
				// it.
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						AppLog.w("Failed to get coupon with error= " + String.valueOf(error));
						handleError(error);
					}

				});

			}

			@Override
			public void onSuccess(final BellabexDeliverable<BasketItem> result) {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						handleResult(result.getContent());
					}

				});
			}
		});

	}

	private void handleError(final BellabexError error) {
		// UiDataLoadErrorFactory turns the error into user text for the info view, then the result
		// view is shown.
		mTextViewInfo.setText(UiDataLoadErrorFactory.createError(getActivity(), error).getMessage());

		showResult();
	}

	/**
	 * Handles the result when a basket item is retrieved
	 */
	private void handleResult(final BasketItem basketItem) {

		mBasketItem = basketItem;
		final String couponCode = basketItem.getDetails().getCouponCode();
		final String representationFormatString = basketItem.getContent().getDetails().getRepresentationFormat();
		// The content's representation format string decides how the coupon code is presented.
		final BarcodeFormat representationFormat = BarcodeFormat.fromString(representationFormatString);

		AppLog.d("Received response with code= " + couponCode + " and format " + representationFormat + " ("
				+ representationFormatString + ")");

		// Branch order: an empty code shows the invalid message. ALPHA_NUMERIC shows the code as
		// text. UNKNOWN shows a success message without the code. Any other format opens the
		// barcode screen.
		if (TextUtils.isEmpty(couponCode)) {
			mTextViewInfo.setText(getString(R.string.text_coupon_invalid));
			showResult();
		} else if (representationFormat == BarcodeFormat.ALPHA_NUMERIC) {

			mTextViewResult.setText(couponCode);
			mTextViewInfo.setText(getString(R.string.text_coupon_thanks_for_redeeming));
			showResult();

		} else if (representationFormat == BarcodeFormat.UNKNOWN) {

			mTextViewResult.setText(getString(R.string.text_coupon_validation_successful));
			mTextViewInfo.setText(getString(R.string.text_coupon_thanks_for_redeeming));
			showResult();

		} else {
			// The barcode screen receives the raw code together with the parsed format.
			final BarcodeDisplayable barcode = new BarcodeDisplayable(couponCode, representationFormat,
					"");

			// Open the barcode screen and close this one
			getIntentDispatcher().open(null, barcode);

			// Finishing removes this screen, so back from the barcode screen does not return to
			// the claim form.
			getActivity().finish();
		}

	}

	private boolean isCouponClaimed(final BasketItem basketItem) {
		// Claimed means the item has a non-empty code and a status other than ABSENT or UNKNOWN.
		// For example, a code with status ABSENT still goes through the keyed or scanned path.
		return !TextUtils.isEmpty(basketItem.getDetails().getCouponCode())
				&& basketItem.getDetails().getCouponStatusEnum() != CouponStatus.ABSENT
				&& basketItem.getDetails().getCouponStatusEnum() != CouponStatus.UNKNOWN;
	}

	private boolean isKeyed(final BasketItem basketItem) {
		return basketItem.getContent().getDetails().getRedemptionFlowTypeEnum() == RedemptionFlowType.KEYED;
	}

	private boolean isKeyedClaimStateValid() {
		// Only an empty field is rejected. Whitespace counts as text, so a single space enables
		// submit.
		return mEditTextCouponCode != null && !TextUtils.isEmpty(mEditTextCouponCode.getText().toString());
	}

	/**
	 * Loads data from services
	 */
	private void loadData() {
		// Progress comes first, so back is blocked while the basket item loads.
		showProgress();

		final String basketItemId = getArguments().getString(EXTRA_BASKET_ID);

		final CiniKitBasketService basketService = (CiniKitBasketService) BellabexSdk.getService(Service.BASKET);

		basketService.getBasketItemForId(basketItemId, new CiniKitObjectCallback<BasketItem>() {

			@Override
			public void onFailure(final BellabexError error) {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						AppLog.w("Failed to get basket item: " + error.getErrorMessage());
						handleError(error);
					}
				});
			}

			@Override
			public void onSuccess(final BellabexDeliverable<BasketItem> result) {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						AppLog.d(String.format(Locale.US, "Received item with id= %s and consumed flag= %s", result
								.getContent().getId(), result.getContent().getDetails().isConsumed()));
						setUp(result.getContent());

					}

				});
			}
		});
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A retained fragment keeps its object across activity recreation, but onCreateView still
		// runs again and reloads the data.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.fragment_coupon_retrieval, container, false);

		ButterKnife.inject(this, view);

		// Loading starts here, so it repeats every time the view is created.
		loadData();

		return view;

	}

	@Override
	public void onPause() {

		// Still null if the form is paused before any response, in which case nothing is logged.
		if (mBasketItem != null) {
			logRedeemSubmitEvent(mBasketItem);
		}

		super.onPause();
	}

	private void setUp(final BasketItem basketItem) {
		// Order matters. An already-claimed item is shown even when it is keyed, and only
		// unclaimed, non-keyed items trigger an immediate request.
		if (isCouponClaimed(basketItem)) {
			AppLog.d("Basket item coupon already redeemed, showing");
			handleResult(basketItem);
		} else if (isKeyed(basketItem)) {
			AppLog.d("Keyed coupon received - setting up claim screen");
			setUpKeyedClaimScreen(basketItem);
		} else {
			AppLog.d("Scanned coupon - getting directly");
			// Scanned coupons need no user input, so no code is sent.
			getCoupon(basketItem.getId(), null);
		}
	}

	private void setUpKeyedClaimScreen(final BasketItem basketItem) {

		// The submit button is re-checked after every edit.
		mEditTextCouponCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(final CharSequence c, final int start, final int before, final int count) {
				// NOP

			}

			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
				// NOP
			}

			@Override
			public void afterTextChanged(final Editable editable) {
				validateSubmitButton();
			}
		});

		mButtonSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				AppLog.d(String.format(Locale.US, "Submitting for item id=%s and code=%s", basketItem.getId(),
						mEditTextCouponCode.getText().toString()));
				showProgress();
				// Back stays blocked until the getCoupon callback shows a result or an error.
				getCoupon(basketItem.getId(), mEditTextCouponCode.getText().toString());

				// This logs at submit time, separately from the logging in onPause.
				logRedeemSubmitEvent(basketItem);
			}

		});

		// Sets the button's initial state for the empty field before the form is shown.
		validateSubmitButton();

		showContent();
	}

	/**
	 * Builds the REWARD_REDEEM analytics event from the content details. COUPON_TYPE is the parsed
	 * format's enum name, and SOURCE is the logger's previous screen name.
	 */
	private static void logRedeemSubmitEvent(final BasketItem basketItem) {

		final ContentDetails contentDetails = basketItem.getContent().getDetails();

		final long contentId = basketItem.getContent().getContentId();
		final String contentName = contentDetails.getTitle();
		final String contentObjective = contentDetails.getContentObjective();
		final String contentInfoAsset = contentDetails.getContentInformationAsset();
		final String externalLink = contentDetails.getExternalLink();
		final String objectiveEngagementAsset = contentDetails.getObjectiveEngagementAsset();
		final String representationFormatString = contentDetails.getRepresentationFormat();
		final BarcodeFormat representationFormat = BarcodeFormat.fromString(representationFormatString);

		final AnalyticsLogger.ParamsBuilder paramsBuilder = AnalyticsLogger.ParamsBuilder.create();

		paramsBuilder.addParams("CONTENT_PROD_ID", String.valueOf(contentId))
				.addParams("CONTENT_OBJECTIVE", contentObjective)
				.addParams("CONTENT_NAME", contentName)
				.addParams("CONTENT_INFORMATION_ASSET", contentInfoAsset)
				.addParams("EXTERNAL_LINK", externalLink)
				.addParams("OBJECTIVE_ENGAGEMENT_ASSET", objectiveEngagementAsset)
				.addParams("COUPON_TYPE", representationFormat.name())
				.addParams("SOURCE", AnalyticsLogger.ANALYTICS_LOGGER.getPreviousScreenName());

		AnalyticsLogger.ANALYTICS_LOGGER.logEvent("REWARD_REDEEM", paramsBuilder);
	}

	/**
	 * Shows the main screen content
	 */
	private void showContent() {
		// The cast requires the host activity to implement BackBlocker, as CouponRetrievalActivity
		// does. Back is unblocked here and in showResult.
		mFlipper.setDisplayedChild(VIEW_INDEX_CONTENT);
		((BackBlocker) getActivity()).setBackBlockingEnabled(false);
	}

	/**
	 * Shows the progress indicator
	 */
	private void showProgress() {
		// This is the only place that enables back blocking while a request is pending.
		mFlipper.setDisplayedChild(VIEW_INDEX_PROGRESS);
		((BackBlocker) getActivity()).setBackBlockingEnabled(true);
	}

	/**
	 * Shows the result
	 */
	private void showResult() {
		mFlipper.setDisplayedChild(VIEW_INDEX_RESULT);
		((BackBlocker) getActivity()).setBackBlockingEnabled(false);
	}

	/**
	 * Validates if the submit button can be enabled or not
	 */
	private void validateSubmitButton() {

		// Enabled and disabled states also switch the text between two app colors.
		if (isKeyedClaimStateValid()) {
			mButtonSubmit.setEnabled(true);
			mButtonSubmit.setTextColor(getActivity().getResources().getColor(R.color.bellabex_the_bride));
		} else {
			mButtonSubmit.setEnabled(false);
			mButtonSubmit.setTextColor(getActivity().getResources().getColor(R.color.bellabex_mithrantir));
		}

	}

	/**
	 * CouponRetrievalActivity calls this. The id travels in the arguments bundle, so loadData can
	 * read it back. EXTRA_CONTENT is stored as null and is not read.
	 */
	public static Fragment getInstance(final String basketItemId) {

		final Fragment fragment = new CouponRetrievalFragment();

		final Bundle bundle = new Bundle();
		bundle.putParcelable(EXTRA_CONTENT, null);
		bundle.putString(EXTRA_BASKET_ID, basketItemId);

		fragment.setArguments(bundle);

		return fragment;
	}
}
