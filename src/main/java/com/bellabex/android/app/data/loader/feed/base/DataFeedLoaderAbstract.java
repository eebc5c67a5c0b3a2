package com.bellabex.android.app.data.loader.feed.base;

import android.app.Activity;
import android.os.Parcelable;

import com.bellabex.android.app.ui.core.common.error.UiDataLoadError;
import com.bellabex.android.common.kit.CiniKitLoaderStrategy;

import java.util.List;

/**
 * Base class for loaders of a list of items.
 *
 * @param <D> loaded item type
 */
public abstract class DataFeedLoaderAbstract<D extends Parcelable> {

    private final Activity mActivity;
    private DataFeedLoaderCallback<D> mCallback;

    public DataFeedLoaderAbstract(Activity activity) {
        mActivity = activity;
    }

    protected Activity getActivity() {
        return mActivity;
    }

    /**
     * Without a callback the error is dropped. Without an activity it is delivered on the calling
     * thread instead of the UI thread.
     */
    protected void notifyError(final UiDataLoadError error) {
        if (mCallback != null) {
            if (mActivity == null) {
                mCallback.onError(error);
            } else {
                // The runnable reads mCallback when it runs, so the callback set at that time
                // receives the result.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onError(error);
                    }
                });
            }
        }
    }

    /**
     * Follows the same rules as notifyError: no callback drops the items, and no activity delivers
     * them on the calling thread.
     */
    protected void notifySuccess(final List<D> items) {
        if (mCallback != null) {
            if (mActivity == null) {
                mCallback.onSuccess(items);
            } else {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onSuccess(items);
                    }
                });
            }
        }
    }

    /**
     * Set callback listener for data notification
     *
     * @param callback listener
     */
    public void setCallback(DataFeedLoaderCallback<D> callback) {
        mCallback = callback;
    }

    /**
     * Start loading data with the given strategies, in the given order. This executes all steps
     * from downloading, parsing, converting, etc.
     */
    public abstract void loadData(CiniKitLoaderStrategy... strategies);

    /**
     * Start loading data with the loader's default strategies.
     */
    public abstract void loadData();

    /**
     * Start loading data that must be fresh.
     */
    public abstract void loadLiveData();
}
