/*
 * Stamps the creation time once, at construction, from the current wall-clock time in epoch
 * milliseconds; the value never changes afterwards.
 */
package com.bellabex.android.common.responses;

import java.util.Calendar;

public class BellabexTimedElementImpl implements BellabexTimedElement {

    final long mCreationTime;

    public BellabexTimedElementImpl() {
        mCreationTime = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public long getCreationTime() {
        return mCreationTime;
    }
}
