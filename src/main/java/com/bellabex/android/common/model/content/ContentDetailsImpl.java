/*
 * Holds the details of one content item as an immutable value. Every field is final and may be
 * null: strings carry text and raw type codes, and boxed Boolean, Integer and Long values carry
 * flags and numbers. An instance is filled in one of three ways: by Gson from the JSON keys named
 * in each @SerializedName, by the nested Builder through the private constructor, or by the Parcel
 * constructor reading back what writeToParcel wrote. Plain getters return the stored values
 * unchanged. The enum getters convert the raw strings on every call, and the sharing getters wrap
 * this object in a new per-platform view. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, because a Parcel is read by position, not by name.
 */
package com.bellabex.android.common.model.content;

import android.os.Parcel;

import com.bellabex.android.common.model.base.sharing.DefaultSharable;
import com.bellabex.android.common.model.base.sharing.DefaultSharableImpl;
import com.bellabex.android.common.model.base.sharing.FacebookShareable;
import com.bellabex.android.common.model.base.sharing.FacebookShareableImpl;
import com.bellabex.android.common.model.base.sharing.TwitterShareable;
import com.bellabex.android.common.model.base.sharing.TwitterShareableImpl;
import com.bellabex.android.common.model.base.sharing.WeChatShareable;
import com.bellabex.android.common.model.base.sharing.WeChatShareableImpl;
import com.bellabex.android.common.model.base.sharing.WeiboShareable;
import com.bellabex.android.common.model.base.sharing.WeiboShareableImpl;
import com.bellabex.android.common.model.base.sharing.internal.ShareableLogicInternal;
import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.common.model.content.types.DefaultGameType;
import com.bellabex.android.common.model.content.types.GameOrientation;
import com.bellabex.android.common.model.content.types.PrizeAwardWinningGroup;
import com.bellabex.android.common.model.content.types.RedemptionFlowType;
import com.google.gson.annotations.SerializedName;

/**
 * No method changes a field after construction, so an instance never changes once it exists. To
 * alter a value, start a builder from the existing details with Builder().from(details), apply
 * with* calls, and build a new instance.
 */
public class ContentDetailsImpl implements ContentDetails {

    @SerializedName("actionType")
    private final String mActionType;

    /**
     * Boxed so that an absent value stays null instead of becoming false. This happens when a JSON
     * key is missing, because Gson then does not assign the field, or when a builder never sets
     * it. The same holds for every Boolean, Integer and Long field in this class.
     */
    @SerializedName("addGoodiesToBag")
    private final Boolean mAddGoodiesToBag;

    /**
     * Kept as a String, not a number. Nothing here parses or range-checks it, so any text the
     * server sends is passed through unchanged.
     */
    @SerializedName("ageLimit")
    private final String mAgeLimit;

    @SerializedName("allowMultiple")
    private final Boolean mAllowMultiple;

    @SerializedName("bundleType")
    private final String mBundleType;

    @SerializedName("calendarText")
    private final String mCalendarText;

    @SerializedName("contentData")
    private final String mContentData;

    @SerializedName("contentImage")
    private final String mContentImage;

    /**
     * The JSON key includes the underscore and the digit exactly as the field suffix does. It is a
     * separate value from contentImage, and neither falls back to the other.
     */
    @SerializedName("contentImage_1")
    private final String mContentImage_1;

    @SerializedName("contentInformationAsset")
    private final String mContentInformationAsset;

    @SerializedName("contentObjective")
    private final String mContentObjective;

    /**
     * Both this and mContentSequenceNumber are boxed Integers. A missing value is null, not zero,
     * so sorting code that unboxes them must deal with null first.
     */
    @SerializedName("contentOrdering")
    private final Integer mContentOrdering;

    @SerializedName("contentSequenceNumber")
    private final Integer mContentSequenceNumber;

    @SerializedName("contentSet")
    private final String mContentSet;

    @SerializedName("contentSetId")
    private final String mContentSetId;

    /**
     * The raw content type string. getContentTypeEnum converts it through ContentType.fromString
     * on each call, and the Parcel and the builder carry only this string.
     */
    @SerializedName("contentType")
    private final String mContentType;

    @SerializedName("description")
    private final String mDescription;

    /**
     * Stored exactly as received, with no unit conversion. No check ties it to mStartDate, so the
     * two dates are independent values here.
     */
    @SerializedName("endDate")
    private final Long mEndDate;

    @SerializedName("externalLink")
    private final String mExternalLink;

    /**
     * The five fb strings and mFbSharable each have their own getter. getFacebookShareable does
     * not pass these fields individually; it hands the whole object to FacebookShareableImpl.
     */
    @SerializedName("fbCaption")
    private final String mFbCaption;

    @SerializedName("fbDescription")
    private final String mFbDescription;

    @SerializedName("fbImage")
    private final String mFbImage;

    @SerializedName("fbLink")
    private final String mFbLink;

    @SerializedName("fbName")
    private final String mFbName;

    @SerializedName("fbSharable")
    private final Boolean mFbSharable;

    @SerializedName("firstNameRequired")
    private final Boolean mFirstNameRequired;

    /**
     * A String even though its name suggests an amount. Nothing here parses it, so callers must
     * convert it themselves and handle text that is not a number.
     */
    @SerializedName("gameStartOffset")
    private final String mGameStartOffset;

    @SerializedName("genderGroup")
    private final String mGenderGroup;

    @SerializedName("goodieBagImage")
    private final String mGoodieBagImage;

    @SerializedName("goodiesBagIcon")
    private final String mGoodiesBagIcon;

    @SerializedName("goodiesBagTitle")
    private final String mGoodiesBagTitle;

    /**
     * The raw default game code. getHtmlDefaultGameTypeEnum converts it through
     * DefaultGameType.fromString, and the copy, Parcel and builder paths all carry only this
     * string.
     */
    @SerializedName("htmlDefaultGame")
    private final String mHtmlDefaultGame;

    @SerializedName("htmlGameOrientation")
    private final String mHtmlGameOrientation;

    /**
     * Kept as one unparsed string. Gson stores whatever text sits under the htmlJson key and does
     * not interpret its contents for this class.
     */
    @SerializedName("htmlJson")
    private final String mHtmlJson;

    /**
     * A boxed Long, so an absent expiry is null. Callers doing arithmetic with it must check for
     * null before unboxing.
     */
    @SerializedName("inBasketExpiryTime")
    private final Long mInBasketExpiryTime;

    @SerializedName("lastNameRequired")
    private final Boolean mLastNameRequired;

    @SerializedName("logo")
    private final String mLogo;

    /**
     * Stored as given, with no range check, so any integer, negative or above one hundred, passes
     * through the builder, Gson and the Parcel unchanged.
     */
    @SerializedName("luckyDipPercent")
    private final Integer mLuckyDipPercent;

    @SerializedName("notificationDelay")
    private final Integer mNotificationDelay;

    @SerializedName("notificationMessage")
    private final String mNotificationMessage;

    @SerializedName("objectiveEngagementAsset")
    private final String mObjectiveEngagementAsset;

    @SerializedName("objectiveUserInteract")
    private final String mObjectiveUserInteract;

    @SerializedName("playBackType")
    private final String mPlayBackType;

    /**
     * The field and its key use the name prizeAwardingGroup, while getPrizeAwardingGroupEnum
     * converts to the type PrizeAwardWinningGroup. Searches for one name will not find the other.
     */
    @SerializedName("prizeAwardingGroup")
    private final String mPrizeAwardingGroup;

    @SerializedName("prizeCode")
    private final String mPrizeCode;

    /**
     * The raw redemption flow code. getRedemptionFlowTypeEnum converts it through
     * RedemptionFlowType.fromString on every call.
     */
    @SerializedName("redemptionFlowType")
    private final String mRedemptionFlowType;

    @SerializedName("redemptionRequired")
    private final Boolean mRedemptionRequired;

    @SerializedName("registrationRequired")
    private final Boolean mRegistrationRequired;

    @SerializedName("representationFormat")
    private final String mRepresentationFormat;

    @SerializedName("scanAnyTrailerNotificationIcon")
    private final String mScanAnyTrailerNotificationIcon;

    @SerializedName("setCalendarReminder")
    private final Boolean mSetCalendarReminder;

    @SerializedName("setReminderOn")
    private final Long mSetReminderOn;

    @SerializedName("sharable")
    private final Boolean mSharable;

    @SerializedName("shortDescription")
    private final String mShortDescription;

    @SerializedName("startDate")
    private final Long mStartDate;

    @SerializedName("termsAndConditions")
    private final String mTermsAndConditions;

    @SerializedName("timeSynced")
    private final Boolean mTimeSynced;

    @SerializedName("title")
    private final String mTitle;

    /**
     * mTwMessage and mTwSharable are the only Twitter-specific values. getTwitterShareable wraps
     * the whole object, not just these two fields.
     */
    @SerializedName("twMessage")
    private final String mTwMessage;

    @SerializedName("twSharable")
    private final Boolean mTwSharable;

    @SerializedName("uniqueBy")
    private final String mUniqueBy;

    @SerializedName("unlockAfterInMin")
    private final Integer mUnlockAfterInMin;

    /**
     * The five wechat fields each have their own getter. getWeChatShareable hands this object to
     * WeChatShareableImpl, which can read them through those getters.
     */
    @SerializedName("wechatImage")
    private final String mWechatImage;

    @SerializedName("wechatLink")
    private final String mWechatLink;

    @SerializedName("wechatSharable")
    private final Boolean mWechatSharable;

    @SerializedName("wechatText")
    private final String mWechatText;

    @SerializedName("wechatTitle")
    private final String mWechatTitle;

    /**
     * The weibo image, flag and text are read through getters. getWeiboShareable builds its view
     * from this object.
     */
    @SerializedName("weiboImage")
    private final String mWeiboImage;

    @SerializedName("weiboSharable")
    private final Boolean mWeiboSharable;

    @SerializedName("weiboText")
    private final String mWeiboText;

    /**
     * The four default sharing strings are read and written last in both Parcel methods and copied
     * last by Builder.from. toString does not print them.
     */
    @SerializedName("defaultSharingTitle")
    private final String mDefaultSharingTitle;

    @SerializedName("defaultSharingImage")
    private final String mDefaultSharingImage;

    @SerializedName("defaultSharingDesc")
    private final String mDefaultSharingDesc;

    @SerializedName("defaultSharingLink")
    private final String mDefaultSharingLink;

    /**
     * Reached only through Builder.build. It copies each staged builder value once. Strings and
     * boxed values are immutable, so later changes to the builder cannot reach an instance already
     * built. A builder with nothing set produces an instance whose plain getters all return null.
     */
    private ContentDetailsImpl(Builder builder) {
        mActionType = builder.mActionType;
        mAddGoodiesToBag = builder.mAddGoodiesToBag;
        mAgeLimit = builder.mAgeLimit;
        mAllowMultiple = builder.mAllowMultiple;
        mBundleType = builder.mBundleType;
        mCalendarText = builder.mCalendarText;
        mContentData = builder.mContentData;
        mContentImage = builder.mContentImage;
        mContentImage_1 = builder.mContentImage_1;
        mContentOrdering = builder.mContentOrdering;
        mContentSequenceNumber = builder.mContentSequenceNumber;
        mContentSet = builder.mContentSet;
        mContentSetId = builder.mContentSetId;
        mContentType = builder.mContentType;
        mDescription = builder.mDescription;
        mEndDate = builder.mEndDate;
        mFbCaption = builder.mFbCaption;
        mFbDescription = builder.mFbDescription;
        mFbImage = builder.mFbImage;
        mFbLink = builder.mFbLink;
        mFbName = builder.mFbName;
        mFbSharable = builder.mFbSharable;
        mFirstNameRequired = builder.mFirstNameRequired;
        mGameStartOffset = builder.mGameStartOffset;
        mGenderGroup = builder.mGenderGroup;
        mGoodieBagImage = builder.mGoodieBagImage;
        mGoodiesBagIcon = builder.mGoodiesBagIcon;
        mGoodiesBagTitle = builder.mGoodiesBagTitle;
        mInBasketExpiryTime = builder.mInBasketExpiryTime;
        mLastNameRequired = builder.mLastNameRequired;
        mLogo = builder.mLogo;
        mLuckyDipPercent = builder.mLuckyDipPercent;
        mNotificationDelay = builder.mNotificationDelay;
        mNotificationMessage = builder.mNotificationMessage;
        mPlayBackType = builder.mPlayBackType;
        mPrizeAwardingGroup = builder.mPrizeAwardingGroup;
        mPrizeCode = builder.mPrizeCode;
        mRedemptionFlowType = builder.mRedemptionFlowType;
        mRedemptionRequired = builder.mRedemptionRequired;
        mRegistrationRequired = builder.mRegistrationRequired;
        mRepresentationFormat = builder.mRepresentationFormat;
        mScanAnyTrailerNotificationIcon = builder.mScanAnyTrailerNotificationIcon;
        mSetCalendarReminder = builder.mSetCalendarReminder;
        mSetReminderOn = builder.mSetReminderOn;
        mSharable = builder.mSharable;
        mShortDescription = builder.mShortDescription;
        mStartDate = builder.mStartDate;
        mTermsAndConditions = builder.mTermsAndConditions;
        mTimeSynced = builder.mTimeSynced;
        mTitle = builder.mTitle;
        mTwMessage = builder.mTwMessage;
        mTwSharable = builder.mTwSharable;
        mUniqueBy = builder.mUniqueBy;
        mUnlockAfterInMin = builder.mUnlockAfterInMin;
        mWechatImage = builder.mWechatImage;
        mWechatLink = builder.mWechatLink;
        mWechatSharable = builder.mWechatSharable;
        mWechatText = builder.mWechatText;
        mWechatTitle = builder.mWechatTitle;
        mWeiboImage = builder.mWeiboImage;
        mWeiboSharable = builder.mWeiboSharable;
        mWeiboText = builder.mWeiboText;

        // Assignment order in this constructor is free because each value is read by name from the
        // builder. Only the Parcel constructor depends on order.
        mHtmlDefaultGame = builder.mHtmlDefaultGame;

        mContentInformationAsset = builder.mContentInformationAsset;
        mHtmlJson = builder.mHtmlJson;
        mObjectiveEngagementAsset = builder.mObjectiveEngagementAsset;
        mObjectiveUserInteract = builder.mObjectiveUserInteract;
        mHtmlGameOrientation = builder.mHtmlGameOrientation;
        mExternalLink = builder.mExternalLink;
        mContentObjective = builder.mContentObjective;

        // All four default sharing values come from the builder like the rest. Builder.from fills
        // them from the source details, so a copy keeps its default sharing data.
        mDefaultSharingTitle = builder.mDefaultSharingTitle;
        mDefaultSharingLink = builder.mDefaultSharingLink;
        mDefaultSharingImage = builder.mDefaultSharingImage;
        mDefaultSharingDesc = builder.mDefaultSharingDesc;
    }

    /**
     * Returning 0 tells the Parcel framework that the written data holds no special objects such
     * as file descriptors. writeToParcel writes only strings and boxed primitives, so that is
     * accurate.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them, since
     * a Parcel stores no field names. For example, writeToParcel writes mActionType, then
     * mAddGoodiesToBag as a tagged value, then mAgeLimit. If a new field were written between the
     * first two without a matching read here, mAddGoodiesToBag would receive the wrong data or
     * fail its cast, and every later field would shift by one position.
     */
    protected ContentDetailsImpl(Parcel in) {
        mActionType = in.readString();
        // Boxed fields go through readValue, which reads back the type tag that writeValue
        // recorded. A null written out therefore comes back as null rather than false, and the
        // cast restores the static type from the returned Object.
        mAddGoodiesToBag = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mAgeLimit = in.readString();
        mAllowMultiple = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mBundleType = in.readString();
        mCalendarText = in.readString();
        mContentData = in.readString();
        mContentImage = in.readString();
        mContentImage_1 = in.readString();
        // Here the two fields sit in alphabetical position, not where the builder constructor
        // assigns them. This position must stay paired with the same position in writeToParcel.
        mContentInformationAsset = in.readString();
        mContentObjective = in.readString();
        mContentOrdering = (Integer) in.readValue(Integer.class.getClassLoader());
        mContentSequenceNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        mContentSet = in.readString();
        mContentSetId = in.readString();
        mContentType = in.readString();
        mDescription = in.readString();
        // Dates travel as tagged Long values, so a missing start, end or reminder time survives
        // the Parcel round trip as null instead of turning into zero.
        mEndDate = (Long) in.readValue(Long.class.getClassLoader());
        mExternalLink = in.readString();
        mFbCaption = in.readString();
        mFbDescription = in.readString();
        mFbImage = in.readString();
        mFbLink = in.readString();
        mFbName = in.readString();
        mFbSharable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mFirstNameRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mGameStartOffset = in.readString();
        mGenderGroup = in.readString();
        mGoodieBagImage = in.readString();
        mGoodiesBagIcon = in.readString();
        mGoodiesBagTitle = in.readString();
        mHtmlDefaultGame = in.readString();
        mHtmlGameOrientation = in.readString();
        mHtmlJson = in.readString();
        mInBasketExpiryTime = (Long) in.readValue(Long.class.getClassLoader());
        mLastNameRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mLogo = in.readString();
        mLuckyDipPercent = (Integer) in.readValue(Integer.class.getClassLoader());
        mNotificationDelay = (Integer) in.readValue(Integer.class.getClassLoader());
        mNotificationMessage = in.readString();
        mObjectiveEngagementAsset = in.readString();
        mObjectiveUserInteract = in.readString();
        mPlayBackType = in.readString();
        mPrizeAwardingGroup = in.readString();
        mPrizeCode = in.readString();
        mRedemptionFlowType = in.readString();
        // The redemption and registration flags are read back to back, matching the two adjacent
        // writeValue calls in writeToParcel. Swapping either side alone would exchange their
        // values without any error.
        mRedemptionRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mRegistrationRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mRepresentationFormat = in.readString();
        mScanAnyTrailerNotificationIcon = in.readString();
        mSetCalendarReminder = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mSetReminderOn = (Long) in.readValue(Long.class.getClassLoader());
        mSharable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mShortDescription = in.readString();
        mStartDate = (Long) in.readValue(Long.class.getClassLoader());
        mTermsAndConditions = in.readString();
        mTimeSynced = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mTitle = in.readString();
        mTwMessage = in.readString();
        mTwSharable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mUniqueBy = in.readString();
        mUnlockAfterInMin = (Integer) in.readValue(Integer.class.getClassLoader());
        mWechatImage = in.readString();
        mWechatLink = in.readString();
        mWechatSharable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mWechatText = in.readString();
        mWechatTitle = in.readString();
        mWeiboImage = in.readString();
        mWeiboSharable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mWeiboText = in.readString();

        // The default sharing strings are read last because writeToParcel writes them last, after
        // mWeiboText. Fields added later must be appended on both sides in the same position.
        mDefaultSharingTitle = in.readString();
        mDefaultSharingImage = in.readString();
        mDefaultSharingDesc = in.readString();
        mDefaultSharingLink = in.readString();
    }

    /**
     * Returns the raw string, which may be null. getActionTypeEnum is the typed view of the same
     * value.
     */
    @Override
    public String getActionType() {
        return mActionType;
    }

    /**
     * Converts on every call instead of caching, so the result always follows the stored string.
     * What comes back for null or unrecognized text is decided by ContentActionType.fromString.
     */
    @Override
    public ContentActionType getActionTypeEnum() {
        return ContentActionType.fromString(mActionType);
    }

    @Override
    public String getAgeLimit() {
        return mAgeLimit;
    }

    @Override
    public String getBundleType() {
        return mBundleType;
    }

    @Override
    public String getCalendarText() {
        return mCalendarText;
    }

    @Override
    public String getContentData() {
        return mContentData;
    }

    /**
     * Creates a new DefaultSharableImpl over this object on each call. Two calls return two
     * different wrapper objects that read the same underlying instance.
     */
    @Override
    public DefaultSharable getDefaultSharable() {
        return new DefaultSharableImpl(this);
    }

    @Override
    public String getContentImage() {
        return mContentImage;
    }

    @Override
    public String getContentImage_1() {
        return mContentImage_1;
    }

    /**
     * May return null when the value was never supplied. Comparators that unbox it directly throw
     * NullPointerException for such items.
     */
    @Override
    public Integer getContentOrdering() {
        return mContentOrdering;
    }

    @Override
    public Integer getContentSequenceNumber() {
        return mContentSequenceNumber;
    }

    @Override
    public String getContentSet() {
        return mContentSet;
    }

    @Override
    public String getContentSetId() {
        return mContentSetId;
    }

    @Override
    public String getContentType() {
        return mContentType;
    }

    /**
     * Converts mContentType through ContentType.fromString on each call. The stored string itself
     * is never replaced by the enum.
     */
    @Override
    public ContentType getContentTypeEnum() {
        return ContentType.fromString(mContentType);
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    /**
     * A boxed Long, possibly null. Assigning it to a long local unboxes it and throws
     * NullPointerException when the end date is absent.
     */
    @Override
    public Long getEndDate() {
        return mEndDate;
    }

    /**
     * Creates a new FacebookShareableImpl around this object each call. The wrapper receives the
     * whole object, not a copy of the Facebook fields.
     */
    @Override
    public FacebookShareable getFacebookShareable() {
        return new FacebookShareableImpl(this);
    }

    @Override
    public String getFbCaption() {
        return mFbCaption;
    }

    @Override
    public String getFbDescription() {
        return mFbDescription;
    }

    @Override
    public String getFbImage() {
        return mFbImage;
    }

    @Override
    public String getFbLink() {
        return mFbLink;
    }

    @Override
    public String getFbName() {
        return mFbName;
    }

    /**
     * Returns the offset text unchanged. Converting it to a number is left to the caller.
     */
    @Override
    public String getGameStartOffset() {
        return mGameStartOffset;
    }

    @Override
    public String getGenderGroup() {
        return mGenderGroup;
    }

    @Override
    public String getGoodieBagImage() {
        return mGoodieBagImage;
    }

    @Override
    public String getGoodiesBagIcon() {
        return mGoodiesBagIcon;
    }

    @Override
    public String getGoodiesBagTitle() {
        return mGoodiesBagTitle;
    }

    /**
     * Null when no expiry was supplied. Unboxing without a check throws NullPointerException.
     */
    @Override
    public Long getInBasketExpiryTime() {
        return mInBasketExpiryTime;
    }

    @Override
    public String getLogo() {
        return mLogo;
    }

    /**
     * No clamping happens here. Whatever integer arrived through JSON, the builder or the Parcel
     * is returned as is.
     */
    @Override
    public Integer getLuckyDipPercent() {
        return mLuckyDipPercent;
    }

    @Override
    public Integer getNotificationDelay() {
        return mNotificationDelay;
    }

    @Override
    public String getNotificationMessage() {
        return mNotificationMessage;
    }

    @Override
    public String getPlayBackType() {
        return mPlayBackType;
    }

    @Override
    public String getPrizeAwardingGroup() {
        return mPrizeAwardingGroup;
    }

    /**
     * Converts mPrizeAwardingGroup through PrizeAwardWinningGroup.fromString each call. The enum
     * type name differs from the field name.
     */
    @Override
    public PrizeAwardWinningGroup getPrizeAwardingGroupEnum() {
        return PrizeAwardWinningGroup.fromString(mPrizeAwardingGroup);
    }

    @Override
    public String getPrizeCode() {
        return mPrizeCode;
    }

    @Override
    public String getRedemptionFlowType() {
        return mRedemptionFlowType;
    }

    /**
     * Converts mRedemptionFlowType on every call. The result for an unknown or null string is
     * decided by RedemptionFlowType.fromString.
     */
    @Override
    public RedemptionFlowType getRedemptionFlowTypeEnum() {
        return RedemptionFlowType.fromString(mRedemptionFlowType);
    }

    @Override
    public String getRepresentationFormat() {
        return mRepresentationFormat;
    }

    @Override
    public String getScanAnyTrailerNotificationIcon() {
        return mScanAnyTrailerNotificationIcon;
    }

    /**
     * Returns the boxed reminder time, which may be null even when isSetCalendarReminder returns
     * true, because nothing here links the two.
     */
    @Override
    public Long getSetReminderOn() {
        return mSetReminderOn;
    }

    @Override
    public String getShortDescription() {
        return mShortDescription;
    }

    @Override
    public Long getStartDate() {
        return mStartDate;
    }

    @Override
    public String getTermsAndConditions() {
        return mTermsAndConditions;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getTwMessage() {
        return mTwMessage;
    }

    /**
     * Returns a new TwitterShareableImpl wrapping this object on every call.
     */
    @Override
    public TwitterShareable getTwitterShareable() {
        return new TwitterShareableImpl(this);
    }

    @Override
    public String getUniqueBy() {
        return mUniqueBy;
    }

    @Override
    public Integer getUnlockAfterInMin() {
        return mUnlockAfterInMin;
    }

    /**
     * Returns a new WeChatShareableImpl over this object each call. Its view reads the same stored
     * values as the getters here.
     */
    @Override
    public WeChatShareable getWeChatShareable() {
        return new WeChatShareableImpl(this);
    }

    @Override
    public String getWechatImage() {
        return mWechatImage;
    }

    @Override
    public String getWechatLink() {
        return mWechatLink;
    }

    @Override
    public String getWechatText() {
        return mWechatText;
    }

    @Override
    public String getWechatTitle() {
        return mWechatTitle;
    }

    @Override
    public String getWeiboImage() {
        return mWeiboImage;
    }

    /**
     * Returns a new WeiboShareableImpl over this object on each call.
     */
    @Override
    public WeiboShareable getWeiboShareable() {
        return new WeiboShareableImpl(this);
    }

    @Override
    public String getWeiboText() {
        return mWeiboText;
    }

    /**
     * Returns a boxed Boolean despite the is prefix. If the JSON lacked addGoodiesToBag, this
     * returns null, and a statement like if (d.isAddGoodiesToBag()) throws NullPointerException
     * when it unboxes. Boolean.TRUE.equals(value) reads null as false without throwing.
     */
    @Override
    public Boolean isAddGoodiesToBag() {
        return mAddGoodiesToBag;
    }

    @Override
    public Boolean isAllowMultiple() {
        return mAllowMultiple;
    }

    /**
     * Returns a boxed, possibly null value like the other is getters. The overall sharing decision
     * is isValidSharable, which is computed elsewhere.
     */
    @Override
    public Boolean isFbSharable() {
        return mFbSharable;
    }

    @Override
    public Boolean isFirstNameRequired() {
        return mFirstNameRequired;
    }

    @Override
    public Boolean isLastNameRequired() {
        return mLastNameRequired;
    }

    @Override
    public Boolean isRedemptionRequired() {
        return mRedemptionRequired;
    }

    @Override
    public Boolean isRegistrationRequired() {
        return mRegistrationRequired;
    }

    @Override
    public Boolean isSetCalendarReminder() {
        return mSetCalendarReminder;
    }

    @Override
    public Boolean isSharable() {
        return mSharable;
    }

    @Override
    public Boolean isTimeSynced() {
        return mTimeSynced;
    }

    @Override
    public Boolean isTwSharable() {
        return mTwSharable;
    }

    /**
     * The only is method returning a primitive boolean. The whole decision is made by
     * ShareableLogicInternal.isValidShareable, which receives this object and can read any of its
     * getters.
     */
    @Override
    public boolean isValidSharable() {
        return ShareableLogicInternal.isValidShareable(this);
    }

    @Override
    public Boolean isWechatSharable() {
        return mWechatSharable;
    }

    @Override
    public Boolean isWeiboSharable() {
        return mWeiboSharable;
    }

    /**
     * Builds a debugging string by concatenation on every call. String fields and
     * mInBasketExpiryTime are wrapped in single quotes, other boxed values are not, and null
     * fields print as the text null. The four default sharing fields are not included.
     */
    @Override
    public String toString() {
        return "ContentDetailsImpl{" +
                "mActionType='" + mActionType + '\'' +
                ", mAddGoodiesToBag=" + mAddGoodiesToBag +
                ", mAgeLimit='" + mAgeLimit + '\'' +
                ", mAllowMultiple=" + mAllowMultiple +
                ", mBundleType='" + mBundleType + '\'' +
                ", mCalendarText='" + mCalendarText + '\'' +
                ", mContentData='" + mContentData + '\'' +
                ", mContentImage='" + mContentImage + '\'' +
                ", mContentImage_1='" + mContentImage_1 + '\'' +
                ", mContentInformationAsset='" + mContentInformationAsset + '\'' +
                ", mContentObjective='" + mContentObjective + '\'' +
                ", mContentOrdering=" + mContentOrdering +
                ", mContentSequenceNumber=" + mContentSequenceNumber +
                ", mContentSet='" + mContentSet + '\'' +
                ", mContentSetId='" + mContentSetId + '\'' +
                ", mContentType='" + mContentType + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mEndDate=" + mEndDate +
                ", mExternalLink='" + mExternalLink + '\'' +
                ", mFbCaption='" + mFbCaption + '\'' +
                ", mFbDescription='" + mFbDescription + '\'' +
                ", mFbImage='" + mFbImage + '\'' +
                ", mFbLink='" + mFbLink + '\'' +
                ", mFbName='" + mFbName + '\'' +
                ", mFbSharable=" + mFbSharable +
                ", mFirstNameRequired=" + mFirstNameRequired +
                ", mGameStartOffset='" + mGameStartOffset + '\'' +
                ", mGenderGroup='" + mGenderGroup + '\'' +
                ", mGoodieBagImage='" + mGoodieBagImage + '\'' +
                ", mGoodiesBagIcon='" + mGoodiesBagIcon + '\'' +
                ", mGoodiesBagTitle='" + mGoodiesBagTitle + '\'' +
                ", mHtmlDefaultGame='" + mHtmlDefaultGame + '\'' +
                ", mHtmlGameOrientation='" + mHtmlGameOrientation + '\'' +
                ", mHtmlJson='" + mHtmlJson + '\'' +
                ", mInBasketExpiryTime='" + mInBasketExpiryTime + '\'' +
                ", mLastNameRequired=" + mLastNameRequired +
                ", mLogo='" + mLogo + '\'' +
                ", mLuckyDipPercent=" + mLuckyDipPercent +
                ", mNotificationDelay=" + mNotificationDelay +
                ", mNotificationMessage='" + mNotificationMessage + '\'' +
                ", mObjectiveEngagementAsset='" + mObjectiveEngagementAsset + '\'' +
                ", mObjectiveUserInteract='" + mObjectiveUserInteract + '\'' +
                ", mPlayBackType='" + mPlayBackType + '\'' +
                ", mPrizeAwardingGroup='" + mPrizeAwardingGroup + '\'' +
                ", mPrizeCode='" + mPrizeCode + '\'' +
                ", mRedemptionFlowType='" + mRedemptionFlowType + '\'' +
                ", mRedemptionRequired=" + mRedemptionRequired +
                ", mRegistrationRequired=" + mRegistrationRequired +
                ", mRepresentationFormat='" + mRepresentationFormat + '\'' +
                ", mScanAnyTrailerNotificationIcon='" + mScanAnyTrailerNotificationIcon + '\'' +
                ", mSetCalendarReminder=" + mSetCalendarReminder +
                ", mSetReminderOn=" + mSetReminderOn +
                ", mSharable=" + mSharable +
                ", mShortDescription='" + mShortDescription + '\'' +
                ", mStartDate=" + mStartDate +
                ", mTermsAndConditions='" + mTermsAndConditions + '\'' +
                ", mTimeSynced=" + mTimeSynced +
                ", mTitle='" + mTitle + '\'' +
                ", mTwMessage='" + mTwMessage + '\'' +
                ", mTwSharable=" + mTwSharable +
                ", mUniqueBy='" + mUniqueBy + '\'' +
                ", mUnlockAfterInMin=" + mUnlockAfterInMin +
                ", mWechatImage='" + mWechatImage + '\'' +
                ", mWechatLink='" + mWechatLink + '\'' +
                ", mWechatSharable=" + mWechatSharable +
                ", mWechatText='" + mWechatText + '\'' +
                ", mWechatTitle='" + mWechatTitle + '\'' +
                ", mWeiboImage='" + mWeiboImage + '\'' +
                ", mWeiboSharable=" + mWeiboSharable +
                ", mWeiboText='" + mWeiboText + '\'' +
                '}';
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor reads back by position.
     * Adding, removing or reordering a field here needs the same change there. Strings use
     * writeString and boxed values use writeValue, which records a type tag so that null and the
     * Boolean, Integer or Long type survive the trip. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mActionType);
        // writeValue is used instead of writeInt, because a plain int has no way to represent
        // null. A null flag would otherwise be lost or fail when unboxed.
        dest.writeValue(mAddGoodiesToBag);
        dest.writeString(mAgeLimit);
        dest.writeValue(mAllowMultiple);
        dest.writeString(mBundleType);
        dest.writeString(mCalendarText);
        dest.writeString(mContentData);
        dest.writeString(mContentImage);
        dest.writeString(mContentImage_1);
        // These two sit in alphabetical position, after mContentImage_1. The Parcel constructor
        // reads them at the same point, which keeps the positional pairing intact.
        dest.writeString(mContentInformationAsset);
        dest.writeString(mContentObjective);
        dest.writeValue(mContentOrdering);
        dest.writeValue(mContentSequenceNumber);
        dest.writeString(mContentSet);
        dest.writeString(mContentSetId);
        dest.writeString(mContentType);
        dest.writeString(mDescription);
        dest.writeValue(mEndDate);
        dest.writeString(mExternalLink);
        dest.writeString(mFbCaption);
        dest.writeString(mFbDescription);
        dest.writeString(mFbImage);
        dest.writeString(mFbLink);
        dest.writeString(mFbName);
        dest.writeValue(mFbSharable);
        dest.writeValue(mFirstNameRequired);
        dest.writeString(mGameStartOffset);
        dest.writeString(mGenderGroup);
        dest.writeString(mGoodieBagImage);
        dest.writeString(mGoodiesBagIcon);
        dest.writeString(mGoodiesBagTitle);
        dest.writeString(mHtmlDefaultGame);
        dest.writeString(mHtmlGameOrientation);
        dest.writeString(mHtmlJson);
        dest.writeValue(mInBasketExpiryTime);
        dest.writeValue(mLastNameRequired);
        dest.writeString(mLogo);
        dest.writeValue(mLuckyDipPercent);
        dest.writeValue(mNotificationDelay);
        dest.writeString(mNotificationMessage);
        dest.writeString(mObjectiveEngagementAsset);
        dest.writeString(mObjectiveUserInteract);
        dest.writeString(mPlayBackType);
        dest.writeString(mPrizeAwardingGroup);
        dest.writeString(mPrizeCode);
        dest.writeString(mRedemptionFlowType);
        dest.writeValue(mRedemptionRequired);
        dest.writeValue(mRegistrationRequired);
        dest.writeString(mRepresentationFormat);
        dest.writeString(mScanAnyTrailerNotificationIcon);
        dest.writeValue(mSetCalendarReminder);
        dest.writeValue(mSetReminderOn);
        dest.writeValue(mSharable);
        dest.writeString(mShortDescription);
        dest.writeValue(mStartDate);
        dest.writeString(mTermsAndConditions);
        dest.writeValue(mTimeSynced);
        dest.writeString(mTitle);
        dest.writeString(mTwMessage);
        dest.writeValue(mTwSharable);
        dest.writeString(mUniqueBy);
        dest.writeValue(mUnlockAfterInMin);
        dest.writeString(mWechatImage);
        dest.writeString(mWechatLink);
        dest.writeValue(mWechatSharable);
        dest.writeString(mWechatText);
        dest.writeString(mWechatTitle);
        dest.writeString(mWeiboImage);
        dest.writeValue(mWeiboSharable);
        dest.writeString(mWeiboText);
        // The default sharing strings come last, after mWeiboText, matching the read order in the
        // Parcel constructor. Appending new fields after these on both sides keeps older positions
        // unchanged.
        dest.writeString(mDefaultSharingTitle);
        dest.writeString(mDefaultSharingImage);
        dest.writeString(mDefaultSharingDesc);
        dest.writeString(mDefaultSharingLink);
    }

    /**
     * Returns the raw default sharing description, possibly null. getDefaultSharable exposes the
     * same data through a wrapper.
     */
    @Override
    public String getDefaultSharingDesc() {
        return mDefaultSharingDesc;
    }

    @Override
    public String getDefaultSharingImage() {
        return mDefaultSharingImage;
    }

    @Override
    public String getDefaultSharingLink() {
        return mDefaultSharingLink;
    }

    @Override
    public String getDefaultSharingTitle() {
        return mDefaultSharingTitle;
    }

    /**
     * Returns the raw code as stored. getHtmlDefaultGameTypeEnum is the converted view.
     */
    @Override
    public String getHtmlDefaultGame() {
        return mHtmlDefaultGame;
    }

    /**
     * Converts mHtmlDefaultGame through DefaultGameType.fromString on each call, with no caching.
     */
    @Override
    public DefaultGameType getHtmlDefaultGameTypeEnum() {
        return DefaultGameType.fromString(mHtmlDefaultGame);
    }

    /**
     * Returns the stored string unchanged. getHtmlGameOrientationEnum reads its enum from it.
     */
    @Override
    public String getHtmlGameOrientation() {
        return mHtmlGameOrientation;
    }

    /**
     * Each call runs GameOrientation.fromString on the stored text, so the result always matches
     * the current raw value.
     */
    @Override
    public GameOrientation getHtmlGameOrientationEnum() {
        return GameOrientation.fromString(mHtmlGameOrientation);
    }

    /**
     * Returned as stored. This field appears in the Parcel, the builder and toString, but has no
     * enum view.
     */
    @Override
    public String getContentInformationAsset() {
        return mContentInformationAsset;
    }

    /**
     * Returns the unparsed text under the htmlJson key. Any parsing is up to the caller.
     */
    @Override
    public String getHtmlJson() {
        return mHtmlJson;
    }

    @Override
    public String getObjectiveEngagementAsset() {
        return mObjectiveEngagementAsset;
    }

    @Override
    public String getObjectiveUserInteract() {
        return mObjectiveUserInteract;
    }

    @Override
    public String getContentObjective() {
        return mContentObjective;
    }

    @Override
    public String getExternalLink() {
        return mExternalLink;
    }

    /**
     * A static factory whose name matches the nested class. ContentDetailsImpl.Builder() calls
     * this method, while ContentDetailsImpl.Builder used as a type names the class. It is the only
     * way to get a builder from outside, since the Builder constructor is private. Each call
     * returns a fresh builder with every field null.
     */
    public static Builder Builder() {
        return new Builder();
    }

    /**
     * A mutable staging area. Each with* method sets one field and returns this for chaining, and
     * build copies the current values into a new instance. A builder can be reused, and a later
     * change affects only instances built afterwards. For example,
     * Builder().withTitle("A").withTitle("B").build() has title B, because the last assignment
     * wins.
     */
    public static final class Builder {

        /**
         * Builder fields mirror the outer fields and start null. Unlike the outer fields they are
         * not final, so each setter can overwrite them any number of times.
         */
        private String mActionType;
        private Boolean mAddGoodiesToBag;
        private String mAgeLimit;
        private Boolean mAllowMultiple;
        private String mBundleType;
        private String mCalendarText;
        private String mContentData;
        private String mContentImage;
        private String mContentImage_1;
        private Integer mContentOrdering;
        private Integer mContentSequenceNumber;
        private String mContentSet;
        private String mContentSetId;
        private String mContentType;
        private String mDescription;
        private Long mEndDate;
        private String mFbCaption;
        private String mFbDescription;
        private String mFbImage;
        private String mFbLink;
        private String mFbName;
        private Boolean mFbSharable;
        private Boolean mFirstNameRequired;
        private String mGameStartOffset;
        private String mGenderGroup;
        private String mGoodieBagImage;
        private String mGoodiesBagIcon;
        private String mGoodiesBagTitle;
        private Long mInBasketExpiryTime;
        private Boolean mLastNameRequired;
        private String mLogo;
        private Integer mLuckyDipPercent;
        private Integer mNotificationDelay;
        private String mNotificationMessage;
        private String mPlayBackType;
        private String mPrizeAwardingGroup;
        private String mPrizeCode;
        private String mRedemptionFlowType;
        private Boolean mRedemptionRequired;
        private Boolean mRegistrationRequired;
        private String mRepresentationFormat;
        private String mScanAnyTrailerNotificationIcon;
        private Boolean mSetCalendarReminder;
        private Long mSetReminderOn;
        private Boolean mSharable;
        private String mShortDescription;
        private Long mStartDate;
        private String mTermsAndConditions;
        private Boolean mTimeSynced;
        private String mTitle;
        private String mTwMessage;
        private Boolean mTwSharable;
        private String mUniqueBy;
        private Integer mUnlockAfterInMin;
        private String mWechatImage;
        private String mWechatLink;
        private Boolean mWechatSharable;
        private String mWechatText;
        private String mWechatTitle;
        private String mWeiboImage;
        private Boolean mWeiboSharable;
        private String mWeiboText;

        /**
         * These fields are grouped apart from the alphabetical block, but they are carried exactly
         * like the others by from, the setters and the builder constructor.
         */
        private String mContentInformationAsset;
        private String mHtmlJson;
        private String mObjectiveEngagementAsset;
        private String mObjectiveUserInteract;
        private String mContentObjective;
        private String mHtmlGameOrientation;
        private String mHtmlDefaultGame;
        private String mExternalLink;

        /**
         * The default sharing values have no with* setter. from is the only way to fill them, so
         * builders never given a source leave them null.
         */
        private String mDefaultSharingTitle;
        private String mDefaultSharingImage;
        private String mDefaultSharingLink;
        private String mDefaultSharingDesc;

        /**
         * Private, so callers must go through the static Builder() factory.
         */
        private Builder() {}

        /**
         * Declared to return the ContentDetails interface, so callers who need ContentDetailsImpl
         * must cast. No field is checked, and an empty builder still yields an instance.
         */
        public ContentDetails build() {
            return new ContentDetailsImpl(this);
        }

        /**
         * Overwrites every builder field with the getter values of details, nulls included, so any
         * with* call made before from is lost. For example,
         * Builder().withTitle("X").from(d).build() has d's title, while
         * Builder().from(d).withTitle("X").build() has X. It accepts any ContentDetails
         * implementation. A null details throws NullPointerException at the first getter, before
         * any field changes.
         */
        public Builder from(ContentDetails details) {
            mActionType = details.getActionType();
            // Copies the boxed value directly, so a null flag in the source stays null in the copy
            // instead of becoming false.
            mAddGoodiesToBag = details.isAddGoodiesToBag();
            mAgeLimit = details.getAgeLimit();
            mAllowMultiple = details.isAllowMultiple();
            mBundleType = details.getBundleType();
            mCalendarText = details.getCalendarText();
            mContentData = details.getContentData();
            mContentImage = details.getContentImage();
            mContentImage_1 = details.getContentImage_1();
            mContentOrdering = details.getContentOrdering();
            mContentSequenceNumber = details.getContentSequenceNumber();
            mContentSet = details.getContentSet();
            mContentSetId = details.getContentSetId();
            // Copies the raw type string, not getContentTypeEnum, so the copy keeps the exact
            // stored text whatever the enum conversion would make of it.
            mContentType = details.getContentType();
            mDescription = details.getDescription();
            mEndDate = details.getEndDate();
            mFbCaption = details.getFbCaption();
            mFbDescription = details.getFbDescription();
            mFbImage = details.getFbImage();
            mFbLink = details.getFbLink();
            mFbName = details.getFbName();
            mFbSharable = details.isFbSharable();
            mFirstNameRequired = details.isFirstNameRequired();
            mGameStartOffset = details.getGameStartOffset();
            mGenderGroup = details.getGenderGroup();
            mGoodieBagImage = details.getGoodieBagImage();
            mGoodiesBagIcon = details.getGoodiesBagIcon();
            mGoodiesBagTitle = details.getGoodiesBagTitle();
            mInBasketExpiryTime = details.getInBasketExpiryTime();
            mLastNameRequired = details.isLastNameRequired();
            mLogo = details.getLogo();
            mLuckyDipPercent = details.getLuckyDipPercent();
            mNotificationDelay = details.getNotificationDelay();
            mNotificationMessage = details.getNotificationMessage();
            mPlayBackType = details.getPlayBackType();
            mPrizeAwardingGroup = details.getPrizeAwardingGroup();
            mPrizeCode = details.getPrizeCode();
            mRedemptionFlowType = details.getRedemptionFlowType();
            mRedemptionRequired = details.isRedemptionRequired();
            mRegistrationRequired = details.isRegistrationRequired();
            mRepresentationFormat = details.getRepresentationFormat();
            mScanAnyTrailerNotificationIcon = details.getScanAnyTrailerNotificationIcon();
            mSetCalendarReminder = details.isSetCalendarReminder();
            mSetReminderOn = details.getSetReminderOn();
            mSharable = details.isSharable();
            mShortDescription = details.getShortDescription();
            mStartDate = details.getStartDate();
            mTermsAndConditions = details.getTermsAndConditions();
            mTimeSynced = details.isTimeSynced();
            mTitle = details.getTitle();
            mTwMessage = details.getTwMessage();
            mTwSharable = details.isTwSharable();
            mUniqueBy = details.getUniqueBy();
            mUnlockAfterInMin = details.getUnlockAfterInMin();
            mWechatImage = details.getWechatImage();
            mWechatLink = details.getWechatLink();
            mWechatSharable = details.isWechatSharable();
            mWechatText = details.getWechatText();
            mWechatTitle = details.getWechatTitle();
            mWeiboImage = details.getWeiboImage();
            mWeiboSharable = details.isWeiboSharable();
            mWeiboText = details.getWeiboText();

            // Copies the raw game code. The enum is derived again from this string whenever the
            // built copy is asked for it.
            mHtmlDefaultGame = details.getHtmlDefaultGame();

            mContentInformationAsset = details.getContentInformationAsset();
            mHtmlJson = details.getHtmlJson();
            mObjectiveEngagementAsset = details.getObjectiveEngagementAsset();
            mObjectiveUserInteract = details.getObjectiveUserInteract();
            // Copies the raw orientation string, not getHtmlGameOrientationEnum.
            mHtmlGameOrientation = details.getHtmlGameOrientation();
            mExternalLink = details.getExternalLink();
            mContentObjective = details.getContentObjective();

            // The default sharing strings are copied here because no setter exists for them.
            // Without these lines a copy built through the builder would lose them.
            mDefaultSharingDesc = details.getDefaultSharingDesc();
            mDefaultSharingImage = details.getDefaultSharingImage();
            mDefaultSharingLink = details.getDefaultSharingLink();
            mDefaultSharingTitle = details.getDefaultSharingTitle();
            // Returns the same builder so that with* calls can follow, overriding individual
            // copied values.
            return this;
        }

        /**
         * Stores the argument as is, null included. Passing null clears a value that was set
         * earlier or copied by from. No trimming or validation happens, and the same applies to
         * every with* method below.
         */
        public Builder withActionType(String actionType) {
            mActionType = actionType;
            return this;
        }

        /**
         * Takes a boxed Boolean, so null can be staged to mean unknown, distinct from false.
         */
        public Builder withAddGoodiesToBag(Boolean addGoodiesToBag) {
            mAddGoodiesToBag = addGoodiesToBag;
            return this;
        }

        public Builder withAgeLimit(String ageLimit) {
            mAgeLimit = ageLimit;
            return this;
        }

        public Builder withAllowMultiple(Boolean allowMultiple) {
            mAllowMultiple = allowMultiple;
            return this;
        }

        public Builder withBundleType(String bundleType) {
            mBundleType = bundleType;
            return this;
        }

        public Builder withCalendarText(String calendarText) {
            mCalendarText = calendarText;
            return this;
        }

        public Builder withContentData(String contentData) {
            mContentData = contentData;
            return this;
        }

        public Builder withContentImage(String contentImage) {
            mContentImage = contentImage;
            return this;
        }

        public Builder withContentImage_1(String contentImage_1) {
            mContentImage_1 = contentImage_1;
            return this;
        }

        /**
         * Accepts null, which leaves the built ordering value null rather than zero.
         */
        public Builder withContentOrdering(Integer contentOrdering) {
            mContentOrdering = contentOrdering;
            return this;
        }

        public Builder withContentSequenceNumber(Integer contentSequenceNumber) {
            mContentSequenceNumber = contentSequenceNumber;
            return this;
        }

        public Builder withContentSet(String contentSet) {
            mContentSet = contentSet;
            return this;
        }

        public Builder withContentSetId(String contentSetId) {
            mContentSetId = contentSetId;
            return this;
        }

        public Builder withContentType(String contentType) {
            mContentType = contentType;
            return this;
        }

        public Builder withDescription(String description) {
            mDescription = description;
            return this;
        }

        /**
         * No check against the staged start date. Any Long, or null, is passed through to the
         * built instance.
         */
        public Builder withEndDate(Long endDate) {
            mEndDate = endDate;
            return this;
        }

        public Builder withFbCaption(String fbCaption) {
            mFbCaption = fbCaption;
            return this;
        }

        public Builder withFbDescription(String fbDescription) {
            mFbDescription = fbDescription;
            return this;
        }

        public Builder withFbImage(String fbImage) {
            mFbImage = fbImage;
            return this;
        }

        public Builder withFbLink(String fbLink) {
            mFbLink = fbLink;
            return this;
        }

        public Builder withFbName(String fbName) {
            mFbName = fbName;
            return this;
        }

        public Builder withFbSharable(Boolean fbSharable) {
            mFbSharable = fbSharable;
            return this;
        }

        public Builder withFirstNameRequired(Boolean firstNameRequired) {
            mFirstNameRequired = firstNameRequired;
            return this;
        }

        public Builder withGameStartOffset(String gameStartOffset) {
            mGameStartOffset = gameStartOffset;
            return this;
        }

        public Builder withGenderGroup(String genderGroup) {
            mGenderGroup = genderGroup;
            return this;
        }

        public Builder withGoodieBagImage(String goodieBagImage) {
            mGoodieBagImage = goodieBagImage;
            return this;
        }

        public Builder withGoodiesBagIcon(String goodiesBagIcon) {
            mGoodiesBagIcon = goodiesBagIcon;
            return this;
        }

        public Builder withGoodiesBagTitle(String goodiesBagTitle) {
            mGoodiesBagTitle = goodiesBagTitle;
            return this;
        }

        /**
         * Stores the boxed expiry as given, and null is allowed.
         */
        public Builder withInBasketExpiryTime(Long inBasketExpiryTime) {
            mInBasketExpiryTime = inBasketExpiryTime;
            return this;
        }

        public Builder withLastNameRequired(Boolean lastNameRequired) {
            mLastNameRequired = lastNameRequired;
            return this;
        }

        public Builder withLogo(String logo) {
            mLogo = logo;
            return this;
        }

        /**
         * No range is enforced. Values below zero or above one hundred reach the built instance
         * unchanged.
         */
        public Builder withLuckyDipPercent(Integer luckyDipPercent) {
            mLuckyDipPercent = luckyDipPercent;
            return this;
        }

        public Builder withNotificationDelay(Integer notificationDelay) {
            mNotificationDelay = notificationDelay;
            return this;
        }

        public Builder withNotificationMessage(String notificationMessage) {
            mNotificationMessage = notificationMessage;
            return this;
        }

        public Builder withPlayBackType(String playBackType) {
            mPlayBackType = playBackType;
            return this;
        }

        /**
         * Stages the raw string whose typed form is read through getPrizeAwardingGroupEnum on the
         * built instance.
         */
        public Builder withPrizeAwardingGroup(String prizeAwardingGroup) {
            mPrizeAwardingGroup = prizeAwardingGroup;
            return this;
        }

        public Builder withPrizeCode(String prizeCode) {
            mPrizeCode = prizeCode;
            return this;
        }

        public Builder withRedemptionFlowType(String redemptionFlowType) {
            mRedemptionFlowType = redemptionFlowType;
            return this;
        }

        public Builder withRedemptionRequired(Boolean redemptionRequired) {
            mRedemptionRequired = redemptionRequired;
            return this;
        }

        public Builder withRegistrationRequired(Boolean registrationRequired) {
            mRegistrationRequired = registrationRequired;
            return this;
        }

        public Builder withRepresentationFormat(String representationFormat) {
            mRepresentationFormat = representationFormat;
            return this;
        }

        public Builder withScanAnyTrailerNotificationIcon(String scanAnyTrailerNotificationIcon) {
            mScanAnyTrailerNotificationIcon = scanAnyTrailerNotificationIcon;
            return this;
        }

        public Builder withSetCalendarReminder(Boolean setCalendarReminder) {
            mSetCalendarReminder = setCalendarReminder;
            return this;
        }

        /**
         * Independent of withSetCalendarReminder. Either can be staged without the other.
         */
        public Builder withSetReminderOn(Long setReminderOn) {
            mSetReminderOn = setReminderOn;
            return this;
        }

        public Builder withSharable(Boolean sharable) {
            mSharable = sharable;
            return this;
        }

        public Builder withShortDescription(String shortDescription) {
            mShortDescription = shortDescription;
            return this;
        }

        public Builder withStartDate(Long startDate) {
            mStartDate = startDate;
            return this;
        }

        public Builder withTermsAndConditions(String termsAndConditions) {
            mTermsAndConditions = termsAndConditions;
            return this;
        }

        public Builder withTimeSynced(Boolean timeSynced) {
            mTimeSynced = timeSynced;
            return this;
        }

        public Builder withTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder withTwMessage(String twMessage) {
            mTwMessage = twMessage;
            return this;
        }

        public Builder withTwSharable(Boolean twSharable) {
            mTwSharable = twSharable;
            return this;
        }

        public Builder withUniqueBy(String uniqueBy) {
            mUniqueBy = uniqueBy;
            return this;
        }

        /**
         * Stores the boxed value directly, and null leaves the built getter returning null.
         */
        public Builder withUnlockAfterInMin(Integer unlockAfterInMin) {
            mUnlockAfterInMin = unlockAfterInMin;
            return this;
        }

        public Builder withWechatImage(String wechatImage) {
            mWechatImage = wechatImage;
            return this;
        }

        public Builder withWechatLink(String wechatLink) {
            mWechatLink = wechatLink;
            return this;
        }

        public Builder withWechatSharable(Boolean wechatSharable) {
            mWechatSharable = wechatSharable;
            return this;
        }

        public Builder withWechatText(String wechatText) {
            mWechatText = wechatText;
            return this;
        }

        public Builder withWechatTitle(String wechatTitle) {
            mWechatTitle = wechatTitle;
            return this;
        }

        public Builder withWeiboImage(String weiboImage) {
            mWeiboImage = weiboImage;
            return this;
        }

        public Builder withWeiboSharable(Boolean weiboSharable) {
            mWeiboSharable = weiboSharable;
            return this;
        }

        public Builder withWeiboText(String weiboText) {
            mWeiboText = weiboText;
            return this;
        }

        /**
         * Stages the raw default game code. The built instance converts it to DefaultGameType only
         * when getHtmlDefaultGameTypeEnum is called.
         */
        public Builder withHtmlDefaultGame(String htmlDefaultGame) {
            mHtmlDefaultGame = htmlDefaultGame;
            return this;
        }

        public Builder withContentInformationAsset(String contentInformationAsset) {
            mContentInformationAsset = contentInformationAsset;
            return this;
        }

        public Builder withHtmlJson(String htmlJson) {
            mHtmlJson = htmlJson;
            return this;
        }

        public Builder withObjectiveEngagementAsset(String objectiveEngagementAsset) {
            mObjectiveEngagementAsset = objectiveEngagementAsset;
            return this;
        }

        public Builder withObjectiveUserInteract(String objectiveUserInteract) {
            mObjectiveUserInteract = objectiveUserInteract;
            return this;
        }

        /**
         * Stages the raw orientation string, matching what from copies. The enum is derived later
         * by the built instance.
         */
        public Builder withHtmlGameOrientation(String htmlGameOrientation) {
            mHtmlGameOrientation = htmlGameOrientation;
            return this;
        }

        public Builder withExternalLink(String externalLink) {
            mExternalLink = externalLink;
            return this;
        }

        /**
         * Like every setter, it overwrites any value copied by an earlier from call, and returns
         * this so the chain can end with build.
         */
        public Builder withContentObjective(String contentObjective) {
            mContentObjective = contentObjective;
            return this;
        }
    }
}
