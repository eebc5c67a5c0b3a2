/*
 * Holds the inputs of a show-times request (movie provider id, locale and an optional latitude and
 * longitude) as an immutable parcelable object built through a Builder. getType names
 * ShowTimeResponse as the result class. Unlike the other builders in this package, this one sets
 * no defaults, so locale and coordinates stay null unless the caller supplies them. Parcel
 * serialization uses the order lat, locale, lon, provider id on both sides.
 */
package com.bellabex.android.common.kit.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.showtimes.ShowTimeResponse;

public class ApiGetMovieShowTimes implements CiniKitApiQueryInterface {
    public static final Parcelable.Creator<ApiGetMovieShowTimes> CREATOR = new Parcelable.Creator<ApiGetMovieShowTimes>() {
        @Override
        public ApiGetMovieShowTimes createFromParcel(Parcel in) {
            return new ApiGetMovieShowTimes(in);
        }

        @Override
        public ApiGetMovieShowTimes[] newArray(int size) {
            return new ApiGetMovieShowTimes[size];
        }
    };

    /**
     * Has no explicit constructor, so Java supplies a public no-arg one. Callers may use new
     * ApiGetMovieShowTimes.Builder() as well as the static Builder() method.
     */
    public static final class Builder {
        private Float lat;
        private String locale;
        private Float lon;
        private String movieProviderId;

        public ApiGetMovieShowTimes build() {
            return new ApiGetMovieShowTimes(this);
        }

        public Builder withLat(Float lat) {
            this.lat = lat;
            return this;
        }

        public Builder withLocale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder withLon(Float lon) {
            this.lon = lon;
            return this;
        }

        public Builder withMovieProviderId(String movieId) {
            this.movieProviderId = movieId;
            return this;
        }
    }

    private final Float mLat;
    private final String mLocale;
    private final Float mLon;
    private final String mMovieProviderId;

    private ApiGetMovieShowTimes(Builder builder) {
        mMovieProviderId = builder.movieProviderId;
        mLocale = builder.locale;
        mLat = builder.lat;
        mLon = builder.lon;
    }

    protected ApiGetMovieShowTimes(Parcel in) {
        // Float coordinates go through readValue and writeValue, so a missing lat or lon comes
        // back as null rather than a number.
        mLat = (Float) in.readValue(Float.class.getClassLoader());
        mLocale = in.readString();
        mLon = (Float) in.readValue(Float.class.getClassLoader());
        mMovieProviderId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getFilename() {
        // Same name for every movie and position.
        return "movie_show_times_json";
    }

    public Float getLat() {
        return mLat;
    }

    public String getLocale() {
        return mLocale;
    }

    public Float getLon() {
        return mLon;
    }

    public String getMovieProviderId() {
        return mMovieProviderId;
    }

    public Class getType() {
        return ShowTimeResponse.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order differs from the Builder constructor's assignment order, but it must match
        // the Parcel constructor exactly.
        dest.writeValue(mLat);
        dest.writeString(mLocale);
        dest.writeValue(mLon);
        dest.writeString(mMovieProviderId);
    }

    public static Builder Builder() {
        return new Builder();
    }
}
