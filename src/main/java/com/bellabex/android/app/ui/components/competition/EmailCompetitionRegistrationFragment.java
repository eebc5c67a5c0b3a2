package com.bellabex.android.app.ui.components.competition;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.BackBlocker;
import com.bellabex.android.app.ui.core.common.error.UiDataLoadErrorFactory;
import com.bellabex.android.app.ui.core.common.fragment.BaseFragment;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.content.ContentDetails;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.util.AnalyticsLogger;
import com.bellabex.android.common.validators.EmailValidator;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.services.campaign.CiniKitCampaignService;
import com.bellabex.android.core.services.containers.Service;

/**
 * A fragment that is responsible for entering the competition for the given basket content.
 *
 */
public class EmailCompetitionRegistrationFragment extends BaseFragment {

    /**
     * Key: EXTRA_BASKET_ID
     * Value: BasketId
     */
    private static final String EXTRA_BASKET_ID = EmailCompetitionRegistrationFragment.class.getName()
            + ".EXTRA_BASKET_ID";

    /**
     * key: EXTRA_CONTENT
     * value: content parcelable
     */
    private static final String EXTRA_CONTENT = EmailCompetitionRegistrationFragment.class.getName()
            + ".EXTRA_CONTENT";

    /**
     * Email validator for our email input.
     */
    private static final EmailValidator EMAIL_VALIDATOR = new EmailValidator();

    @InjectView(R.id.cm_std_view_changer)
    protected ViewFlipper mFlipper;

    @InjectView(R.id.text_result)
    protected TextView mTextViewResult;
    @InjectView(R.id.text_info)
    protected TextView mTextViewInfo;
    @InjectView(R.id.button_done)
    protected Button mButtonDone;

    @InjectView(R.id.terms_text)
    protected TextView mTextViewTerms;
    @InjectView(R.id.switch_terms)
    protected SwitchCompat mSwitchTerms;
    @InjectView(R.id.email)
    protected TextView mEmail;
    @InjectView(R.id.do_more)
    protected Button mButtonContinue;

    /**
     * These must match the child order of the view flipper in the layout: progress first, then
     * content, then result.
     */
    private static final int VIEW_INDEX_PROGRESS = 0;
    private static final int VIEW_INDEX_CONTENT = 1;
    private static final int VIEW_INDEX_RESULT = 2;

    /**
     * Enters the competition with the given email address.
     */
    private void enterCompetition(final String basketItemId, final String data) {
        // Back stays blocked from here until one of the callbacks below calls showResult.
        showProgress();

        ((CiniKitCampaignService) BellabexSdk.getService(Service.CAMPAIGN)).enterCompetition(basketItemId, data,
                new CiniKitObjectCallback<Status>() {
                    @Override
                    public void onFailure(final BellabexError error) {
                        // The callback thread is not assumed to be the UI thread, so all view
                        // updates are posted to it.
                        if (getActivity() == null) {
                            // the fragment may have been detached while the request was running
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppLog.w("Failed to enter competition: " + error.getErrorMessage());
                                mTextViewResult.setText(UiDataLoadErrorFactory.createError(
                                        getActivity(), error).getMessage());
                                // On failure the result view shows the mapped message, and the
                                // info line shows the raw error message.
                                mTextViewInfo.setText(error.getErrorMessage());
                                showResult();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final BellabexDeliverable<Status> deliverable) {
                        if (getActivity() == null) {
                            // the fragment may have been detached while the request was running
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppLog.d("Successfully entered competition");
                                // On success the result texts are left as they are; only the view
                                // is switched.
                                showResult();

                            }
                        });
                    }
                });
    }

    /**
     * Returns <code>true</code> in case the fragment has a valid state. That is that the
     * email is valid which the user has delivered and the terms are accepted if shown.
     *
     * @return boolean is the fragment state good
     */
    private boolean isStateValid() {
        // The email must validate. The terms switch counts only while visible; when no terms
        // exist, a valid email alone is enough.
        if (EMAIL_VALIDATOR.validate(mEmail.getText().toString())) {
            if (mSwitchTerms.getVisibility() == View.VISIBLE) {
                return mSwitchTerms.isChecked();
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Reads the basket item id from the arguments and retrieves the corresponding basket item.
     */
    private void loadData() {
        // Runs on every onCreateView. A retained fragment still gets a new view after the activity
        // is recreated, so the basket item is fetched again each time.
        showProgress();
        final String basketItemId = getArguments().getString(EXTRA_BASKET_ID);

        AppLog.d("Asking for basket item with id= " + basketItemId);

        ((CiniKitBasketService) BellabexSdk.getService(Service.BASKET)).getBasketItemForId(basketItemId,
                new CiniKitObjectCallback<BasketItem>() {
                    @Override
                    public void onFailure(final BellabexError error) {
                        if (getActivity() == null) {
                            // the fragment may have been detached while the request was running
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppLog.w("Failed to enter competition: " + error.getErrorMessage());
                                mTextViewResult.setText(UiDataLoadErrorFactory.createError(
                                        getActivity(), error).getMessage());
                                mTextViewInfo.setText(error.getErrorMessage());
                                showResult();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final BellabexDeliverable<BasketItem> deliverable) {
                        if (getActivity() == null) {
                            // the fragment may have been detached while the request was running
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppLog.d("Received item with id= " + deliverable.getContent().getId()
                                        + " and consumed flag " + deliverable.getContent().getDetails().isConsumed());

                                // only continue if the basket item was not yet consumed, otherwise
                                // we won't be able to enter the competition at all.
                                if (deliverable.getContent().getDetails().isConsumed()) {
                                    AppLog.w("Basket item is already consumed");

                                    mTextViewResult.setText(R.string.text_competition_already_entered);
                                    showResult();
                                } else {
                                    setUp(deliverable.getContent());
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance and its arguments across activity recreation, so the basket id is
        // still available to loadData.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_email_competition_registration, container,
                false);
        // Injection has to come before loadData, because showProgress already uses mFlipper.
        ButterKnife.inject(this, layout);

        // Set here rather than in setUp, so Done also leaves a result shown after a failed load or
        // for an entry made earlier.
        mButtonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getActivity().finish();
            }
        });

        loadData();

        return layout;
    }

    /**
     * Loads the data for the UI representation.
     *
     * @param item basket item model
     */
    private void setUp(final BasketItem item) {

        // set the saved email if possible
        if (BellabexSdk.getPlayer() != null) {
            final String email = BellabexSdk.getPlayer().getEmail();
            if (!TextUtils.isEmpty(email)) {
                mEmail.setText(email);
            }
        }

        // Attached after the prefill, so the setText above does not trigger validation; the
        // validateState call at the end covers that.
        mEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                validateState();
            }
        });

        // A null or empty terms string hides the terms views and drops the switch from validation.
        setUpTermsViews(item.getContent().getDetails().getTermsAndConditions());

        mButtonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AppLog.d("Will open for basket item id= " + item.getId()
                        + " and email " + mEmail.getText().toString());
                // The raw field text is sent. The continue button is only enabled while
                // isStateValid holds.
                enterCompetition(item.getId(), mEmail.getText().toString());

                // Tell the analytics engine that the user submitted a competition entry.
                logSubmitCompetitionParticipation(item);
            }
        });

        showContent();
        // Sets the button state for the prefilled email, since the watcher did not see that
        // change.
        validateState();
    }

    /**
     * Tells the analytics engine that competition submission has taken place. Attributes
     * competition details in an attribute map.
     */
    private static void logSubmitCompetitionParticipation(final BasketItem item) {

        // None of these values are null-checked here; they go to the params builder unchanged.
        final ContentDetails cDet = item.getContent().getDetails();

        // Content
        final long contentProdId = item.getContent().getContentId();
        final String contentName = cDet.getTitle();
        final String contentObj = cDet.getContentObjective();
        final String contentInfo = cDet.getContentInformationAsset();
        final String extLink = cDet.getExternalLink();
        final String objAssetId = cDet.getObjectiveEngagementAsset();


        final AnalyticsLogger.ParamsBuilder pb = AnalyticsLogger.ParamsBuilder.create();
        pb
            .addParams("CONTENT_PROD_ID", String.valueOf(contentProdId))
            .addParams("CONTENT_OBJECTIVE", contentObj)
            .addParams("CONTENT_NAME", contentName)
            .addParams("CONTENT_INFORMATION_ASSET", contentInfo)
            .addParams("EXTERNAL_LINK", extLink)
            .addParams("OBJECTIVE_ENGAGEMENT_ASSET", objAssetId)
            .addParams("SOURCE", "EMAIL_COMPETITION_REGISTER_VIEW");

        AnalyticsLogger.ANALYTICS_LOGGER.logEvent("COMPETITION_ENTRY_SUBMIT", pb);
    }

    /**
     * Checks if there are terms defined for the content and hides the terms UI if not,
     * otherwise revalidates the state whenever the terms switch changes.
     *
     * @param terms optional terms and conditions
     */
    private void setUpTermsViews(final String terms) {
        // The terms text is not shown here; only visibility is toggled, and the switch listener is
        // attached only when terms exist.
        if (TextUtils.isEmpty(terms)) {
            mTextViewTerms.setVisibility(View.GONE);
            mSwitchTerms.setVisibility(View.GONE);
        } else {
            mSwitchTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    validateState();
                }
            });
        }
    }

    /**
     * Shows the content view and allows going back.
     */
    private void showContent() {
        // The host activity must implement BackBlocker, or this cast throws ClassCastException.
        mFlipper.setDisplayedChild(VIEW_INDEX_CONTENT);
        ((BackBlocker) getActivity()).setBackBlockingEnabled(false);
    }

    /**
     * Shows the progress indicator and blocks going back.
     */
    private void showProgress() {
        // Back is blocked while a request is in flight.
        mFlipper.setDisplayedChild(VIEW_INDEX_PROGRESS);
        ((BackBlocker) getActivity()).setBackBlockingEnabled(true);
    }

    /**
     * Shows the result view and allows going back.
     */
    private void showResult() {
        mFlipper.setDisplayedChild(VIEW_INDEX_RESULT);
        ((BackBlocker) getActivity()).setBackBlockingEnabled(false);
    }

    /**
     * Method which validates this fragment variables and enables and colours
     * the continue button corresponding to the validation result.
     */
    private void validateState() {
        // The enabled state and the colour always change together, so a greyed button is also
        // unclickable.
        if (isStateValid()) {
            mButtonContinue.setEnabled(true);
            mButtonContinue.setTextColor(getActivity().getResources().getColor(R.color.bellabex_the_bride));
        } else {
            mButtonContinue.setEnabled(false);
            mButtonContinue.setTextColor(getActivity().getResources().getColor(R.color.bellabex_mithrantir));
        }
    }

    /**
     * Creates an instance of this fragment.
     *
     * @return fully qualified fragment
     */
    public static Fragment getInstance(final String basketItemId) {
        // The id travels in the arguments rather than a field, so it survives recreation of the
        // fragment.
        final Fragment fragment = new EmailCompetitionRegistrationFragment();
        final Bundle args = new Bundle();
        // Both keys are prefixed with this class name.
        args.putParcelable(EXTRA_CONTENT, null);
        args.putString(EXTRA_BASKET_ID, basketItemId);
        fragment.setArguments(args);
        return fragment;
    }
}
