/*
 * Base class for the shared setup and drawing of a content details screen. `onAttach` stores the
 * activity and creates the image fetcher and intent dispatcher. `onCreate` enables the options
 * menu and `onActivityCreated` retains the fragment. `onCreateView` inflates the shared layout and
 * injects five views. `updateUi` fills title, description, image and terms from `ContentDetails`,
 * then hides the action button; subclasses reveal it through `setupActionButton` or
 * `updateActionButton`. Until `onAttach` has run, `getActivity`, `getImageFetcher` and
 * `getIntentDispatcher` return null and `getString` throws.
 */
package com.bellabex.android.app.ui.components.contentdetails.populators;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bellabex.android.app.BuildConfig;
import com.bellabex.android.app.R;
import com.bellabex.android.app.optional.prefs.DebugPrefsImpl;
import com.bellabex.android.app.ui.components.contentdetails.ContentDetailsFragment;
import com.bellabex.android.app.ui.components.contentdetails.populators.actionbutton.ContentActionButtonConfigurator;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcherImpl;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.model.content.ContentDetails;
import com.bellabex.android.common.util.AnalyticsLogger;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.services.containers.CiniKitService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcherImpl;
import com.bellabex.android.ui.model.ContentItem;
import com.bellabex.android.ui.model.GoodieItem;

public abstract class FragmentPopulator {
    /**
     * Placeholder drawable passed to the image fetcher on every image load in `updateUi`.
     */
    private static final int IMAGE_PLACEHOLDER = R.drawable.default_img_placeholder;
    private CiniKitImageFetcher mImageFetcher;
    /**
     * Bound fields are protected rather than private so the generated injector in this package can
     * assign them.
     */
    @InjectView(R.id.description) protected TextView mDescription;
    @InjectView(R.id.do_more) protected Button mDoMoreButton;
    @InjectView(R.id.image) protected ImageView mImage;
    @InjectView(R.id.terms_and_conditions) protected TextView mTerms;
    @InjectView(R.id.title) protected TextView mTitle;
    /**
     * The owning fragment, used for its arguments, the retain flag and the options menu flag.
     */
    private final Fragment mFragment;
    /**
     * Null until `onAttach`; replaced if the fragment is attached again.
     */
    private Activity mActivity;
    private IntentDispatcher mIntentDispatcher;

    public FragmentPopulator(ContentDetailsFragment fragment) {
        mFragment = fragment;
        // Logs the concrete subclass name so each populator created can be traced.
        AppLog.d("NEW POPULATOR: " + this.getClass().getName());
    }

    protected Activity getActivity() {
        return mActivity;
    }

    protected Bundle getArguments() {
        // Reads straight from the fragment, so subclass constructors can call it before
        // `onAttach`.
        return mFragment.getArguments();
    }

    // In dev builds with feed annotation enabled, pad the description with placeholder text
    private CharSequence getDescription(final ContentDetails details) {
        final CharSequence description;
        // Padding needs both the dev build flag and the debug preference; a new prefs object is
        // made each call. Example: description "Hi" becomes "Hi" followed by five blocks of a
        // blank line plus the long placeholder string.
        if (BuildConfig.DEV_MODE && new DebugPrefsImpl(getActivity()).annotateDataFeedItems()) {
            final SpannableStringBuilder sb = new SpannableStringBuilder();
            description = sb;
            // A null description becomes "" because `SpannableStringBuilder.append` would throw on
            // null.
            sb.append(details.getDescription() == null ? "" : details.getDescription());
            for (int i = 0; i < 5; ++i) {
                sb.append('\n').append('\n').append(getString(R.string.placeholder_long));
            }
        } else {
            // Outside the debug path a null description is passed to `setText` unchanged.
            description = details.getDescription();
        }
        return description;
    }

    protected CiniKitImageFetcher getImageFetcher() {
        return mImageFetcher;
    }

    protected IntentDispatcher getIntentDispatcher() {
        return mIntentDispatcher;
    }

    protected CiniKitService getService(final Service serviceId) {
        // The caller casts the returned service to the type it expects for the given id.
        return BellabexSdk.getService(serviceId);
    }

    protected String getString(final int resId) {
        // Uses the activity set in `onAttach`, so it throws if called earlier.
        return mActivity.getString(resId);
    }

    public void onActivityCreated(final Bundle savedInstanceState) {
        // Keeps the fragment instance across activity recreation, so its arguments and state
        // survive configuration changes.
        mFragment.setRetainInstance(true);
    }

    public void onAttach(Activity activity) {
        mActivity = activity;
        mImageFetcher = new CiniKitImageFetcherImpl(activity);
        mIntentDispatcher = new IntentDispatcherImpl(activity);
    }

    public void onCreate(final Bundle savedInstanceState) {
        // Without this flag Android never calls the fragment's `onCreateOptionsMenu`, and the
        // populator's menu would not appear.
        mFragment.setHasOptionsMenu(true);
    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // `attachToRoot` is false because the fragment manager attaches the returned view to
        // `container` itself.
        final View view = inflater.inflate(R.layout.fragment_details_content_text, container, false);
        // Injection must finish before `updateUi` or the action button setup touches the bound
        // fields.
        ButterKnife.inject(this, view);
        return view;
    }

    protected void setupActionButton(final ContentItem contentItem) {
        // A new configurator is built per call, bound to the current activity and dispatcher.
        final ContentActionButtonConfigurator actionButtonConfigurator = new ContentActionButtonConfigurator(getActivity(), getIntentDispatcher());
        actionButtonConfigurator.setupActionButton(mDoMoreButton, contentItem.getContent());
    }

    protected void updateActionButton(final GoodieItem goodieItem) {
        final ContentActionButtonConfigurator actionButtonConfigurator = new ContentActionButtonConfigurator(getActivity(), getIntentDispatcher());
        // Same as `setupActionButton`, but configures the button from a loaded `GoodieItem`
        // instead of the content.
        actionButtonConfigurator.setupActionButton(mDoMoreButton, goodieItem);
    }

    /**
     * Needs `onCreateView` done for the bound views and `onAttach` done for the image fetcher and
     * dispatcher; it can be called again to redraw with new content.
     */
    protected void updateUi(final ContentItem contentItem) {
        final ContentDetails details = contentItem.getContentDetails();

        // Title
        mTitle.setText(details.getTitle());

        // Body
        mDescription.setText(getDescription(details));

        // Image
        getImageFetcher().loadIntoImageView(details.getContentImage_1(), IMAGE_PLACEHOLDER, mImage);

        // Terms and conditions
        if (TextUtils.isEmpty(details.getTermsAndConditions())) {
            // Null or empty terms hide the link entirely.
            mTerms.setVisibility(View.GONE);
        } else {
            mTerms.setVisibility(View.VISIBLE);
            // Each call installs a new listener, replacing the one from an earlier `updateUi`.
            mTerms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A valid URL opens as a web page titled with the terms string resource; any
                    // other value goes to `openTermsAndConditions` as is.
                    if(URLUtil.isValidUrl(details.getTermsAndConditions())) {
                        getIntentDispatcher().openWeb(v, getString(R.string.terms_and_conditions), details.getTermsAndConditions());
                    } else {
                        getIntentDispatcher().openTermsAndConditions(v, details.getTermsAndConditions());
                    }
                }
            });
        }

        // Button
        mDoMoreButton.setVisibility(View.GONE);
    }

    /**
     * Lets callers tell which populator kind is in use.
     */
    public abstract PopulatorType getType();

    /**
     * Static so any subclass can log a share for any item; it sends the same content fields as the
     * screen-leave event, under `SOCIAL_ACTION_START` with the caller's source label.
     */
    protected static void logShareEvent(final ContentItem contentItem, final String source) {

        ContentDetails contentDetails = contentItem.getContentDetails();
        long contentProdId = contentItem.getContent().getContentId();
        String contentName = contentDetails.getTitle();
        String contentObjective = contentDetails.getContentObjective();
        String contentInformationAsset = contentDetails.getContentInformationAsset();
        String externalLink = contentDetails.getExternalLink();
        String objectiveEngagementAsset = contentDetails.getObjectiveEngagementAsset();

        AnalyticsLogger.ParamsBuilder params = AnalyticsLogger.ParamsBuilder.create();
        params
                .addParams("CONTENT_PROD_ID", String.valueOf(contentProdId))
                .addParams("CONTENT_OBJECTIVE", contentObjective)
                .addParams("CONTENT_NAME", contentName)
                .addParams("CONTENT_INFORMATION_ASSET", contentInformationAsset)
                .addParams("EXTERNAL_LINK", externalLink)
                .addParams("OBJECTIVE_ENGAGEMENT_ASSET", objectiveEngagementAsset)
                .addParams("SOURCE", source);

        AnalyticsLogger.ANALYTICS_LOGGER.logEvent("SOCIAL_ACTION_START", params);
    }

    /**
     * Called by the fragment after `FragmentPopulator.onCreate` has enabled the options menu.
     */
    public abstract void onCreateOptionsMenu(Menu menu, MenuInflater inflater);

    /**
     * Returning true marks the item as handled.
     */
    public abstract boolean onOptionsItemSelected(MenuItem menuItem);

    /**
     * Forwarded from the fragment's `onResume`, which runs after `onCreateView`.
     */
    public abstract void onResume();
}
