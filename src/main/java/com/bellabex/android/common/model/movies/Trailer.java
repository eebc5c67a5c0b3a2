/*
 * Read-only trailer entry with an id, an asset id and nested TrailerDetails; CREATOR rebuilds
 * parcelled instances as TrailerImpl.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

public interface Trailer extends BellabexModel
{
    Parcelable.Creator<Trailer> CREATOR = new TrailerCreator();

    String getAssetId();

    TrailerDetails getDetails();

    String getId();

}
