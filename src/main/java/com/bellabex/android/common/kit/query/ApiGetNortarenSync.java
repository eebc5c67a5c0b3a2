/*
 * Wraps a single locale in an immutable parcelable request whose result class is ClientSyncImpl.
 * The Builder starts the locale at "en_GB" and withLocale replaces it. build() copies it into the
 * final field, which writeToParcel and the Parcel constructor carry as one string.
 */
package com.bellabex.android.common.kit.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.clientsync.ClientSyncImpl;

public class ApiGetNortarenSync implements CiniKitApiQueryInterface {
    /**
     * Typed to the interface, so createFromParcel and newArray return CiniKitApiQueryInterface
     * values.
     */
    public static final Parcelable.Creator<CiniKitApiQueryInterface> CREATOR = new Parcelable.Creator<CiniKitApiQueryInterface>() {
        @Override
        public CiniKitApiQueryInterface createFromParcel(Parcel in) {
            return new ApiGetNortarenSync(in);
        }

        @Override
        public CiniKitApiQueryInterface[] newArray(int size) {
            return new CiniKitApiQueryInterface[size];
        }
    };

    public static final class Builder {
        private String mLocale;

        private Builder() {
            withLocale("en_GB");
        }

        public ApiGetNortarenSync build() {
            return new ApiGetNortarenSync(this);
        }

        /**
         * Passing null here replaces the en_GB default with null.
         */
        public Builder withLocale(String locale) {
            mLocale = locale;
            return this;
        }
    }

    private final String mLocale;

    private ApiGetNortarenSync(Builder builder) {
        mLocale = builder.mLocale;
    }

    protected ApiGetNortarenSync(Parcel in) {
        mLocale = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFilename() {
        // Fixed name regardless of locale, so requests built with different locales return the
        // same string.
        return "_bellabex_nortaren_sync.json";
    }

    public String getLocale() {
        return mLocale;
    }

    public Class getType() {
        return ClientSyncImpl.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLocale);
    }

    public static Builder Builder() {
        return new Builder();
    }
}
