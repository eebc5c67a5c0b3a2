/*
 * WeChat share content: image, link, text and title strings plus a primitive sharable flag,
 * unparcelled through WeChatShareableImpl.
 */
package com.bellabex.android.common.model.base.sharing;

import android.os.Parcelable;

public interface WeChatShareable extends Parcelable {

    Parcelable.Creator<WeChatShareable> CREATOR = new WeChatShareableCreator();

    String getImage();

    String getLink();

    String getText();

    String getTitle();

    boolean isSharable();
}
