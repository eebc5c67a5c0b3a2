/*
 * Basket retrieval query that holds the application id twice: once in the base for the file name,
 * and once in a serialized field that forms the JSON body. Its Parcel form writes both values in
 * that order.
 */
package com.bellabex.android.common.kit.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ApiPostBasketRetrieval extends ApiPostBasket {

    /**
     * Restores through the Parcel constructor, so the object comes back as ApiPostBasketRetrieval
     * even though the declared type is the interface.
     */
    public static final Parcelable.Creator<CiniKitApiQueryInterface> CREATOR = new Parcelable.Creator<CiniKitApiQueryInterface>() {

        public CiniKitApiQueryInterface createFromParcel(Parcel source) {
            //noinspection ResourceType
            return new ApiPostBasketRetrieval(source);
        }

        public CiniKitApiQueryInterface[] newArray(int size) {
            return new CiniKitApiQueryInterface[size];
        }

    };

    @SuppressWarnings("UnusedDeclaration")
    @SerializedName("applicationId")
    private final String mApplicationId;

    public ApiPostBasketRetrieval(String applicationId) {
        super(applicationId);
        mApplicationId = applicationId;
    }

    /**
     * Must read in the order writeToParcel writes: the base id first, then this field.
     */
    protected ApiPostBasketRetrieval(Parcel in) {
        super(in);
        mApplicationId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mApplicationId);
    }
}
