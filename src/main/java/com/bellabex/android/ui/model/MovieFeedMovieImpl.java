/*
 * Flattens a Movie into a parcelable UI model for the movie feed. The constructor reads most
 * values through MovieLogic, takes ids from the movie and its details, builds a MovieCastStore and
 * a share payload, and splits the genres into two parallel lists. Every field except favorite is
 * final; favorite starts from the movie and can change through setFavorite. The Parcel constructor
 * and writeToParcel carry every field in one shared order.
 */
package com.bellabex.android.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.movies.Genre;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.ui.logic.MovieLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a single movie feed item in a simple datatype
 */
public class MovieFeedMovieImpl implements MovieFeedMovie {

    /**
     * Starts as an empty list when built from a Movie; only a Parcel can give it contents.
     */
    private final List<String> mCast;
    private final String mCertificate;
    private final int mCertificateAge;
    /**
     * Parallel to mGenreTitles: index i in both lists comes from the same genre.
     */
    private final List<String> mGenreDisplayNames;
    private final List<String> mGenreTitles;
    private final MovieCastStore mMovieCastStore;
    private final long mMovieDate;
    private final String mMovieDetailsImageUrl;
    private final String mPosterImageUrl;
    private final String mRuntime;
    private final SharablePayload mSharablePayload;
    private final String mShortSynopsis;
    private final String mTitle;
    private final String mTrailerImageUrl;
    private final String mTrailerVideoUrl;
    private final String mMovieProviderId;
    private final String mId;
    /**
     * Not final, so it can be toggled after construction and is written to the Parcel with its
     * current value.
     */
    private boolean favorite;

    /**
     * The lists are created empty first and filled by the genre loop at the end.
     */
    public MovieFeedMovieImpl(Movie movie) {
        final List<Genre> genres = MovieLogic.getGenres(movie);
        mGenreDisplayNames = new ArrayList<>();
        mGenreTitles = new ArrayList<>();
        mCast = new ArrayList<>();
        mMovieDetailsImageUrl = MovieLogic.getMovieDetailsImageUrl(movie);
        mCertificate = MovieLogic.getCertificate(movie);
        mCertificateAge = MovieLogic.getCertificateAge(movie);
        mId = movie.getMovieId();
        // The provider id is read through movie.getDetails(), so the movie needs non-null details.
        mMovieProviderId = movie.getDetails().getMovieProviderId();
        // The cast store is built from the same movie, so it reflects MovieLogic.getCast for that
        // movie.
        mMovieCastStore = new MovieCastStore(movie);
        mMovieDate = MovieLogic.getMovieDate(movie);
        mPosterImageUrl = MovieLogic.getPosterImageUrl(movie);
        mRuntime = MovieLogic.getRuntime(movie);
        mShortSynopsis = MovieLogic.getShortSynopsis(movie);
        mTitle = MovieLogic.getTitle(movie);
        mTrailerImageUrl = MovieLogic.getTrailerImageUrl(movie);
        mTrailerVideoUrl = MovieLogic.getTrailerVideoUrl(movie);
        // The share payload comes from the movie's sharing data.
        mSharablePayload = new SharablePayloadImpl(movie.getSharing());
        // Each genre adds one display name and one title, keeping the two lists the same length.
        // For example, two genres give two entries in each list in the same order, and an empty
        // genre list leaves both empty.
        for (Genre genre : genres) {
            mGenreDisplayNames.add(genre.getDisplayName());
            mGenreTitles.add(genre.getTitle());
        }
        // The favorite flag is copied once; later changes on the Movie are not seen here.
        this.favorite = movie.isFavorite();
    }

    /**
     * @return A store object, wrapped around a list of cast, holding some convenience methods
     */
    public MovieCastStore getCastStore() {
        return mMovieCastStore;
    }

    @Override
    public String getCertificate() {
        return mCertificate;
    }

    @Override
    public int getCertificateAge() {
        return mCertificateAge;
    }

    @Override
    public List<String> getGenreDisplayNames() {
        return mGenreDisplayNames;
    }

    @Override
    public List<String> getGenreTitles() {
        return mGenreTitles;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getMovieProviderId() {
        return mMovieProviderId;
    }

    @Override
    public long getMovieDate() {
        return mMovieDate;
    }

    @Override
    public String getMovieDetailsImage() {
        return mMovieDetailsImageUrl;
    }

    @Override
    public String getPosterImage() {
        return mPosterImageUrl;
    }

    @Override
    public String getRuntime() {
        return mRuntime;
    }

    @Override
    public SharablePayload getSharePayload() {
        return mSharablePayload;
    }

    public String getShortSynopsis() {
        return mShortSynopsis;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getTrailerImage() {
        return mTrailerImageUrl;
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Only this object changes; the source Movie is not updated.
     */
    @Override
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public String getVideoStreamUrl() {
        // The trailer video URL serves as this movie's stream URL.
        return mTrailerVideoUrl;
    }

    /**
     * Only a subset of the fields appears here.
     */
    public String toString() {
        return "MovieFeedMovieImpl{" +
                "mPosterImageUrl='" + mPosterImageUrl + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mTrailerImageUrl='" + mTrailerImageUrl + '\'' +
                ", mTrailerVideoUrl='" + mTrailerVideoUrl + '\'' +
                ", mMovieDate=" + mMovieDate +
                ", favorite=" + favorite +
                '}';
    }

    /* Parcelable methods */

    protected MovieFeedMovieImpl(Parcel in) {
        // Reads must follow the exact order of writeToParcel, starting with the cast names.
        mCast = in.createStringArrayList();
        mCertificate = in.readString();
        mCertificateAge = in.readInt();
        mGenreDisplayNames = in.createStringArrayList();
        mGenreTitles = in.createStringArrayList();
        mId = in.readString();
        mMovieProviderId = in.readString();
        // The cast store is restored through its class name and its own CREATOR, matching
        // writeParcelable.
        mMovieCastStore = in.readParcelable(MovieCastStore.class.getClassLoader());
        mMovieDate = in.readLong();
        mMovieDetailsImageUrl = in.readString();
        mPosterImageUrl = in.readString();
        mRuntime = in.readString();
        mSharablePayload = in.readParcelable(SharablePayload.class.getClassLoader());
        mShortSynopsis = in.readString();
        mTitle = in.readString();
        mTrailerImageUrl = in.readString();
        mTrailerVideoUrl = in.readString();
        // Any non-zero byte reads back as a favorite.
        favorite = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads back in this exact order, so both methods must change
        // together.
        dest.writeStringList(mCast);
        dest.writeString(mCertificate);
        dest.writeInt(mCertificateAge);
        dest.writeStringList(mGenreDisplayNames);
        dest.writeStringList(mGenreTitles);
        dest.writeString(mId);
        dest.writeString(mMovieProviderId);
        dest.writeParcelable(mMovieCastStore, 0);
        dest.writeLong(mMovieDate);
        dest.writeString(mMovieDetailsImageUrl);
        dest.writeString(mPosterImageUrl);
        dest.writeString(mRuntime);
        dest.writeParcelable(mSharablePayload, 0);
        dest.writeString(mShortSynopsis);
        dest.writeString(mTitle);
        dest.writeString(mTrailerImageUrl);
        dest.writeString(mTrailerVideoUrl);
        dest.writeByte(favorite ? (byte) 1 : (byte) 0);
    }

    /**
     * newArray returns a MovieFeedMovieImpl array typed as the interface, so only
     * MovieFeedMovieImpl instances can be stored in it.
     */
    public static final Creator<MovieFeedMovie> CREATOR = new Creator<MovieFeedMovie>() {
        @Override
        public MovieFeedMovie createFromParcel(Parcel source) {
            return new MovieFeedMovieImpl(source);
        }

        @Override
        public MovieFeedMovie[] newArray(int size) {
            return new MovieFeedMovieImpl[size];
        }
    };

}
