/*
 * Describes a competition entry: an application id, a basket item client id, a campaign id, a
 * content id and an email address. An instance comes from the public constructor, from the
 * Builder, or from a Parcel through CREATOR. getType names StatusImpl as the result class. Gson
 * @SerializedName marks fix the JSON key of each field, so renaming a field does not change the
 * JSON. The Parcel order is application id, basket item client id, campaign id, content id, email.
 */
package com.bellabex.android.common.kit.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.StatusImpl;
import com.google.gson.annotations.SerializedName;

public class ApiGetCompetitionEntry implements CiniKitApiQueryInterface {

    public static final Parcelable.Creator<CiniKitApiQueryInterface> CREATOR = new Parcelable.Creator<CiniKitApiQueryInterface>() {
        @Override
        public CiniKitApiQueryInterface createFromParcel(Parcel source) {
            return new ApiGetCompetitionEntry(source);
        }

        @Override
        public CiniKitApiQueryInterface[] newArray(int size) {
            return new CiniKitApiQueryInterface[size];
        }
    };
    /**
     * Gson writes and reads these keys instead of the m-prefixed field names; for example,
     * mCampaignId travels as "campaignId".
     */
    @SerializedName("applicationId")
    private final String mApplicationId;
    @SerializedName("basketItemClientId")
    private final String mBasketItemClientId;
    @SerializedName("campaignId")
    private final Long mCampaignId;
    @SerializedName("contentId")
    private final Long mContentId;
    @SerializedName("emailAddress")
    private final String mEmailAddress;

    /**
     * The parameter order (application id, campaign id, content id, basket item client id, email)
     * differs from the Parcel order. Campaign and content ids are both Long, so swapping them
     * still compiles.
     */
    public ApiGetCompetitionEntry(String applicationId, Long campaignId, Long contentId, String basketItemClientId, String emailAddress) {
        this.mApplicationId = applicationId;
        this.mCampaignId = campaignId;
        this.mContentId = contentId;
        this.mBasketItemClientId = basketItemClientId;
        this.mEmailAddress = emailAddress;
    }

    private ApiGetCompetitionEntry(Builder builder) {
        this.mApplicationId = builder.mApplicationId;
        this.mBasketItemClientId = builder.mBasketItemClientId;
        this.mCampaignId = builder.mCampaignId;
        this.mContentId = builder.mContentId;
        this.mEmailAddress = builder.mEmailAddress;
    }

    /**
     * Boxed ids are read with readValue, so a null campaign or content id written by writeValue
     * comes back as null.
     */
    protected ApiGetCompetitionEntry(Parcel in) {
        mApplicationId = in.readString();
        mBasketItemClientId = in.readString();
        mCampaignId = (Long) in.readValue(Long.class.getClassLoader());
        mContentId = (Long) in.readValue(Long.class.getClassLoader());
        mEmailAddress = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public String getBasketItemClientId() {
        return mBasketItemClientId;
    }

    public Long getCampaignId() {
        return mCampaignId;
    }

    public Long getContentId() {
        return mContentId;
    }

    public String getEmailAddress() {
        return mEmailAddress;
    }

    @Override
    public String getFilename() {
        // Every instance has the same filename,
        // "com.bellabex.android.common.kit.query.ApiGetCompetitionEntry", whatever its fields hold.
        return this.getClass().getCanonicalName();
    }

    @Override
    public Class getType() {
        return StatusImpl.class;
    }

    /**
     * The text includes the email address along with every other field.
     */
    @Override
    public String toString() {
        return "ApiGetCompetitionEntry{" +
            "mApplicationId='" + mApplicationId + '\'' +
            ", mBasketItemClientId='" + mBasketItemClientId + '\'' +
            ", mCampaignId=" + mCampaignId +
            ", mContentId=" + mContentId +
            ", mEmailAddress='" + mEmailAddress + '\'' +
            '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mApplicationId);
        dest.writeString(mBasketItemClientId);
        dest.writeValue(mCampaignId);
        dest.writeValue(mContentId);
        dest.writeString(mEmailAddress);
    }

    public static Builder Builder() {
        return new Builder();
    }

    /**
     * Every field starts as null, and build() accepts them unset.
     */
    public static final class Builder {

        private String mApplicationId;
        private String mBasketItemClientId;
        private Long mCampaignId;
        private Long mContentId;
        private String mEmailAddress;

        private Builder() {
        }

        public ApiGetCompetitionEntry build() {
            return new ApiGetCompetitionEntry(this);
        }

        public Builder withApplicationId(String applicationId) {
            this.mApplicationId = applicationId;
            return this;
        }

        public Builder withBasketItemClientId(String basketItemClientId) {
            this.mBasketItemClientId = basketItemClientId;
            return this;
        }

        public Builder withCampaignId(Long campaignId) {
            this.mCampaignId = campaignId;
            return this;
        }

        public Builder withContentId(Long contentId) {
            this.mContentId = contentId;
            return this;
        }

        public Builder withEmailAddress(String emailAddress) {
            this.mEmailAddress = emailAddress;
            return this;
        }
    }
}
