/*
 * Rebuilds a ContentDetails from a Parcel by always constructing a ContentDetailsImpl. newArray
 * returns a ContentDetails array of the requested size with all slots null.
 */
package com.bellabex.android.common.model.content;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentDetailsCreator implements Parcelable.Creator<ContentDetails> {

    @Override
    public ContentDetails createFromParcel(Parcel source) {
        return new ContentDetailsImpl(source);
    }

    @Override
    public ContentDetails[] newArray(int size) {
        return new ContentDetails[size];
    }
}
