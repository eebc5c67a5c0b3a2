/*
 * Read-only view of a content item's settings: content set and ordering, prize and redemption
 * data, schedule times, game and playback options, and per-network sharing texts. Several settings
 * come in pairs, a raw String getter and an enum getter such as getContentType and
 * getContentTypeEnum. The enum types in the types package turn empty or unmatched text into
 * UNKNOWN through their fromString methods. Flags are boxed Booleans, so callers may get null as
 * well as true or false. Its CREATOR, a ContentDetailsCreator, unparcels a ContentDetailsImpl.
 */
package com.bellabex.android.common.model.content;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.sharing.BellabexShareable;
import com.bellabex.android.common.model.base.sharing.FacebookShareable;
import com.bellabex.android.common.model.base.sharing.TwitterShareable;
import com.bellabex.android.common.model.base.sharing.WeChatShareable;
import com.bellabex.android.common.model.base.sharing.WeiboShareable;
import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.common.model.content.types.DefaultGameType;
import com.bellabex.android.common.model.content.types.GameOrientation;
import com.bellabex.android.common.model.content.types.PrizeAwardWinningGroup;
import com.bellabex.android.common.model.content.types.RedemptionFlowType;

public interface ContentDetails extends BellabexModel, BellabexShareable {

    Parcelable.Creator<ContentDetails> CREATOR = new ContentDetailsCreator();

    String getContentSetId();

    String getContentType();

    /**
     * ContentType.fromString matches names ignoring case, so "Coupon" and "COUPON" both give
     * COUPON, while any other spelling gives UNKNOWN.
     */
    ContentType getContentTypeEnum();

    String getActionType();

    /**
     * Unlike the other enums, ContentActionType also accepts aliases, for example "POPUP" maps to
     * GOODIES.
     */
    ContentActionType getActionTypeEnum();

    String getContentSet();

    Integer getContentSequenceNumber();

    Integer getContentOrdering();

    String getContentObjective();

    String getPrizeAwardingGroup();

    /**
     * Compare with getPrizeAwardingGroup's raw text: "one2one" maps to ONE2ONE, but "one_to_one"
     * maps to UNKNOWN.
     */
    PrizeAwardWinningGroup getPrizeAwardingGroupEnum();

    String getTitle();

    Integer getLuckyDipPercent();

    Boolean isRedemptionRequired();

    Long getInBasketExpiryTime();

    Integer getNotificationDelay();

    String getShortDescription();

    String getDescription();

    String getScanAnyTrailerNotificationIcon();

    String getCalendarText();

    Boolean isSetCalendarReminder();

    Long getSetReminderOn();

    String getGoodieBagImage();

    Boolean isAddGoodiesToBag();

    String getContentInformationAsset();

    String getContentData();

    String getObjectiveEngagementAsset();

    String getRepresentationFormat();

    String getFbCaption();

    String getUniqueBy();

    String getContentImage_1();

    String getTermsAndConditions();

    String getNotificationMessage();

    Boolean isTimeSynced();

    Long getStartDate();

    Long getEndDate();

    String getObjectiveUserInteract();

    String getExternalLink();

    String getPrizeCode();

    Boolean isAllowMultiple();

    String getRedemptionFlowType();

    /**
     * RedemptionFlowType knows only SCANNED and KEYED; everything else becomes UNKNOWN.
     */
    RedemptionFlowType getRedemptionFlowTypeEnum();

    String getLogo();

    String getBundleType();

    String getGoodiesBagIcon();

    String getGoodiesBagTitle();

    String getWechatImage();

    String getWechatText();

    @Deprecated
    String getContentImage();

    Integer getUnlockAfterInMin();

    Boolean isRegistrationRequired();

    Boolean isFirstNameRequired();

    Boolean isLastNameRequired();

    String getGenderGroup();

    String getAgeLimit();

    String getHtmlDefaultGame();

    /**
     * DefaultGameType has both NONE and UNKNOWN. NONE comes only from the text "none"; empty or
     * unmatched text gives UNKNOWN.
     */
    DefaultGameType getHtmlDefaultGameTypeEnum();

    String getHtmlGameOrientation();

    /**
     * GameOrientation yields PORTRAIT, LANDSCAPE or UNKNOWN.
     */
    GameOrientation getHtmlGameOrientationEnum();

    String getHtmlJson();

    String getPlayBackType();

    String getTwMessage();

    String getFbImage();

    String getFbName();

    String getFbLink();

    String getFbDescription();

    String getWechatLink();

    String getWechatTitle();

    String getWeiboText();

    String getWeiboImage();

    String getGameStartOffset();

    String getDefaultSharingImage();

    String getDefaultSharingTitle();

    String getDefaultSharingDesc();

    String getDefaultSharingLink();

    Boolean isFbSharable();

    Boolean isTwSharable();

    Boolean isWechatSharable();

    Boolean isWeiboSharable();

    /**
     * Returns a boxed Boolean, which can be null, whereas isValidSharable below returns a
     * primitive boolean and cannot.
     */
    @Override
    Boolean isSharable();

    @Override
    boolean isValidSharable();

    /**
     * The four per-network getters below come from BellabexShareable and group the matching Fb,
     * Tw, Wechat and Weibo fields above.
     */
    @Override
    FacebookShareable getFacebookShareable();

    @Override
    TwitterShareable getTwitterShareable();

    @Override
    WeChatShareable getWeChatShareable();

    @Override
    WeiboShareable getWeiboShareable();
}
