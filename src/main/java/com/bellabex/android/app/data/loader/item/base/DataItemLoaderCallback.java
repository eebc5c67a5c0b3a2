package com.bellabex.android.app.data.loader.item.base;

import android.os.Parcelable;

import com.bellabex.android.app.ui.core.common.error.UiDataLoadError;

/**
 * Loaded item callback
 * @param <T> item type
 */
public interface DataItemLoaderCallback<T extends Parcelable> {

    /**
     * Notify listener on data loading success
     * @param item item 
     */
    void onSuccess(T item);

    /**
     * Notify listener on data loading error
     * @param error error occured
     */
    void onError(UiDataLoadError error);
}
