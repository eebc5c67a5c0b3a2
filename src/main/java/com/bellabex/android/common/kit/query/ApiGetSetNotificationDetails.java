/*
 * Carries an application id and two device strings, devicePN and deviceKey, for a
 * notification-details request. It is a parcelable object with StatusImpl as its result class and
 * a null file name. It is created through the public constructor, and writeToParcel and the Parcel
 * constructor share the order applicationId, devicePN, deviceKey.
 */
package com.bellabex.android.common.kit.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.StatusImpl;

public class ApiGetSetNotificationDetails implements CiniKitApiQueryInterface{

    /**
     * Unlike the other query classes, these fields are package-private and not final, so code in
     * this package can change them after construction and before parceling.
     */
    String applicationId;
    String devicePN;
    String deviceKey;

    public ApiGetSetNotificationDetails(String applicationId, String devicePN, String deviceKey) {
        this.applicationId = applicationId;
        this.devicePN = devicePN;
        this.deviceKey = deviceKey;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getDevicePN() {
        return devicePN;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    @Override
    public String getFilename() {
        return null;
    }

    @Override
    public Class getType() {
        return StatusImpl.class;
    }

    public static final Parcelable.Creator<ApiGetSetNotificationDetails> CREATOR = new Parcelable.Creator<ApiGetSetNotificationDetails>() {
        @Override
        public ApiGetSetNotificationDetails createFromParcel(Parcel source) {
            return new ApiGetSetNotificationDetails(source);
        }

        @Override
        public ApiGetSetNotificationDetails[] newArray(int size) {
            return new ApiGetSetNotificationDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.applicationId);
        dest.writeString(this.devicePN);
        dest.writeString(this.deviceKey);
    }

    protected ApiGetSetNotificationDetails(Parcel in) {
        this.applicationId = in.readString();
        this.devicePN = in.readString();
        this.deviceKey = in.readString();
    }
}
