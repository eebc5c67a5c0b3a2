package com.bellabex.android.app.ui.core.common.recyclerview.dummy;

/**
 * Two lines of placeholder text for a DummyAdapter row.
 */
public class DummyData {
    private final String mLine1;
    private final String mLine2;

    public DummyData(String line1, String line2) {
        mLine1 = line1;
        mLine2 = line2;
    }

    public String getLine1() {
        return mLine1;
    }

    public String getLine2() {
        return mLine2;
    }
}
