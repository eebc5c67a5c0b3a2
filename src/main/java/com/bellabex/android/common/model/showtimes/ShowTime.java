/*
 * A single show time made of a link and a time string, parcelled through its CREATOR.
 */
package com.bellabex.android.common.model.showtimes;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

public interface ShowTime extends BellabexModel {
    Parcelable.Creator<ShowTime> CREATOR = new ShowTimeCreator();

    String getLink();

    String getTime();
}
