/*
 * Weibo share content: image and text strings with a primitive sharable flag, unparcelled through
 * WeiboShareableImpl.
 */
package com.bellabex.android.common.model.base.sharing;

import android.os.Parcelable;

public interface WeiboShareable extends Parcelable {
    Parcelable.Creator<WeiboShareable> CREATOR = new WeiboShareableCreator();

    String getImage();

    String getText();

    boolean isSharable();
}
