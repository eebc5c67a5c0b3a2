/*
 * Movie block that also carries a selected trailer URL, which callers can read and set.
 */
package com.bellabex.android.ui.model;

import android.os.Parcelable;

import java.util.List;

/**
 * Represents a block of movies
 */
public interface MovieFeedMovieBlock extends Parcelable, MovieFeedBlock {

    CharSequence getTitle();

    List<MovieFeedMovie> getItems();

    String getSelectedTrailerUrl();

    void setSelectedTrailerUrl(String selectedTrailerUrl);
}
