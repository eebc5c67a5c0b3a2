/*
 * Holds one campaign, either parsed by Gson using the @SerializedName keys or rebuilt from a
 * Parcel. The parcel constructor and writeToParcel share one fixed field order, so the two must
 * change together. Activity is derived rather than stored: isActive compares the current clock
 * with an end date taken from the details. Promotion campaigns use the campaign end date and all
 * others use the promo end date.
 */
package com.bellabex.android.common.model.campaign;

import android.os.Parcel;

import com.bellabex.android.common.model.campaign.details.CampaignDetails;
import com.bellabex.android.common.model.campaign.details.Configuration;
import com.bellabex.android.common.model.campaign.details.ConfigurationImpl;
import com.bellabex.android.common.model.campaign.details.PathFollowingGameDef;
import com.bellabex.android.common.model.campaign.gameformatting.GameFormatting;
import com.bellabex.android.common.model.campaign.types.CampaignType;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.trigger.Trigger;
import com.bellabex.android.common.model.trigger.TriggerImpl;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CampaignImpl implements Campaign {

    /**
     * Fallback end date of zero milliseconds; the current time is always later, so a campaign with
     * no details or no date counts as expired.
     */
    public static final long EXPIRED_BY_DEFAULT = 0L;

    @SerializedName("details")
    private final CampaignDetails mDetails;

    @SerializedName("gameFormatting")
    private final GameFormatting mGameFormatting;

    @SerializedName("triggers")
    private final List<Trigger> mTriggers;

    @SerializedName("cities")
    private final List<String> mCities;

    @SerializedName("configurations")
    private final List<Configuration> mConfigurations;

    @SerializedName("campaignId")
    private final Long mCampaignId;

    @SerializedName("pathFollowingGameDef")
    private final PathFollowingGameDef mPathFollowingGameDef;

    @SerializedName("contents")
    private final List<Content> mContents;

    /**
     * Stores every argument by reference; only cities is replaced when null, with an empty list,
     * so the other lists may still be null.
     */
    public CampaignImpl(final CampaignDetails details,
                        final GameFormatting gameFormatting,
                        final List<Trigger> triggers,
                        final List<String> cities,
                        final List<Configuration> configuration,
                        final Long campaignId,
                        final PathFollowingGameDef pathFollowingGameDef,
                        final List<Content> contents) {

        mDetails = details;
        mGameFormatting = gameFormatting;
        mTriggers = triggers;
        if (cities == null) {
            mCities = new ArrayList<>();
        } else {
            mCities = cities;
        }
        mConfigurations = configuration;
        mCampaignId = campaignId;
        mPathFollowingGameDef = pathFollowingGameDef;
        mContents = contents;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side
     * misaligns every later field.
     */
    protected CampaignImpl(Parcel in) {
        // readValue restores a Long written by writeValue, including null.
        mCampaignId = (Long) in.readValue(getClass().getClassLoader());
        mCities = in.createStringArrayList();
        mConfigurations = in.createTypedArrayList(ConfigurationImpl.CREATOR);
        mContents = in.createTypedArrayList(Content.CREATOR);
        mDetails = in.readParcelable(getClass().getClassLoader());
        mGameFormatting = in.readParcelable(getClass().getClassLoader());
        mPathFollowingGameDef = in.readParcelable(getClass().getClassLoader());
        // Triggers are rebuilt as TriggerImpl instances through its CREATOR.
        mTriggers = in.createTypedArrayList(TriggerImpl.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Long getCampaignId() {
        return mCampaignId;
    }

    @Override
    public List<String> getCities() {
        return mCities;
    }

    @Override
    public List<Configuration> getConfigurations() {
        return mConfigurations;
    }

    @Override
    public List<Content> getContents() {
        return mContents;
    }

    @Override
    public CampaignDetails getDetails() {
        return mDetails;
    }

    @Override
    public GameFormatting getGameFormatting() {
        return mGameFormatting;
    }

    /**
     * Satisfies WithLongId by returning the campaign id, so both getters always agree.
     */
    @Override
    public Long getId() {
        return mCampaignId;
    }

    @Override
    public PathFollowingGameDef getPathFollowingGameDef() {
        return mPathFollowingGameDef;
    }

    @Override
    public List<Trigger> getTriggers() {
        return mTriggers;
    }

    @Override
    public String toString() {
        return "BellabexCampaign{" +
                "mDetails=" + mDetails +
                ", mGameFormatting=" + mGameFormatting +
                ", mTriggers=" + mTriggers +
                ", mCities=" + mCities +
                ", mConfigurations=" + mConfigurations +
                ", mCampaignId=" + mCampaignId +
                ", mPathFollowingGameDef=" + mPathFollowingGameDef +
                ", mContents=" + mContents +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mCampaignId);
        dest.writeStringList(mCities);
        dest.writeTypedList(mConfigurations);
        dest.writeTypedList(mContents);
        dest.writeParcelable(mDetails, 0);
        dest.writeParcelable(mGameFormatting, 0);
        dest.writeParcelable(mPathFollowingGameDef, 0);
        dest.writeTypedList(mTriggers);
    }

    @Override
    public boolean isPromo() {
        // True only when details exist and their type enum equals CampaignType.PROMOTION.
        return getDetails() != null && CampaignType.PROMOTION.equals(getDetails().getCampaignTypeEnum());
    }

    @Override
    public boolean hasPromoItem() {
        return getDetails() != null && getDetails().hasPromo();
    }

    @Override
    public boolean isActive() {
        // A promotion campaign becomes inactive once its end date has passed, and a non-promotion
        // campaign once its promo end date has passed. Example: with now at 1000 and a promo end
        // date of 900 on a non-promotion campaign, isPromoItemExpired is true, so the result is
        // false.
        return !isPromoExpired() && !isPromoItemExpired();
    }

    private boolean isPromoExpired() {
        return isPromo() && endDateExpired(getEndDate());
    }

    private boolean isPromoItemExpired() {
        return !isPromo() && endDateExpired(getPromoEndDate());
    }

    private Long getPromoEndDate() {
        // Without details, returns EXPIRED_BY_DEFAULT, so the campaign reads as expired.
        return getDetails() != null ? getDetails().getPromoEndDate().longValue() : EXPIRED_BY_DEFAULT;
    }

    private Long getEndDate() {
        return getDetails() != null ? getDetails().getEndDate().longValue() : EXPIRED_BY_DEFAULT;
    }

    private static boolean endDateExpired(final Long endDate) {
        // Null dates fall back to zero; a date equal to the current millisecond is not yet expired
        // because the comparison is strict.
        final long safeEndDate = endDate != null ? endDate : EXPIRED_BY_DEFAULT;
        return System.currentTimeMillis() > safeEndDate;
    }
}
