/*
 * Declares the read-only view of one campaign's details: raw string, number and flag getters, plus
 * two getters that turn a stored string into an enum. The CREATOR constant passes Parcel decoding
 * to CampaignDetailsCreator, which always builds a CampaignDetailsImpl, so anything unparceled as
 * this type is that class. The Parcelable sketch in the Javadoc lists the write order that the
 * implementation's Parcel constructor must read back.
 */
package com.bellabex.android.common.model.campaign.details;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.campaign.types.CallToActionType;
import com.bellabex.android.common.model.campaign.types.CampaignType;

/**
 * The base model interface class for Bellabex Campaign Details structure
 * <p/>
 * <b>For Parcelable</b> :
 * <pre class="prettyprint">
 *     {@code
 *       dest.writeValue(mArticleId);
 *       dest.writeString(mBrand);
 *       dest.writeString(mCampaignSubType);
 *       dest.writeString(mCampaignType);
 *       dest.writeString(mCheckBasedOn);
 *       dest.writeString(mClientType);
 *       dest.writeString(mDefaultLocale);
 *       dest.writeString(mDescription);
 *       dest.writeValue(mEndDate);
 *       dest.writeValue(mFeatureOrdering);
 *       dest.writeValue(mFlexibleLayout);
 *       dest.writeString(mFtrCalendarText);
 *       dest.writeString(mFtrCalendarTitle);
 *       dest.writeString(mFtrCallToAction);
 *       dest.writeValue(mFtrSetReminderOn);
 *       dest.writeString(mGameBackground);
 *       dest.writeString(mGameBackground_1);
 *       dest.writeString(mGameId);
 *       dest.writeValue(mGroupId);
 *       dest.writeValue(mHaspromo);
 *       dest.writeString(mHeaderImage);
 *       dest.writeString(mHeaderImage_1);
 *       dest.writeString(mLastModifiedDate);
 *       dest.writeString(mMaxVersion);
 *       dest.writeString(mMinVersion);
 *       dest.writeString(mNotes);
 *       dest.writeString(mOrganisationCode);
 *       dest.writeString(mPromoBodyText);
 *       dest.writeValue(mPromoEndDate);
 *       dest.writeString(mPromoIcon);
 *       dest.writeValue(mPromoStartDate);
 *       dest.writeString(mPromoTitle);
 *       dest.writeValue(mReqMinFeatureVersion);
 *       dest.writeString(mScoreFormat);
 *       dest.writeValue(mStartDate);
 *       dest.writeString(mSupportedSites);
 *       dest.writeString(mTitle);
 *       dest.writeString(mVersion);
 *     }
 * </pre>
 *
 * @see CampaignDetailsCreator
 * @see CampaignDetailsImpl
 * @see Parcelable.Creator
 * @see BellabexModel
 */
public interface CampaignDetails extends BellabexModel {
    /**
     * Interface fields are implicitly public static final, so this meets the Parcelable rule that
     * the parceled type expose a CREATOR. It is built once when the interface is initialised, and
     * every reader shares it.
     */
    Parcelable.Creator<CampaignDetails> CREATOR = new CampaignDetailsCreator();

    Integer getArticleId();

    String getBrand();

    String getCampaignSubType();

    String getCampaignType();

    /**
     * Derived rather than stored: CampaignDetailsImpl converts getCampaignType() through
     * CampaignType.fromString on each call, so the enum and the raw string always come from the
     * same field.
     */
    CampaignType getCampaignTypeEnum();

    String getCheckBasedOn();

    String getClientType();

    String getDefaultLocale();

    String getDescription();

    Long getEndDate();

    Long getFeatureOrdering();

    String getFtrCalendarText();

    String getFtrCalendarTitle();

    String getFtrCallToAction();

    /**
     * Same pattern, converting getFtrCallToAction() through CallToActionType.fromString.
     */
    CallToActionType getFtrCallToActionAsEnum();

    Long getFtrSetReminderOn();

    String getGameBackground();

    String getGameBackground_1();

    String getGameId();

    Integer getGroupId();

    String getHeaderImage();

    String getHeaderImage_1();

    String getLastModifiedDate();

    String getMaxVersion();

    String getMinVersion();

    String getNotes();

    String getOrganisationCode();

    String getPromoBodyText();

    Long getPromoEndDate();

    String getPromoIcon();

    Long getPromoStartDate();

    String getPromoTitle();

    Integer getReqMinFeatureVersion();

    String getScoreFormat();

    Long getStartDate();

    String getSupportedSites();

    String getTitle();

    String getVersion();

    /**
     * The boxed Boolean can be null, for example when the JSON had no flexibleLayout key, and
     * unboxing null into a boolean throws NullPointerException, so test for null first.
     */
    Boolean hasFlexibleLayout();

    /**
     * Same null caveat; the value comes from the lower-case JSON key haspromo.
     */
    Boolean hasPromo();
}
