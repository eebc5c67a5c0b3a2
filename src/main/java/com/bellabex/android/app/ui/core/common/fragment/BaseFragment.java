package com.bellabex.android.app.ui.core.common.fragment;

import android.support.v4.app.Fragment;

import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;

/**
 * Base of the app's fragments. It hands out the image fetcher and the intent dispatcher of the
 * hosting BaseActivity, so a fragment navigates and loads images exactly as its activity does.
 * The host must be a BaseActivity; both getters return null while the fragment is detached.
 */
public abstract class BaseFragment extends Fragment {

    private BaseActivity getBaseActivity() {
        // Throws ClassCastException when hosted by an activity that is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    protected CiniKitImageFetcher getImageFetcher() {
        BaseActivity activity = getBaseActivity();
        return activity == null ? null : activity.getImageFetcher();
    }

    protected IntentDispatcher getIntentDispatcher() {
        BaseActivity activity = getBaseActivity();
        return activity == null ? null : activity.getIntentDispatcher();
    }
}
