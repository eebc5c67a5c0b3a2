package com.bellabex.android.app.ui.core.intent.dispatch;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.intent.NavLog;

/**
 * Starts intents from one activity, with an optional source view, transition animation and
 * request code. Settings are chained per dispatch and reset by it, e.g.
 * {@code withView(v).withAnimation(SCALE_UP_FROM_VIEW).forResult(7).dispatch(intent)}; a dispatch
 * without settings starts the intent plainly.
 */
class IntentDispatcherInternal {

    /** Marks "no request code": the intent is started without waiting for a result. */
    private static final int NO_REQUEST_CODE = -1;

    private final Activity mActivity;

    private View mView;
    private ActivityAnimation mAnimation;
    private int mRequestCode = NO_REQUEST_CODE;

    IntentDispatcherInternal(Activity activity) {
        mActivity = activity;
    }

    /**
     * The view the navigation started from; the scale-up animation grows out of it. May be null.
     */
    IntentDispatcherInternal withView(@Nullable View view) {
        mView = view;
        return this;
    }

    IntentDispatcherInternal withAnimation(ActivityAnimation animation) {
        mAnimation = animation;
        return this;
    }

    /**
     * Starts the intent for a result; the result reaches the activity's onActivityResult with this
     * request code (BaseActivity passes it on to its fragments).
     */
    IntentDispatcherInternal forResult(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    /**
     * Starts the intent with the collected settings, then clears them. A null intent (a factory
     * had nothing to open) and an intent no app can handle are logged and dropped.
     */
    void dispatch(@Nullable Intent intent) {
        final Bundle options = buildOptions();
        final int requestCode = mRequestCode;
        reset();

        if (intent == null) {
            NavLog.w("Nothing to open: null intent");
            return;
        }

        try {
            if (requestCode != NO_REQUEST_CODE) {
                mActivity.startActivityForResult(intent, requestCode, options);
            } else {
                mActivity.startActivity(intent, options);
            }
        } catch (ActivityNotFoundException e) {
            NavLog.e("No activity found for " + intent, e);
        }
    }

    /**
     * The transition for the chosen animation, or null for the default one. Scaling up needs a
     * laid out source view; without one the default transition is used.
     */
    @Nullable
    private Bundle buildOptions() {
        if (mAnimation == null) {
            return null;
        }
        switch (mAnimation) {
            case SCALE_UP_FROM_VIEW:
                if (mView != null && mView.getWidth() > 0 && mView.getHeight() > 0) {
                    return ActivityOptions.makeScaleUpAnimation(mView, 0, 0, mView.getWidth(), mView.getHeight()).toBundle();
                }
                return null;
            case SLIDE_IN_FROM_LEFT:
                return ActivityOptions.makeCustomAnimation(mActivity, android.R.anim.slide_in_left, android.R.anim.slide_out_right).toBundle();
            case SLIDE_UP_FROM_BOTTOM:
                // The screen below stays still while the new one slides over it.
                return ActivityOptions.makeCustomAnimation(mActivity, R.anim.slide_in_from_bottom, 0).toBundle();
            default:
                return null;
        }
    }

    private void reset() {
        mView = null;
        mAnimation = null;
        mRequestCode = NO_REQUEST_CODE;
    }
}
