/*
 * Read-only view of a content item: a Long id, its details, a GPS value and a registration flag.
 * Its CREATOR is a ContentCreator, which always unparcels a ContentImpl.
 */
package com.bellabex.android.common.model.content;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.WithLongId;
import com.bellabex.android.common.model.common.Gps;

public interface Content extends BellabexModel, WithLongId {

    Parcelable.Creator<Content> CREATOR = new ContentCreator();

    Long getContentId();

    ContentDetails getDetails();

    Boolean isRegistrationRequired();

    Gps getGps();
}
