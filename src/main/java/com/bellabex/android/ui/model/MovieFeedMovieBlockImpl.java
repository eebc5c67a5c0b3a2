/*
 * Holds a titled list of movies that a movie feed shows as a MOVIE_BLOCK, plus a mutable selected
 * trailer URL. The title is a CharSequence, so it goes through TextUtils' CharSequence parcel
 * helpers rather than being written as a plain String. Only the movie list and title are written
 * to a Parcel.
 */
package com.bellabex.android.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * Represents a block of movies in a simple datatype
 */
public class MovieFeedMovieBlockImpl implements MovieFeedMovieBlock {

    public static final Creator<MovieFeedMovieBlock> CREATOR = new Creator<MovieFeedMovieBlock>() {
        @Override
        public MovieFeedMovieBlock createFromParcel(Parcel source) {
            return new MovieFeedMovieBlockImpl(source);
        }

        @Override
        public MovieFeedMovieBlock[] newArray(int size) {
            return new MovieFeedMovieBlockImpl[size];
        }
    };
    /**
     * Stored as passed in, not copied.
     */
    private final List<MovieFeedMovie> mMovies;
    private final CharSequence mTitle;
    /**
     * The only mutable field, and it is not written to the Parcel, so a block rebuilt from a
     * Parcel starts with it null.
     */
    private String selectedTrailerUrl;

    public MovieFeedMovieBlockImpl(CharSequence title, List<MovieFeedMovie> movies) {
        this.mTitle = title;
        this.mMovies = movies;
    }

    /* Standard getter functions */

    public CharSequence getTitle() {
        return mTitle;
    }

    @Override
    public List<MovieFeedMovie> getItems() {
        return mMovies;
    }

    @Override
    public String getSelectedTrailerUrl() {
        return selectedTrailerUrl;
    }

    @Override
    public Type getType() {
        return Type.MOVIE_BLOCK;
    }

    @Override
    public boolean isDisplayable() {
        // Needs a non-empty movie list and a non-empty title; a null list or an empty title gives
        // false.
        return (mMovies != null && !mMovies.isEmpty() && !TextUtils.isEmpty(mTitle));
    }

    /**
     * @param selectedTrailerUrl The URL of the selected trailer
     */
    public void setSelectedTrailerUrl(String selectedTrailerUrl) {
        this.selectedTrailerUrl = selectedTrailerUrl;
    }

    /* Parcelable methods */



    protected MovieFeedMovieBlockImpl(Parcel in) {
        // Movies are rebuilt with MovieFeedMovieImpl.CREATOR and come before the title, matching
        // writeToParcel.
        mMovies = in.createTypedArrayList(MovieFeedMovieImpl.CREATOR);
        mTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mMovies);
        TextUtils.writeToParcel(mTitle, dest, flags);
    }

    /**
     * Only the title and the movies appear here.
     */
    public String toString() {
        return "MovieFeedItemImpl{" +
                "title='" + mTitle + '\'' +
                ", mMovies=" + mMovies +
                '}';
    }
}
