/*
 * Basket sync query wrapping a BasketPayload; the payload is the JSON body and also supplies the
 * application id that the base uses for the file name.
 */
package com.bellabex.android.common.kit.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.basket.payload.BasketPayload;
import com.google.gson.annotations.SerializedName;

public class ApiPostBasketSync extends ApiPostBasket {

    public static final Parcelable.Creator<CiniKitApiQueryInterface> CREATOR = new Parcelable.Creator<CiniKitApiQueryInterface>() {
        public CiniKitApiQueryInterface createFromParcel(Parcel source) {
            //noinspection ResourceType
            return new ApiPostBasketSync(source);
        }

        public CiniKitApiQueryInterface[] newArray(int size) {
            return new CiniKitApiQueryInterface[size];
        }
    };

    @SuppressWarnings("UnusedDeclaration")
    @SerializedName("mBasketPayload")
    private final BasketPayload mBasketPayload;

    public ApiPostBasketSync(BasketPayload basketPayload) {
        // Reads the id from the payload before storing it, so a null payload fails here with a
        // NullPointerException.
        super(basketPayload.getApplicationId());
        mBasketPayload = basketPayload;
    }

    protected ApiPostBasketSync(Parcel in) {
        super(in);
        // Reads the payload after the base id, matching writeToParcel; this class's loader is used
        // to resolve the payload's concrete type.
        mBasketPayload = in.readParcelable(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BasketPayload getBasketPayload() {
        return mBasketPayload;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Passes 0 rather than the incoming flags to the nested payload.
        dest.writeParcelable(mBasketPayload, 0);
    }
}
