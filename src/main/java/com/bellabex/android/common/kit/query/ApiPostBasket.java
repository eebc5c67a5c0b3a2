/*
 * Base for basket POST queries that carry an application id; the id builds the cache file name and
 * is the first value each subclass writes to a Parcel and reads back, before its own fields.
 */
package com.bellabex.android.common.kit.query;

import android.os.Parcel;

import com.bellabex.android.common.model.basket.BasketImpl;

public abstract class ApiPostBasket implements CiniKitApiQueryInterface {

    /**
     * Marked transient, so Gson leaves it out of the request body; only the Parcel path and
     * getFilename use it.
     */
    private final transient String mId;

    public ApiPostBasket(String applicationId) {
        mId = applicationId;
    }

    protected ApiPostBasket() {
        mId = null;
    }

    protected ApiPostBasket(Parcel in) {
        mId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getFilename() {
        // An id "abc" gives "bellabex_basket_abc.json"; a null id gives "bellabex_basket_null.json".
        return "bellabex_basket_" + mId + ".json";
    }

    @Override
    public Class getType() {
        return BasketImpl.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
    }
}
