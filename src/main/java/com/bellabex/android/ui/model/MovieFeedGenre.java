package com.bellabex.android.ui.model;

import android.os.Parcelable;

import java.util.List;

/**
 * Represents a single movie genre within a movie genres list
 */
public interface MovieFeedGenre extends Parcelable {

    /**
     * @return The human-friendly string that we can display
     */
    String getDisplayName();

    /**
     * @return The URL of an image that represents this genre
     */
    String getImage();

    /**
     * @return The movies of this genre, converted into our UI model
     */
    List<MovieFeedMovie> getMovies();

    /**
     * @return The descriptor of a movie genre (used where the title and not the display name is
     * required)
     */
    String getTitle();

    /**
     * @return True if this movie genre is selected
     */
    boolean isSelected();
}
