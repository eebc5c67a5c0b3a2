/*
 * Rebuilds a Content from a Parcel by always constructing a ContentImpl. newArray returns a
 * Content array of the requested size with all slots null.
 */
package com.bellabex.android.common.model.content;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentCreator implements Parcelable.Creator<Content> {

    @Override
    public Content createFromParcel(Parcel source) {
        return new ContentImpl(source);
    }

    @Override
    public Content[] newArray(int size) {
        return new Content[size];
    }
}
