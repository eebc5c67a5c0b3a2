/*
 * Describes a client sync request, carrying an application id, an app type, a version, a client
 * time, a locale and a token. getType names ClientSyncImpl as the result class. The Builder fills
 * every field with a default, so Builder().build() alone gives a complete query. The Parcel order
 * is application id, app type, version, client time, locale, token.
 */
package com.bellabex.android.common.kit.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.clientsync.ClientSyncImpl;

import java.util.Calendar;

public class ApiGetClientSync implements CiniKitApiQueryInterface {

    public static final Parcelable.Creator<CiniKitApiQueryInterface> CREATOR = new Parcelable.Creator<CiniKitApiQueryInterface>() {
        @Override
        public CiniKitApiQueryInterface createFromParcel(Parcel source) {
            return new ApiGetClientSync(source);
        }

        @Override
        public CiniKitApiQueryInterface[] newArray(int size) {
            return new CiniKitApiQueryInterface[size];
        }
    };
    private final String mApplicationId;
    private final String mAppType;
    private final String mVersion;
    /**
     * Milliseconds since the epoch when left at the builder's default.
     */
    private final long mClientTime;
    private final String mLocale;
    private final long mToken;

    /**
     * Reads in the order writeToParcel writes. The two longs use readLong, so they can never be
     * null.
     */
    protected ApiGetClientSync(Parcel in) {
        this.mApplicationId = in.readString();
        this.mAppType = in.readString();
        this.mVersion = in.readString();
        this.mClientTime = in.readLong();
        this.mLocale = in.readString();
        this.mToken = in.readLong();
    }

    private ApiGetClientSync(Builder builder) {
        this.mAppType = builder.mAppType;
        this.mApplicationId = builder.mApplicationId;
        this.mClientTime = builder.mClientTime;
        this.mLocale = builder.mLocale;
        this.mToken = builder.mToken;
        this.mVersion = builder.mVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppType() {
        return mAppType;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public long getClientTime() {
        return mClientTime;
    }

    @Override
    public String getFilename() {
        // Only the version names the file, so with the default "1" every instance uses
        // "1_bellabex_client_sync.json".
        return this.getVersion() + "_bellabex_client_sync.json";
    }

    public String getLocale() {
        return mLocale;
    }

    public long getToken() {
        return mToken;
    }

    @Override
    public Class getType() {
        return ClientSyncImpl.class;
    }

    public String getVersion() {
        return mVersion;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mApplicationId);
        dest.writeString(mAppType);
        dest.writeString(mVersion);
        dest.writeLong(mClientTime);
        dest.writeString(mLocale);
        dest.writeLong(mToken);
    }

    public static Builder Builder() {
        return new Builder();
    }

    public static final class Builder {
        private String mAppType;
        private String mApplicationId;
        private long mClientTime;
        private String mLocale;
        private long mToken;
        private String mVersion;

        /**
         * Sets the defaults. The application id is empty, the app type is "CINIMEKIT_ANDROID", the
         * version is "1" and the locale is "en_GB". Client time and token each take the current
         * epoch milliseconds from separate Calendar calls, so they can differ if the clock moves
         * between the two calls. Any with... call made after construction overrides these.
         */
        private Builder() {
            withApplicationId("");
            withAppType("CINIMEKIT_ANDROID");
            withVersion("1");
            withClientTime(Calendar.getInstance().getTimeInMillis());
            withLocale("en_GB");
            withToken(Calendar.getInstance().getTimeInMillis());
        }

        public ApiGetClientSync build() {
            return new ApiGetClientSync(this);
        }

        public Builder withAppType(String appType) {
            this.mAppType = appType;
            return this;
        }

        public Builder withApplicationId(String applicationId) {
            this.mApplicationId = applicationId;
            return this;
        }

        public Builder withClientTime(long clientTime) {
            this.mClientTime = clientTime;
            return this;
        }

        public Builder withLocale(String locale) {
            this.mLocale = locale;
            return this;
        }

        public Builder withToken(long token) {
            this.mToken = token;
            return this;
        }

        public Builder withVersion(String version) {
            this.mVersion = version;
            return this;
        }
    }
}
