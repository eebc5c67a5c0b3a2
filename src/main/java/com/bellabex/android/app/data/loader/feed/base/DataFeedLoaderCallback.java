package com.bellabex.android.app.data.loader.feed.base;

import android.os.Parcelable;

import com.bellabex.android.app.ui.core.common.error.UiDataLoadError;

import java.util.List;

/**
 * Definition of data loader callback
 * 
 * @param <T> item type
 */
public interface DataFeedLoaderCallback<T extends Parcelable> {

    /**
     * Notify listener on data loading success
     *
     * @param data loaded data
     */
    void onSuccess(List<T> data);

    /**
     * Notify listener on data loading error
     *
     * @param error error occured
     */
    void onError(UiDataLoadError error);
}
