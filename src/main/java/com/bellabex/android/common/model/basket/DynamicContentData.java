package com.bellabex.android.common.model.basket;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.sharing.BellabexShareable;

/**
 * A read-only set of texts for dynamic content, covering titles, descriptions, social and
 * messaging captions, a logo and a notification message. Its CREATOR rebuilds
 * DynamicContentDataImpl instances when a Parcel is read.
 */
public interface DynamicContentData extends BellabexModel, BellabexShareable {

    Parcelable.Creator<DynamicContentData> CREATOR = new DynamicContentDataCreator();

    String getCalendarText();

    String getContentData();

    String getDescription();

    String getFbCaption();

    String getFbDescription();

    String getFbLink();

    String getLogo();

    String getNotificationMessage();

    String getTitle();

    String getTwMessage();

    String getWechatText();

    String getWechatTitle();

    String getWeiboText();
}
