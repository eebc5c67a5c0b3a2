/*
 * Holds one list of models in memory behind a single lock, so each reader sees whichever list
 * reference the last writer set. Every set wraps its list as unmodifiable, and clear stores an
 * empty one. The cache counts as populated only while that list has at least one item.
 */
package com.bellabex.android.core.internal.providers.database.cache;

import com.bellabex.android.common.model.base.BellabexModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InMemoryCache<D extends BellabexModel> {

    private final Object mLock = new Object();

    private List<D> mList;

    public InMemoryCache() {
        mList = new ArrayList<>();
    }

    public void clear() {
        set(null);
    }

    public List<D> get() {
        synchronized (mLock) {
            return mList;
        }
    }

    public boolean isPopulated() {
        synchronized (mLock) {
            return !mList.isEmpty();
        }
    }

    public void set(final List<D> list) {
        synchronized (mLock) {
            if (list == null) {
                mList = Collections.unmodifiableList(Collections.<D>emptyList());
            } else {
                // unmodifiableList wraps without copying, so the caller's list stays the backing
                // data.
                mList = Collections.unmodifiableList(list);
            }
        }

    }
}
