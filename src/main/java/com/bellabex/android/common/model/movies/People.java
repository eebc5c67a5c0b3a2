/*
 * Read-only view of a film's credits as four strings; its CREATOR rebuilds parcelled instances as
 * PeopleImpl through PeopleCreator.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

public interface People extends BellabexModel
{
    Parcelable.Creator<People> CREATOR = new PeopleCreator();

    String getActors();

    String getDirectors();

    String getProducers();

    String getWriters();
}
