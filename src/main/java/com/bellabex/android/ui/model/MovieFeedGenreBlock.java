package com.bellabex.android.ui.model;

import android.os.Parcelable;

import java.util.List;

/**
 * Represents a block of movie genres
 */
public interface MovieFeedGenreBlock extends Parcelable, MovieFeedBlock {

    /**
     * @return Title of the genre block
     */
    String getTitle();

    /**
     * @return The list of movie genres
     */
    List<MovieFeedGenre> getItems();

}
