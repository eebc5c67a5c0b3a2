/*
 * A show-time query result made of a status and a list of cinemas, which can be parcelled through
 * its CREATOR.
 */
package com.bellabex.android.common.model.showtimes;

import android.os.Parcelable;

import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.base.BellabexModel;

import java.util.List;

public interface ShowTimeResponse extends BellabexModel {
    Parcelable.Creator<ShowTimeResponse> CREATOR = new ShowTimeResponseCreator();

    List<Cinema> getCinemas();

    Status getStatus();
}
