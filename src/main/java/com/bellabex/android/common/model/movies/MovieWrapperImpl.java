/*
 * Immutable pair of a Movie and its Status, with JSON keys "movie" and "status" set by
 * SerializedName. Instances come from the Builder or from a Parcel. writeToParcel writes the movie
 * and then the status, and the Parcel constructor must read them back in that same order.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcel;

import com.bellabex.android.common.model.Status;
import com.google.gson.annotations.SerializedName;

public class MovieWrapperImpl implements MovieWrapper
{
    @SerializedName("movie")
    private final Movie mMovie;
    @SerializedName("status")
    private final Status mStatus;

    private MovieWrapperImpl( Builder builder )
    {
        mMovie = builder.movie;
        mStatus = builder.status;
    }

    /**
     * Each readParcelable reads the class name that writeParcelable stored and uses this class's
     * loader to find that class and its CREATOR. A null value written on the other side reads back
     * as null.
     */
    protected MovieWrapperImpl( Parcel in )
    {
        final ClassLoader cl = getClass().getClassLoader();
        mMovie = in.readParcelable( cl );
        mStatus = in.readParcelable( cl );
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public Movie getMovie()
    {
        return mMovie;
    }

    @Override
    public Status getStatus()
    {
        return mStatus;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeParcelable( mMovie, flags );
        dest.writeParcelable( mStatus, flags );
    }

    public static Builder Builder()
    {
        return new Builder();
    }

    public static final class Builder
    {
        private Movie movie;
        private Status status;

        private Builder()
        {
        }

        public MovieWrapper build()
        {
            return new MovieWrapperImpl( this );
        }

        public Builder withMovie( Movie movie )
        {
            this.movie = movie;
            return this;
        }

        public Builder withStatus( Status status )
        {
            this.status = status;
            return this;
        }
    }
}
