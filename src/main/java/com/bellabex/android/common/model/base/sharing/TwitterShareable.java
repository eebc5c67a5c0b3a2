/*
 * Twitter share content: a message string and a primitive sharable flag, unparcelled through
 * TwitterShareableImpl.
 */
package com.bellabex.android.common.model.base.sharing;

import android.os.Parcelable;

public interface TwitterShareable extends Parcelable {

    Parcelable.Creator<TwitterShareable> CREATOR = new TwitterShareableCreator();

    String getMessage();

    boolean isSharable();
}
