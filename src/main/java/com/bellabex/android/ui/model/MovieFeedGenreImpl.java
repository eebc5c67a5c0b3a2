/*
 * Represents one genre of a movie feed together with its movies. The Genre constructor copies
 * title, image URL, display name and selected flag and keeps the given movie list as is. The
 * Parcel constructor and writeToParcel move the same fields in one shared order, with the movies
 * as a typed list.
 */
package com.bellabex.android.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.movies.Genre;

import java.util.List;

/**
 * Represents a single genre within a feed block
 */
public class MovieFeedGenreImpl implements MovieFeedGenre {

    /**
     * The creator is typed on the interface, so MovieFeedGenreBlockImpl can use it to rebuild its
     * typed genre list.
     */
    public static final Parcelable.Creator<MovieFeedGenre> CREATOR = new Parcelable.Creator<MovieFeedGenre>() {
        @Override
        public MovieFeedGenre createFromParcel(Parcel source) {
            return new MovieFeedGenreImpl(source);
        }

        @Override
        public MovieFeedGenre[] newArray(int size) {
            return new MovieFeedGenre[size];
        }
    };
    private final String mDisplayName;
    private final String mImageUrl;
    private final List<MovieFeedMovie> mMovies;
    private final String mTitle;
    private final boolean mSelected;

    public MovieFeedGenreImpl(Genre genre, List<MovieFeedMovie> movies){
        mTitle = genre.getTitle();
        mImageUrl = genre.getImageUrl();
        mDisplayName = genre.getDisplayName();
        mMovies = movies;
        // The selected flag is copied once; later changes on the Genre are not seen here.
        mSelected = genre.getSelected();
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    @Override
    public String getImage() {
        return mImageUrl;
    }

    @Override
    public List<MovieFeedMovie> getMovies() {
        return mMovies;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    protected MovieFeedGenreImpl(Parcel in) {
        mDisplayName = in.readString();
        mImageUrl = in.readString();
        // Movies are rebuilt with MovieFeedMovieImpl.CREATOR, so each one must have been written
        // in that class's layout.
        mMovies = in.createTypedArrayList(MovieFeedMovieImpl.CREATOR);
        mTitle = in.readString();
        // Any non-zero byte reads back as selected.
        mSelected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads back in this exact order, so both methods must change
        // together.
        dest.writeString(mDisplayName);
        dest.writeString(mImageUrl);
        dest.writeTypedList(mMovies);
        dest.writeString(mTitle);
        dest.writeByte(mSelected ? (byte) 1 : (byte) 0);
    }


}
