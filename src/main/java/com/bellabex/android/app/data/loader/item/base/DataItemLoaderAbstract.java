/*
 * Base for loaders that fetch a single Parcelable item by id and report it to one
 * DataItemLoaderCallback. Subclasses implement loadData and finish by calling notifySuccess or
 * notifyError. These drop the result when no callback is set, call the callback directly when the
 * activity is null, and otherwise post it with runOnUiThread.
 */
package com.bellabex.android.app.data.loader.item.base;

import android.app.Activity;
import android.os.Parcelable;

import com.bellabex.android.app.ui.core.common.error.UiDataLoadError;

/**
 * Base class for data loader.
 *
 * @param <D> loaded data type
 */
public abstract class DataItemLoaderAbstract<D extends Parcelable> {

    private final Activity mActivity;
    /**
     * Not final, because setCallback may replace it; the posted runnables read this field when
     * they run, not when they are posted.
     */
    private DataItemLoaderCallback<D> mCallback;

    public DataItemLoaderAbstract(Activity activity) {
        mActivity = activity;
    }

    protected Activity getActivity() {
        return mActivity;
    }

    protected void notifyError(final UiDataLoadError error) {
        if (mCallback != null) {
            // With no activity there is no UI thread to post to, so the callback runs on whatever
            // thread delivered the result.
            if (mActivity == null) {
                mCallback.onError(error);
            } else {
                // runOnUiThread runs the runnable at once when already on the UI thread; otherwise
                // it queues the runnable.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onError(error);
                    }
                });
            }
        }
    }

    protected void notifySuccess(final D item) {
        if (mCallback != null) {
            if (mActivity == null) {
                mCallback.onSuccess(item);
            } else {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onSuccess(item);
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
    public void setCallback(DataItemLoaderCallback<D> callback) {
        mCallback = callback;
    }

    /**
     * Start loading data. This is execute all steps from downloading, parsing,
     * converting, ect.
     */
    public abstract void loadData(String id);
}
