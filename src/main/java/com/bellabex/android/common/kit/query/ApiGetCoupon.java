/*
 * Describes a coupon lookup request as an immutable, parcelable value. Callers fill a Builder
 * obtained from the static Builder() method, and build() copies every builder field into the final
 * fields. The result can then cross a Parcel through CREATOR. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them, so the two must change together. getType
 * names ScannedCouponResponseImpl as the result class, and getFilename builds a string from the
 * identifying fields.
 */
package com.bellabex.android.common.kit.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.coupon.ScannedCouponResponseImpl;

public class ApiGetCoupon implements CiniKitApiQueryInterface {
    public static final Parcelable.Creator<ApiGetCoupon> CREATOR = new Parcelable.Creator<ApiGetCoupon>() {
        @Override
        public ApiGetCoupon createFromParcel(Parcel in) {
            return new ApiGetCoupon(in);
        }

        @Override
        public ApiGetCoupon[] newArray(int size) {
            return new ApiGetCoupon[size];
        }
    };

    /**
     * Mutable collector for the request fields. Its constructor is private, so the static
     * Builder() method is the only way to get one. serialId is a primitive long, so it stays 0
     * when withSerialId is never called; the boxed and String fields stay null.
     */
    public static final class Builder {
        private String applicationId;
        private Long campaignId;
        private String clientVersion;
        private Long contentId;
        private String contentSetId;
        private long serialId;
        private String tillPassCode;

        private Builder() {
        }

        public ApiGetCoupon build() {
            return new ApiGetCoupon(this);
        }

        public Builder withApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder withCampaignId(Long campaignId) {
            this.campaignId = campaignId;
            return this;
        }

        public Builder withClientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
            return this;
        }

        public Builder withContentId(Long contentId) {
            this.contentId = contentId;
            return this;
        }

        public Builder withContentSetId(String contentSetId) {
            this.contentSetId = contentSetId;
            return this;
        }

        public Builder withSerialId(long serialId) {
            this.serialId = serialId;
            return this;
        }

        public Builder withTillPassCode(String tillPassCode) {
            this.tillPassCode = tillPassCode;
            return this;
        }
    }

    private final String mApplicationId;
    private final Long mCampaignId;
    private final String mClientVersion;
    private final Long mContentId;
    private final String mContentSetId;
    private final String mTillPassCode;
    private final long mSerialId;

    private ApiGetCoupon(Builder builder) {
        mApplicationId = builder.applicationId;
        mCampaignId = builder.campaignId;
        mClientVersion = builder.clientVersion;
        mContentId = builder.contentId;
        mContentSetId = builder.contentSetId;
        mTillPassCode = builder.tillPassCode;
        mSerialId = builder.serialId;
    }

    protected ApiGetCoupon(Parcel in) {
        mApplicationId = in.readString();
        // readValue pairs with writeValue in writeToParcel, which lets a null campaign or content
        // id survive the round trip; readLong could not carry null.
        mCampaignId = (Long) in.readValue(Long.class.getClassLoader());
        mClientVersion = in.readString();
        mContentId = (Long) in.readValue(Long.class.getClassLoader());
        mContentSetId = in.readString();
        mTillPassCode = in.readString();
        mSerialId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public Long getCampaignId() {
        // Both branches are promoted to long and boxed again, so an unset campaign reads as 0L
        // here, while getFilename still prints null for it.
        return mCampaignId == null ? 0 : mCampaignId;
    }

    public String getClientVersion() {
        return mClientVersion;
    }

    public Long getContentId() {
        return mContentId;
    }

    public String getContentSetId() {
        return mContentSetId;
    }

    @Override
    public String getFilename() {
        // String.valueOf on a Class yields "class " plus the fully qualified name. With
        // application id "app", campaign 5, no content id and serial 7, the result is "class
        // com.bellabex.android.common.model.coupon.ScannedCouponResponseImpl_app_5_null_7". Client
        // version, content set id and till pass code are not part of it.
        return String.valueOf(ScannedCouponResponseImpl.class) + "_" + mApplicationId + "_" + mCampaignId + "_" + mContentId + "_" + mSerialId;
    }

    public long getSerialId() {
        return mSerialId;
    }

    public String getTillPassCode() {
        return mTillPassCode;
    }

    public Class getType() {
        return ScannedCouponResponseImpl.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mApplicationId);
        dest.writeValue(mCampaignId);
        dest.writeString(mClientVersion);
        dest.writeValue(mContentId);
        dest.writeString(mContentSetId);
        dest.writeString(mTillPassCode);
        dest.writeLong(mSerialId);
    }

    /**
     * Static factory that shares the nested class's name; call it as ApiGetCoupon.Builder().
     */
    public static Builder Builder() {
        return new Builder();
    }
}
