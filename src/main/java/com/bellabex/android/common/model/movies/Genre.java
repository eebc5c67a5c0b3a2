/*
 * Read-only contract for a genre with count, display name, image URL, selected flag, title and a
 * string id; its shared CREATOR rebuilds GenreImpl objects from parcels.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.WithStringId;

public interface Genre extends BellabexModel, WithStringId {
    @SuppressWarnings("unused")
    Parcelable.Creator<Genre> CREATOR = new GenreCreator();

    Integer getCount();

    String getDisplayName();

    String getImageUrl();

    Boolean getSelected();

    String getTitle();
}
