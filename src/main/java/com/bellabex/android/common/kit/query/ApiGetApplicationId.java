/*
 * Describes a request for an application id, carrying a game group id, a udid, a site group, a
 * client type and a numeric token. getType names ApplicationIdImpl as the class the answer maps
 * to, and getFilename makes a file name from the udid. An instance is made through the Builder or
 * rebuilt from a Parcel by CREATOR. The Parcel constructor reads in the order writeToParcel
 * writes: game group id, udid, site group, client type, token.
 */
package com.bellabex.android.common.kit.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.appid.ApplicationIdImpl;

public class ApiGetApplicationId implements CiniKitApiQueryInterface {

    /**
     * Declared over the interface type, so createFromParcel hands back an ApiGetApplicationId
     * typed as CiniKitApiQueryInterface and newArray makes arrays of the interface.
     */
    public static final Parcelable.Creator<CiniKitApiQueryInterface> CREATOR = new Parcelable.Creator<CiniKitApiQueryInterface>() {
        @Override
        public CiniKitApiQueryInterface createFromParcel(Parcel source) {
            return new ApiGetApplicationId(source);
        }

        @Override
        public CiniKitApiQueryInterface[] newArray(int size) {
            return new CiniKitApiQueryInterface[size];
        }
    };
    private final String mClientType;
    private final String mGameGroupId;
    private final String mSiteGroup;
    /**
     * A primitive long, so it is never null; it is 0 when the builder's withToken is never called.
     */
    private final long mToken;
    private final String mUdid;

    /**
     * The read order follows writeToParcel, not the field declaration order. Changing one side
     * without the other puts each string into the wrong field.
     */
    protected ApiGetApplicationId(Parcel in) {
        this.mGameGroupId = in.readString();
        this.mUdid = in.readString();
        this.mSiteGroup = in.readString();
        this.mClientType  = in.readString();
        this.mToken = in.readLong();
    }

    private ApiGetApplicationId(Builder builder) {
        this.mClientType = builder.mClientType;
        this.mGameGroupId = builder.mGameGroupId;
        this.mSiteGroup = builder.mSiteGroup;
        this.mToken = builder.mToken;
        this.mUdid = builder.mUdid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getClientType() {
        return mClientType;
    }

    @Override
    public String getFilename() {
        // The udid names the file, so each device id gets its own file: udid "abc" gives
        // "abc_bellabex_application_id.json"; a null udid gives "null_bellabex_application_id.json".
        return this.getUdid() + "_bellabex_application_id.json";
    }

    public String getGameGroupId() {
        return mGameGroupId;
    }

    public String getSiteGroup() {
        return mSiteGroup;
    }

    public long getToken() {
        return mToken;
    }

    @Override
    public Class getType() {
        return ApplicationIdImpl.class;
    }

    public String getUdid() {
        return mUdid;
    }

    /**
     * The output includes every field, the udid and token among them.
     */
    @Override
    public String toString() {
        return "QueryApplicationId{" +
            "mGameGroupId='" + mGameGroupId + '\'' +
            ", mUdid='" + mUdid + '\'' +
            ", mSiteGroup='" + mSiteGroup + '\'' +
            ", mClientType='" + mClientType + '\'' +
            ", mToken=" + mToken +
            '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mGameGroupId);
        dest.writeString(mUdid);
        dest.writeString(mSiteGroup);
        dest.writeString(mClientType);
        dest.writeLong(mToken);
    }

    public static Builder Builder() {
        return new Builder();
    }

    /**
     * Has no declared constructor, so besides the static Builder() method it can also be made with
     * new. Every string field starts as null and the token starts at 0.
     */
    public static final class Builder {
        private String mClientType;
        private String mGameGroupId;
        private String mSiteGroup;
        private long mToken;
        private String mUdid;

        public ApiGetApplicationId build() {
            return new ApiGetApplicationId(this);
        }

        @Override
        public String toString() {
            return "Builder{" +
                "mClientType='" + mClientType + '\'' +
                ", mGameGroupId='" + mGameGroupId + '\'' +
                ", mSiteGroup='" + mSiteGroup + '\'' +
                ", mToken=" + mToken +
                ", mUdid='" + mUdid + '\'' +
                '}';
        }

        public Builder withClientType(String clientType) {
            this.mClientType = clientType;
            return this;
        }

        public Builder withGameGroupId(String gameGroupId) {
            this.mGameGroupId = gameGroupId;
            return this;
        }

        public Builder withSiteGroup(String siteGroup) {
            this.mSiteGroup = siteGroup;
            return this;
        }

        public Builder withToken(long token) {
            this.mToken = token;
            return this;
        }

        public Builder withUdid(String udid) {
            this.mUdid = udid;
            return this;
        }
    }
}
