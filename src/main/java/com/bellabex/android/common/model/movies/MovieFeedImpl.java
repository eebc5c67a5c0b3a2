/*
 * Immutable movie feed pairing a genre list and a movie list with a status. It is filled by Gson
 * from "genres", "movies" and "status", by the public constructor, by the Builder, or from a
 * Parcel that writeToParcel wrote in the same order.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcel;

import com.bellabex.android.common.model.Status;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class MovieFeedImpl implements MovieFeed {
    @SerializedName("genres")
    private final List<Genre> mGenres;

    @SerializedName("movies")
    private final List<Movie> mMovies;

    @SerializedName("status")
    private final Status mStatus;

    /**
     * Stores the given lists without copying them, so later changes to the caller's lists show
     * through getGenres and getMovies.
     */
    public MovieFeedImpl(List<Genre> genres, List<Movie> movies, Status status) {
        mGenres = genres;
        mMovies = movies;
        mStatus = status;
    }

    private MovieFeedImpl(Builder builder) {
        mGenres = builder.genres;
        mMovies = builder.movies;
        mStatus = builder.status;
    }

    /**
     * Reads genres, movies and status in the order that writeToParcel writes them.
     * GenreImpl.CREATOR resolves to the CREATOR that GenreImpl inherits from Genre, so genres come
     * back as GenreImpl instances; movies are rebuilt by Movie.CREATOR.
     */
    protected MovieFeedImpl(Parcel in) {
        ClassLoader classLoader = getClass().getClassLoader();

        mGenres = in.createTypedArrayList(GenreImpl.CREATOR);
        mMovies = in.createTypedArrayList(Movie.CREATOR);
        mStatus = in.readParcelable(classLoader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public List<Genre> getGenres() {
        return mGenres;
    }

    @Override
    public List<Movie> getMovies() {
        return mMovies;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        return "MovieFeed{" +
                "Genres=" + mGenres +
                ", Movies=" + mMovies +
                ", Status=" + mStatus +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mGenres);
        dest.writeTypedList(mMovies);
        // Unlike the other nested writes in this package, status receives the caller's flags
        // instead of 0.
        dest.writeParcelable(mStatus, flags);
    }


    /**
     * Static factory for a fresh Builder; fields left unset make the built feed return null from
     * their getters.
     */
    public static Builder Builder() {
        return new Builder();
    }

    @SuppressWarnings("unused")
    public final static class Builder {
        private List<Genre> genres;
        private List<Movie> movies;
        private Status status;

        private Builder() {
        }

        public MovieFeed build() {
            return new MovieFeedImpl(this);
        }

        public Builder withGenres(List<Genre> genres) {
            this.genres = genres;
            return this;
        }

        public Builder withMovies(List<Movie> movies) {
            this.movies = movies;
            return this;
        }

        public Builder withStatus(Status status) {
            this.status = status;
            return this;
        }
    }
}
