/*
 * Generic share content made of title, description, image and link strings; its CREATOR builds a
 * DefaultSharableImpl.
 */
package com.bellabex.android.common.model.base.sharing;

import android.os.Parcelable;

public interface DefaultSharable extends Parcelable {

    Parcelable.Creator<DefaultSharable> CREATOR = new DefaultShareableCreator();

    String getDesc();

    String getImage();

    String getLink();

    String getTitle();

}
