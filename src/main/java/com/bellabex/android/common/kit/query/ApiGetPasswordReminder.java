/*
 * Carries an application id and an email for a password reminder request as an immutable
 * parcelable object. It is created directly through the public constructor rather than a builder.
 * getType reports StatusImpl as the result class, and getFilename returns null.
 */
package com.bellabex.android.common.kit.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.StatusImpl;

public class ApiGetPasswordReminder implements CiniKitApiQueryInterface {
    private final String applicationId;
    private final String email;

    public ApiGetPasswordReminder(String applicationId, String email) {
        this.applicationId = applicationId;
        this.email = email;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String getFilename() {
        // Returns null rather than a name, unlike the movie and coupon queries in this package.
        return null;
    }

    @Override
    public Class getType() {
        return StatusImpl.class;
    }

    public static final Parcelable.Creator<ApiGetPasswordReminder> CREATOR = new Parcelable.Creator<ApiGetPasswordReminder>() {
        @Override
        public ApiGetPasswordReminder createFromParcel(Parcel source) {
            return new ApiGetPasswordReminder(source);
        }

        @Override
        public ApiGetPasswordReminder[] newArray(int size) {
            return new ApiGetPasswordReminder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes two strings, applicationId then email; the Parcel constructor must read them in
        // this order.
        dest.writeString(this.applicationId);
        dest.writeString(this.email);
    }

    protected ApiGetPasswordReminder(Parcel in) {
        this.applicationId = in.readString();
        this.email = in.readString();
    }
}
