/*
 * Holds a titled list of genres that a movie feed shows as a GENRE_BLOCK. It parcels the genre
 * list and the title, and reports whether it has enough content to be shown.
 */
package com.bellabex.android.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * Represents a block of movie genres in a simple datatype
 */
public class MovieFeedGenreBlockImpl implements MovieFeedGenreBlock {

    /**
     * Stored as passed in, not copied, so changes to the caller's list show through getItems.
     */
    final List<MovieFeedGenre> mGenres;
    final String mTitle;

    public MovieFeedGenreBlockImpl(String title, List<MovieFeedGenre> genres){
        mTitle = title;
        mGenres = genres;
    }

    /* Standard getter functions */

    public String getTitle() {
        return mTitle;
    }

    @Override
    public List<MovieFeedGenre> getItems() {
        return mGenres;
    }

    @Override
    public Type getType() {
        return Type.GENRE_BLOCK;
    }

    @Override
    public boolean isDisplayable() {
        // Needs a non-empty genre list and a non-empty title; for example, a title "Genres" with
        // an empty list gives false.
        return (mGenres != null && !mGenres.isEmpty() && !TextUtils.isEmpty(mTitle));
    }

    /* Parcelable methods */

    protected MovieFeedGenreBlockImpl(Parcel in) {
        // Each genre is rebuilt with MovieFeedGenreImpl.CREATOR, so every list element must have
        // been written in that class's layout; genres come first, then the title, as in
        // writeToParcel.
        mGenres = in.createTypedArrayList(MovieFeedGenreImpl.CREATOR);
        mTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mGenres);
        dest.writeString(mTitle);
    }

    public static final Creator<MovieFeedGenreBlockImpl> CREATOR = new Creator<MovieFeedGenreBlockImpl>() {
        @Override
        public MovieFeedGenreBlockImpl createFromParcel(Parcel source) {
            return new MovieFeedGenreBlockImpl(source);
        }

        @Override
        public MovieFeedGenreBlockImpl[] newArray(int size) {
            return new MovieFeedGenreBlockImpl[size];
        }
    };
}
