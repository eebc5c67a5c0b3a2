/*
 * Callback through which removal of a single item, typed by the item class, is requested.
 */
package com.bellabex.android.app.ui.core.common.recyclerview.viewbinder;

public interface ItemCallbacks <T> {
    public void onRemovalRequested(T item);
}
