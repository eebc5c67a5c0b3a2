/*
 * Facebook share content: caption, description, image, link and name strings plus a primitive
 * sharable flag, unparcelled through FacebookShareableImpl.
 */
package com.bellabex.android.common.model.base.sharing;

import android.os.Parcelable;

public interface FacebookShareable extends Parcelable {

    Parcelable.Creator<FacebookShareable> CREATOR = new FacebookShareableCreator();

    String getCaption();

    String getDescription();

    String getImage();

    String getLink();

    String getName();

    boolean isSharable();

}
