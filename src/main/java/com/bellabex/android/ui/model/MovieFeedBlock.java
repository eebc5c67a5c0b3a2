package com.bellabex.android.ui.model;

import android.os.Parcelable;

import java.util.List;

/**
 * Represents one block within a movie feed with a title and a list of items
 */
public interface MovieFeedBlock<T> extends Parcelable {

    /**
     * Lets consumers tell movie blocks from genre blocks without checking the concrete class.
     */
    enum Type{
        UNKNOWN,
        MOVIE_BLOCK,
        GENRE_BLOCK
    }

    /**
     * @return A subtitle for this section
     */
    CharSequence getTitle();

    /**
     * @return A list of items in this section
     */
    List<T> getItems();

    /**
     * @return The kind of this block
     */
    Type getType();

    /**
     * In the implementations here, true needs at least one item and a non-empty title.
     */
    boolean isDisplayable();

}
