/*
 * Carries the parameters of one movie content request (movie provider id, app type and locale) in
 * an immutable parcelable object built through a Builder. The Builder pre-fills app type
 * "CINIMEKIT_ANDROID" and locale "en_GB", and later with-calls overwrite them. getType names Movie
 * as the result class. writeToParcel and the Parcel constructor share the order provider id, app
 * type, locale.
 */
package com.bellabex.android.common.kit.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.movies.Movie;

public class ApiGetMovieContent implements CiniKitApiQueryInterface {

    /**
     * CREATOR is typed to the interface, so createFromParcel returns an ApiGetMovieContent seen as
     * CiniKitApiQueryInterface, and newArray yields an interface array.
     */
    public static final Parcelable.Creator<CiniKitApiQueryInterface> CREATOR = new Parcelable.Creator<CiniKitApiQueryInterface>() {
        @Override
        public CiniKitApiQueryInterface createFromParcel(Parcel source) {
            return new ApiGetMovieContent(source);
        }

        @Override
        public CiniKitApiQueryInterface[] newArray(int size) {
            return new CiniKitApiQueryInterface[size];
        }
    };

    public static final class Builder {
        private String appType;
        private String locale;
        private String movieProviderId;

        private Builder() {
            withAppType("CINIMEKIT_ANDROID");
            withLocale("en_GB");
        }

        public ApiGetMovieContent build() {
            return new ApiGetMovieContent(this);
        }

        public Builder withAppType(String appType) {
            this.appType = appType;
            return this;
        }

        public Builder withLocale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder withMovieProviderId(String movieId) {
            this.movieProviderId = movieId;
            return this;
        }
    }

    private final String mAppType;
    private final String mLocale;
    private final String mMovieProviderId;

    private ApiGetMovieContent(Builder builder) {
        mMovieProviderId = builder.movieProviderId;
        mAppType = builder.appType;
        mLocale = builder.locale;
    }

    protected ApiGetMovieContent(Parcel in) {
        mMovieProviderId = in.readString();
        mAppType = in.readString();
        mLocale = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppType() {
        return mAppType;
    }

    @Override
    public String getFilename() {
        // Constant for every instance: requests for different provider ids or locales return the
        // same name.
        return "movie_content_json";
    }

    /**
     * Returns the provider id passed to withMovieProviderId, or null if it was never set.
     */
    public String getId() {
        return mMovieProviderId;
    }

    public String getLocale() {
        return mLocale;
    }

    public Class getType() {
        return Movie.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMovieProviderId);
        dest.writeString(mAppType);
        dest.writeString(mLocale);
    }

    public static Builder Builder() {
        return new Builder();
    }
}
