/*
 * Carries an application id, an email address, and the old and new passwords. All four are set
 * only by the constructor or read back from a Parcel. getType names StatusImpl as the result
 * class. getFilename returns null, so this query gives no file name. The Parcel order is
 * application id, email, old password, new password.
 */
package com.bellabex.android.common.kit.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.StatusImpl;

public class ApiGetChangePassword implements CiniKitApiQueryInterface {

    /**
     * Typed to the concrete class, so createFromParcel returns an ApiGetChangePassword and
     * newArray makes arrays of it.
     */
    public static final Parcelable.Creator<ApiGetChangePassword> CREATOR = new Parcelable.Creator<ApiGetChangePassword>() {
        @Override
        public ApiGetChangePassword createFromParcel(Parcel source) {
            return new ApiGetChangePassword(source);
        }

        @Override
        public ApiGetChangePassword[] newArray(int size) {
            return new ApiGetChangePassword[size];
        }
    };
    private final String applicationId;
    private final String email;
    private final String oldPassword;
    private final String newPassword;

    public ApiGetChangePassword(String applicationId, String email, String oldPassword, String newPassword) {
        this.applicationId = applicationId;
        this.email  = email;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String getFilename() {
        return null;
    }

    @Override
    public Class getType() {
        return StatusImpl.class;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.applicationId);
        dest.writeString(this.email);
        dest.writeString(this.oldPassword);
        dest.writeString(this.newPassword);
    }

    /**
     * Must read in the same order writeToParcel writes. All four fields are strings, so a swap
     * would not fail but would quietly exchange values, such as the old and new password.
     */
    protected ApiGetChangePassword(Parcel in) {
        this.applicationId = in.readString();
        this.email = in.readString();
        this.oldPassword = in.readString();
        this.newPassword = in.readString();
    }
}
