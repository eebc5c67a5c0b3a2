/*
 * Movie aggregate that parcels itself: cast list, details, feature and trailer lists, genres, id,
 * people and sharing data come from Gson or from a Parcel, while favorite is a mutable flag set
 * through setFavorite. Unlike the other models in this package it is a concrete class with no
 * Builder. The Parcel constructor and writeToParcel must walk the fields in the same order.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.WithStringId;
import com.bellabex.android.common.model.base.sharing.BellabexShareable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class Movie implements BellabexModel, WithStringId {
    /**
     * Android looks up this public static field by name when it unparcels a Movie.
     */
    public static Parcelable.Creator<Movie> CREATOR = new MovieCreator();
    @SerializedName("casts")
    private final List<Cast> mCasts;
    @SerializedName("details")
    private final MovieDetails mDetails;
    @SerializedName("features")
    private final List<Trailer> mFeatures;
    @SerializedName("genres")
    private final List<Genre> mGenres;
    @SerializedName("movieId")
    private final String mMovieId;
    @SerializedName("people")
    private final People mPeople;
    @SerializedName("sharing")
    private final BellabexShareable mSharing;
    @SerializedName("trailers")
    private final List<Trailer> mTrailers;

    /**
     * The only mutable field; it starts false and changes only through setFavorite or the parcel.
     */
    private boolean favorite;

    protected Movie(Parcel in) {
        // Each list is rebuilt with its element interface's CREATOR, e.g. Cast.CREATOR yields
        // CastImpl instances. A list that writeTypedList wrote as null comes back null.
        mCasts = in.createTypedArrayList(Cast.CREATOR);
        mDetails = in.readParcelable(getClass().getClassLoader());
        mFeatures = in.createTypedArrayList(Trailer.CREATOR);
        mGenres = in.createTypedArrayList(Genre.CREATOR);
        mMovieId = in.readString();
        mPeople = in.readParcelable(getClass().getClassLoader());
        mSharing = in.readParcelable(getClass().getClassLoader());
        mTrailers = in.createTypedArrayList(Trailer.CREATOR);
        // A single byte carries the flag, and any nonzero byte reads as true, matching the 1 or 0
        // that writeToParcel writes last.
        favorite = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Cast> getCasts() {
        return mCasts;
    }

    public MovieDetails getDetails() {
        return mDetails;
    }

    public List<Trailer> getFeatures() {
        return mFeatures;
    }

    public List<Genre> getGenres() {
        return mGenres;
    }

    @Override
    public String getId() {
        return mMovieId;
    }

    public String getMovieId() {
        return mMovieId;
    }

    public People getPeople() {
        return mPeople;
    }

    public BellabexShareable getSharing() {
        return mSharing;
    }

    public List<Trailer> getTrailers() {
        return mTrailers;
    }

    @Override
    public String toString() {
        return "MovieImpl{" +
                "mCasts=" + mCasts +
                ", mDetails=" + mDetails +
                ", mFeatures=" + mFeatures +
                ", mGenres=" + mGenres +
                ", mMovieId='" + mMovieId + '\'' +
                ", mPeople=" + mPeople +
                ", mSharing=" + mSharing +
                ", mTrailers=" + mTrailers +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mCasts);
        dest.writeParcelable(mDetails, 0);
        dest.writeTypedList(mFeatures);
        dest.writeTypedList(mGenres);
        dest.writeString(mMovieId);
        dest.writeParcelable(mPeople, 0);
        dest.writeParcelable(mSharing, 0);
        dest.writeTypedList(mTrailers);
        dest.writeByte((byte) (favorite ? 1 : 0));
    }

    /**
     * Returns a boxed copy of the primitive field, so the result is never null.
     */
    public Boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
