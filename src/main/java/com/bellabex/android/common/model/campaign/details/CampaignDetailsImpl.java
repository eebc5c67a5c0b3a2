/*
 * Holds one campaign's details in immutable fields. They are filled either by Gson, which matches
 * each @SerializedName key in the JSON, or by the Parcel constructor, which reads them back in a
 * fixed order. writeToParcel writes the same 38 fields in the same order, using writeString for
 * strings and writeValue for boxed numbers and flags, so those two methods form a single format
 * and must change together. Every getter returns its field as stored, except two that convert a
 * string field into an enum on each call.
 */
package com.bellabex.android.common.model.campaign.details;

import android.os.Parcel;

import com.bellabex.android.common.model.campaign.types.CallToActionType;
import com.bellabex.android.common.model.campaign.types.CampaignType;
import com.google.gson.annotations.SerializedName;

/**
 * The only constructor reads from a Parcel and is protected, so instances come either from
 * CampaignDetailsCreator or from Gson filling the fields by their serialized names.
 */
public class CampaignDetailsImpl implements CampaignDetails {
    @SerializedName("articleId")
    private final Integer mArticleId;

    @SerializedName("brand")
    private final String mBrand;

    @SerializedName("campaignSubType")
    private final String mCampaignSubType;

    @SerializedName("campaignType")
    private final String mCampaignType;

    @SerializedName("checkBasedOn")
    private final String mCheckBasedOn;

    @SerializedName("clientType")
    private final String mClientType;

    @SerializedName("defaultLocale")
    private final String mDefaultLocale;

    @SerializedName("description")
    private final String mDescription;

    /**
     * Dates and orderings are boxed Long rather than long, so a missing JSON value stays null.
     * writeValue records a type tag, which carries that null through the parcel and back.
     */
    @SerializedName("endDate")
    private final Long mEndDate;

    @SerializedName("featureOrdering")
    private final Long mFeatureOrdering;

    @SerializedName("flexibleLayout")
    private final Boolean mFlexibleLayout;

    @SerializedName("ftrCalendarText")
    private final String mFtrCalendarText;

    @SerializedName("ftrCalendarTitle")
    private final String mFtrCalendarTitle;

    @SerializedName("ftrCallToAction")
    private final String mFtrCallToAction;

    @SerializedName("ftrSetReminderOn")
    private final Long mFtrSetReminderOn;

    @SerializedName("gameBackground")
    private final String mGameBackground;

    @SerializedName("gameBackground_1")
    private final String mGameBackground_1;

    @SerializedName("gameId")
    private final String mGameId;

    @SerializedName("groupId")
    private final Integer mGroupId;

    /**
     * The JSON key is haspromo in lower case, and Gson matches keys exactly, so input spelled
     * hasPromo would leave this field null.
     */
    @SerializedName("haspromo")
    private final Boolean mHaspromo;

    @SerializedName("headerImage")
    private final String mHeaderImage;

    @SerializedName("headerImage_1")
    private final String mHeaderImage_1;

    @SerializedName("lastModifiedDate")
    private final String mLastModifiedDate;

    @SerializedName("maxVersion")
    private final String mMaxVersion;

    @SerializedName("minVersion")
    private final String mMinVersion;

    @SerializedName("notes")
    private final String mNotes;

    @SerializedName("organisationCode")
    private final String mOrganisationCode;

    @SerializedName("promoBodyText")
    private final String mPromoBodyText;

    @SerializedName("promoEndDate")
    private final Long mPromoEndDate;

    @SerializedName("promoIcon")
    private final String mPromoIcon;

    @SerializedName("promoStartDate")
    private final Long mPromoStartDate;

    @SerializedName("promoTitle")
    private final String mPromoTitle;

    @SerializedName("reqMinFeatureVersion")
    private final Integer mReqMinFeatureVersion;

    @SerializedName("scoreFormat")
    private final String mScoreFormat;

    @SerializedName("startDate")
    private final Long mStartDate;

    @SerializedName("supportedSites")
    private final String mSupportedSites;

    @SerializedName("title")
    private final String mTitle;

    @SerializedName("version")
    private final String mVersion;

    /**
     * The protected Parcelable constructor for the {@link CampaignDetails} model
     *
     * @param in the {@link Parcel}
     */
    protected CampaignDetailsImpl(Parcel in) {
        // Reads must mirror writeToParcel slot for slot, because a Parcel carries no field names.
        // Inserting one extra readString here would shift every later value by one slot, and the
        // casts on readValue results could then throw ClassCastException.
        mArticleId = (Integer) in.readValue(getClass().getClassLoader());
        mBrand = in.readString();
        mCampaignSubType = in.readString();
        mCampaignType = in.readString();
        mCheckBasedOn = in.readString();
        mClientType = in.readString();
        mDefaultLocale = in.readString();
        mDescription = in.readString();
        // readValue returns whatever type its tag says, so this Long cast holds only while
        // writeToParcel puts a Long or null in this slot; a null written by writeValue reads back
        // as null.
        mEndDate = (Long) in.readValue(getClass().getClassLoader());
        mFeatureOrdering = (Long) in.readValue(getClass().getClassLoader());
        mFlexibleLayout = (Boolean) in.readValue(getClass().getClassLoader());
        mFtrCalendarText = in.readString();
        mFtrCalendarTitle = in.readString();
        mFtrCallToAction = in.readString();
        mFtrSetReminderOn = (Long) in.readValue(getClass().getClassLoader());
        mGameBackground = in.readString();
        mGameBackground_1 = in.readString();
        mGameId = in.readString();
        mGroupId = (Integer) in.readValue(getClass().getClassLoader());
        mHaspromo = (Boolean) in.readValue(getClass().getClassLoader());
        mHeaderImage = in.readString();
        mHeaderImage_1 = in.readString();
        mLastModifiedDate = in.readString();
        mMaxVersion = in.readString();
        mMinVersion = in.readString();
        mNotes = in.readString();
        mOrganisationCode = in.readString();
        mPromoBodyText = in.readString();
        mPromoEndDate = (Long) in.readValue(getClass().getClassLoader());
        mPromoIcon = in.readString();
        mPromoStartDate = (Long) in.readValue(getClass().getClassLoader());
        mPromoTitle = in.readString();
        mReqMinFeatureVersion = (Integer) in.readValue(getClass().getClassLoader());
        mScoreFormat = in.readString();
        mStartDate = (Long) in.readValue(getClass().getClassLoader());
        mSupportedSites = in.readString();
        mTitle = in.readString();
        mVersion = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only special content the
     * Parcelable contract asks to be flagged here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Integer getArticleId() {
        return mArticleId;
    }

    @Override
    public String getBrand() {
        return mBrand;
    }

    @Override
    public String getCampaignSubType() {
        return mCampaignSubType;
    }

    @Override
    public String getCampaignType() {
        return mCampaignType;
    }

    @Override
    public CampaignType getCampaignTypeEnum() {
        // Converts on every call instead of caching, so repeated calls repeat the lookup. What a
        // null or unrecognised string maps to is decided by CampaignType.fromString.
        return CampaignType.fromString(mCampaignType);
    }

    @Override
    public String getCheckBasedOn() {
        return mCheckBasedOn;
    }

    @Override
    public String getClientType() {
        return mClientType;
    }

    @Override
    public String getDefaultLocale() {
        return mDefaultLocale;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    @Override
    public Long getEndDate() {
        return mEndDate;
    }

    @Override
    public Long getFeatureOrdering() {
        return mFeatureOrdering;
    }

    @Override
    public String getFtrCalendarText() {
        return mFtrCalendarText;
    }

    @Override
    public String getFtrCalendarTitle() {
        return mFtrCalendarTitle;
    }

    @Override
    public String getFtrCallToAction() {
        return mFtrCallToAction;
    }

    @Override
    public CallToActionType getFtrCallToActionAsEnum() {
        // Same on-demand conversion, applied to the call-to-action string through
        // CallToActionType.fromString.
        return CallToActionType.fromString(mFtrCallToAction);
    }

    @Override
    public Long getFtrSetReminderOn() {
        return mFtrSetReminderOn;
    }

    @Override
    public String getGameBackground() {
        return mGameBackground;
    }

    @Override
    public String getGameBackground_1() {
        return mGameBackground_1;
    }

    @Override
    public String getGameId() {
        return mGameId;
    }

    @Override
    public Integer getGroupId() {
        return mGroupId;
    }

    @Override
    public String getHeaderImage() {
        return mHeaderImage;
    }

    @Override
    public String getHeaderImage_1() {
        return mHeaderImage_1;
    }

    @Override
    public String getLastModifiedDate() {
        return mLastModifiedDate;
    }

    @Override
    public String getMaxVersion() {
        return mMaxVersion;
    }

    @Override
    public String getMinVersion() {
        return mMinVersion;
    }

    @Override
    public String getNotes() {
        return mNotes;
    }

    @Override
    public String getOrganisationCode() {
        return mOrganisationCode;
    }

    @Override
    public String getPromoBodyText() {
        return mPromoBodyText;
    }

    @Override
    public Long getPromoEndDate() {
        return mPromoEndDate;
    }

    @Override
    public String getPromoIcon() {
        return mPromoIcon;
    }

    @Override
    public Long getPromoStartDate() {
        return mPromoStartDate;
    }

    @Override
    public String getPromoTitle() {
        return mPromoTitle;
    }

    @Override
    public Integer getReqMinFeatureVersion() {
        return mReqMinFeatureVersion;
    }

    @Override
    public String getScoreFormat() {
        return mScoreFormat;
    }

    @Override
    public Long getStartDate() {
        return mStartDate;
    }

    @Override
    public String getSupportedSites() {
        return mSupportedSites;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getVersion() {
        return mVersion;
    }

    @Override
    public Boolean hasFlexibleLayout() {
        // Returns the boxed field as is, so the result is null when the flag was absent from the
        // JSON or was parceled as null; unboxing it directly would throw.
        return mFlexibleLayout;
    }

    @Override
    public Boolean hasPromo() {
        // Backed by mHaspromo from the haspromo key, with the same null rule as hasFlexibleLayout.
        return mHaspromo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both the order and the write method for each field must match the Parcel constructor:
        // writeValue for the boxed Integer, Long and Boolean fields, and writeString for String
        // fields, which also accepts null.
        dest.writeValue(mArticleId);
        dest.writeString(mBrand);
        dest.writeString(mCampaignSubType);
        dest.writeString(mCampaignType);
        dest.writeString(mCheckBasedOn);
        dest.writeString(mClientType);
        dest.writeString(mDefaultLocale);
        dest.writeString(mDescription);
        dest.writeValue(mEndDate);
        dest.writeValue(mFeatureOrdering);
        // Written as a boxed Boolean through writeValue, which keeps null distinct from false when
        // it is read back.
        dest.writeValue(mFlexibleLayout);
        dest.writeString(mFtrCalendarText);
        dest.writeString(mFtrCalendarTitle);
        dest.writeString(mFtrCallToAction);
        dest.writeValue(mFtrSetReminderOn);
        dest.writeString(mGameBackground);
        dest.writeString(mGameBackground_1);
        dest.writeString(mGameId);
        dest.writeValue(mGroupId);
        dest.writeValue(mHaspromo);
        dest.writeString(mHeaderImage);
        dest.writeString(mHeaderImage_1);
        dest.writeString(mLastModifiedDate);
        dest.writeString(mMaxVersion);
        dest.writeString(mMinVersion);
        dest.writeString(mNotes);
        dest.writeString(mOrganisationCode);
        dest.writeString(mPromoBodyText);
        dest.writeValue(mPromoEndDate);
        dest.writeString(mPromoIcon);
        dest.writeValue(mPromoStartDate);
        dest.writeString(mPromoTitle);
        dest.writeValue(mReqMinFeatureVersion);
        dest.writeString(mScoreFormat);
        dest.writeValue(mStartDate);
        dest.writeString(mSupportedSites);
        dest.writeString(mTitle);
        // New fields must be added at matching positions on both sides. The CampaignDetails
        // Javadoc holds a copy of this sequence, and that copy falls out of step unless it is
        // edited along with this method.
        dest.writeString(mVersion);
    }
}
