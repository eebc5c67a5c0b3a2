/*
 * Packs a movie feed request's application id, client type and locale into an immutable parcelable
 * object. It is produced through a Builder that defaults client type to "CINIMEKIT_ANDROID" and
 * locale to "en_GB" and leaves application id null until set. getType reports MovieFeed as the
 * result class. The Parcel constructor reads the three strings in the same order writeToParcel
 * writes them.
 */
package com.bellabex.android.common.kit.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.movies.MovieFeed;

public class ApiGetMovieFeed implements CiniKitApiQueryInterface {
    /**
     * Typed to the interface, so newArray builds a CiniKitApiQueryInterface array rather than an
     * ApiGetMovieFeed array.
     */
    public static final Parcelable.Creator<CiniKitApiQueryInterface> CREATOR = new Parcelable.Creator<CiniKitApiQueryInterface>() {
        @Override
        public CiniKitApiQueryInterface createFromParcel(Parcel in) {
            return new ApiGetMovieFeed(in);
        }

        @Override
        public CiniKitApiQueryInterface[] newArray(int size) {
            return new CiniKitApiQueryInterface[size];
        }
    };

    /**
     * Builder fields carry the m prefix like the outer class. The private constructor applies the
     * defaults, so callers go through the static Builder() method.
     */
    public static final class Builder {
        private String mApplicationId;
        private String mClientType;
        private String mLocale;

        private Builder() {
            withClientType("CINIMEKIT_ANDROID");
            withLocale("en_GB");
        }

        public ApiGetMovieFeed build() {
            return new ApiGetMovieFeed(this);
        }

        public Builder withApplicationId(String applicationId) {
            mApplicationId = applicationId;
            return this;
        }

        public Builder withClientType(String clientType) {
            mClientType = clientType;
            return this;
        }

        public Builder withLocale(String locale) {
            mLocale = locale;
            return this;
        }
    }

    private final String mApplicationId;
    private final String mClientType;
    private final String mLocale;

    private ApiGetMovieFeed(Builder builder) {
        mApplicationId = builder.mApplicationId;
        mClientType = builder.mClientType;
        mLocale = builder.mLocale;

    }

    protected ApiGetMovieFeed(Parcel in) {
        mApplicationId = in.readString();
        mClientType = in.readString();
        mLocale = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public String getClientType() {
        return mClientType;
    }

    public String getFilename() {
        // Fixed name: feeds for different application ids or locales share it.
        return "movie_feed_json";
    }

    public String getLocale() {
        return mLocale;
    }

    public Class getType() {
        return MovieFeed.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order is applicationId, clientType, locale; reading it back in any other order
        // would swap the values.
        dest.writeString(mApplicationId);
        dest.writeString(mClientType);
        dest.writeString(mLocale);
    }

    public static Builder Builder() {
        return new Builder();
    }
}
