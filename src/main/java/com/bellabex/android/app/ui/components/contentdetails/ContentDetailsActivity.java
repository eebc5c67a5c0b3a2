/*
 * Hosts the content details screen. `getIntent` stores a `UiNavigationRequest` in the intent
 * extras, and `onCreate` reads it back under the same key. `onCreate` then asks
 * `ContentFragmentResolver` for a fragment and hands it to `addContentFragmentIfMissing` under a
 * fixed tag. `onStop` logs an analytics event built from the same request. The `request` field
 * links these steps, so `onStop` depends on `onCreate` having stored it.
 */
package com.bellabex.android.app.ui.components.contentdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.ContentDetails;
import com.bellabex.android.common.util.AnalyticsLogger;
import com.bellabex.android.ui.model.UiNavigationRequest;

public class ContentDetailsActivity extends BaseActivity {
    /**
     * Key built from the class name so it cannot clash with other extras; `getIntent` writes and
     * `onCreate` reads under this exact value.
     */
    private static final String EXTRA_CONTENT = ContentDetailsActivity.class.getName() + ".EXTRA_CONTENT";

    /**
     * Fixed tag under which the content fragment is added, so the same fragment can be found again
     * by tag.
     */
    private static final String FRAGMENT_TAG = ContentDetailsActivity.class.getName() + ".FRAGMENT";

    private UiNavigationRequest request;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupon_retrieval_container);
        getBellabexActionbar().setBackDrawable(R.drawable.back_round_icon);

        // Create ContentFragment instance
        final ContentFragmentResolver fragmentResolver = new ContentFragmentResolver();
        // Expects an intent built by `getIntent`, which always puts a bundle of extras holding the
        // request under `EXTRA_CONTENT`.
        request = getIntent().getExtras().getParcelable(EXTRA_CONTENT);
        final Fragment contentFragment = fragmentResolver.getFragmentFor(request);
        addContentFragmentIfMissing(contentFragment, FRAGMENT_TAG);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Fires on every stop, including when the app goes to the background, not only when the
        // screen is closed, so one visit can log several leave events.
        logScreenLeave(request);
    }

    /**
     * Collects the content id plus five detail fields, and the source enum's name, into one
     * `CONTENT_DETAILS_VIEW` event; the id is turned into a string because every parameter is a
     * string.
     */
    private static void logScreenLeave(final UiNavigationRequest request) {

        Content content = request.getContent();
        ContentDetails contentDetails = request.getContent().getDetails();

        long contentProdId = content.getContentId();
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
                .addParams("SOURCE", request.getSource().name());

        AnalyticsLogger.ANALYTICS_LOGGER.logEvent("CONTENT_DETAILS_VIEW", params);
    }

    /**
     * Builds the only kind of intent `onCreate` can read, with the request stored under
     * `EXTRA_CONTENT`.
     */
    public static Intent getIntent(final Context context, final UiNavigationRequest component) {
        final Intent intent = new Intent(context, ContentDetailsActivity.class);

        Bundle extras = new Bundle();
        extras.putParcelable(ContentDetailsActivity.EXTRA_CONTENT, component);
        intent.putExtras(extras);
        return intent;
    }
}
