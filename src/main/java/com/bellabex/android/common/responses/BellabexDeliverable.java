/*
 * Pairs a loaded value with the loader strategy that produced it, so a callback can tell where its
 * data came from. Both fields are final, and instances are built only through from.
 */
package com.bellabex.android.common.responses;

import com.bellabex.android.common.kit.CiniKitLoaderStrategy;

/**
 * A result delivered to a callback, with the source it was loaded from.
 */
public class BellabexDeliverable<T> {

    private final T mContent;
    private final CiniKitLoaderStrategy mDataSource;

    private BellabexDeliverable(T content, CiniKitLoaderStrategy dataSource) {
        mContent = content;
        mDataSource = dataSource;
    }

    /**
     * Static factory, so the type argument is inferred from the content. Neither argument is
     * checked for null.
     */
    public static <T> BellabexDeliverable<T> from(T content, CiniKitLoaderStrategy dataSource) {
        return new BellabexDeliverable<T>(content, dataSource);
    }

    public T getContent() {
        return mContent;
    }

    public CiniKitLoaderStrategy getDataSource() {
        return mDataSource;
    }

    @Override
    public String toString() {
        return "BellabexDeliverable{" + mDataSource + ": " + mContent + "}";
    }
}
