/*
 * Hosts the video playback fragment in a full-window activity. The two static getInstance builders
 * put the video URI in the intent data, plus either a seek position, or the on-screen y, height
 * and a movie list. onCreate reads those same extras back to choose the matching fragment factory.
 * On destroy it logs two analytics events keyed by the URI. In layouts where the landscape
 * resource flag is false, any touch that reaches the activity finishes it.
 */
package com.bellabex.android.app.ui.components.videoplayback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.activity.AudioServiceUnawareActivity;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.app.ui.core.common.activity.orientation.OriantationPreferring;
import com.bellabex.android.app.ui.core.common.activity.orientation.PreferredOrientation;
import com.bellabex.android.common.util.AnalyticsLogger;

import java.util.ArrayList;

public class VideoPlayerActivity extends BaseActivity implements OriantationPreferring, AudioServiceUnawareActivity {

    /**
     * Tag under which the playback fragment is registered; it is passed to
     * addContentFragmentIfMissing on every onCreate.
     */
    private static final String FRAGMENT_TAG = VideoPlayerActivity.class.getName() + ".FRAGMENT";
    private Uri uri;

    @Override
    public PreferredOrientation getPreferredOrientation() {
        return PreferredOrientation.ANY;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_default_fragment_container);
        getBellabexActionbar().hide();
        uri = getIntent().getData();
        Fragment fragment;
        // Only the presence of "seekPosition" picks the branch, so an intent from the
        // three-argument getInstance resumes at that offset with no movie list. Otherwise, missing
        // y and height default to 0, and a height of 0 makes the fragment skip its size
        // adjustment.
        if (getIntent().hasExtra("seekPosition")) {
            final int seekPosition = getIntent().getIntExtra("seekPosition", 0);
            fragment = VideoPlayerFragment.getInstance(uri, seekPosition);
        } else {
            // The cast from the serializable extra is unchecked; when the extra is absent the list
            // is null, and the fragment then treats it as empty and hides previous/next.
            fragment = VideoPlayerFragment.getInstance(uri, getIntent().getIntExtra("y", 0), getIntent().getIntExtra("height", 0), (ArrayList<MovieItemInfo>) getIntent().getSerializableExtra(VideoPlayerFragment.EXTRA_VIDEOS));
        }
        addContentFragmentIfMissing(fragment, FRAGMENT_TAG);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logVideoStopsPlayingEvent(uri);
        logUserLeaveEvent(uri);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (!getResources().getBoolean(R.bool.isLandscape)) {
            // outside landscape a touch dismisses the video player
            finish();
        }
        return super.onTouchEvent(event);
    }

    /**
     * VIEW_DURATION is the logger's screen duration in seconds, converted to a string; both events
     * use the URI string as VIDEO_ID.
     */
    private static void logUserLeaveEvent(Uri uri) {
        AnalyticsLogger.ParamsBuilder pb = AnalyticsLogger.ParamsBuilder.create();
        final String duration = String.valueOf(AnalyticsLogger.ANALYTICS_LOGGER.getScreenDurationSeconds());
        pb.addParams("VIDEO_ID", uri.toString()).addParams("VIEW_DURATION", duration);
        AnalyticsLogger.ANALYTICS_LOGGER.logEvent("IN_APP_FILM_NOTIF_DETAILS_VIEW", pb);
    }
    private static void logVideoStopsPlayingEvent(Uri uri) {
        AnalyticsLogger.ParamsBuilder pb = AnalyticsLogger.ParamsBuilder.create();
        pb.addParams("VIDEO_ID", uri.toString());
        AnalyticsLogger.ANALYTICS_LOGGER.logEvent("VIDEO_PLAY", pb);
    }

    /**
     * List-mode intent: y and height tell the fragment where to place the video in portrait, and
     * movies feeds previous/next navigation.
     */
    public static Intent getInstance(final Context context, final Uri payload, final int y, final int height, final ArrayList<MovieItemInfo> movies) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.setData(payload);
        intent.putExtra("y", y);
        intent.putExtra("height", height);
        intent.putExtra(VideoPlayerFragment.EXTRA_VIDEOS, movies);
        return intent;
    }

    /**
     * Resume-mode intent: carries only the URI and a seek offset, so the fragment shows no
     * previous/next buttons.
     */
    public static Intent getInstance(final Context context, final Uri payload, int seekPosition) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.setData(payload);
        intent.putExtra("seekPosition", seekPosition);
        return intent;
    }

}
