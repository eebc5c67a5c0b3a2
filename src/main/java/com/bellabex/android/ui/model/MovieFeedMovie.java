package com.bellabex.android.ui.model;

import android.os.Parcelable;

import com.bellabex.android.ui.model.base.Sharable;
import com.bellabex.android.ui.model.base.StreamableVideo;

import java.util.List;

/**
 * Represents a single movie within a movie feed
 */
public interface MovieFeedMovie extends StreamableVideo, Parcelable, Sharable {

    /**
     * @return A store object, wrapped around a list of cast, holding some convenience methods
     */
    MovieCastStore getCastStore();

    /**
     * @return The movie certificate, such as "12A"
     */
    String getCertificate();

    /**
     * @return The age of the movie certificate
     */
    int getCertificateAge();

    /**
     * @return A list of displayable genre names
     */
    List<String> getGenreDisplayNames();

    /**
     * @return A list of genre titles
     */
    List<String> getGenreTitles();

    /**
     * @return The identifier of the movie
     */
    String getId();

    /**
     * @return The identifier of the movie at its provider
     */
    String getMovieProviderId();

    /**
     * @return The date of the movie
     */
    long getMovieDate();

    /**
     * @return The URL of the image shown in the movie details
     */
    String getMovieDetailsImage();

    /**
     * @return The URL of the poster image
     */
    String getPosterImage();

    /**
     * @return A string detailing the run time of the movie
     */
    String getRuntime();

    /**
     * @return Short synopsis of the movie
     */
    String getShortSynopsis();

    /**
     * @return The name of the movie
     */
    String getTitle();

    /**
     * @return The URL of the trailer image
     */
    String getTrailerImage();

    /**
     * @return True if this movie is marked as a favorite
     */
    boolean isFavorite();

    /**
     * @param favorite Whether this movie is marked as a favorite
     */
    void setFavorite(boolean favorite);
}
