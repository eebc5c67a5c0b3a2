/*
 * Bundles the inputs of a player activation request (application id, email, password, registration
 * type and the isLogin and optin flags) into an immutable parcelable object. Its result class is
 * StatusImpl and its file name is null. The public constructor takes the two booleans last,
 * isLogin before optin, so swapping those arguments would silently swap the flags. Serialization
 * writes the four strings and then the two flags in a fixed order that the Parcel constructor
 * mirrors.
 */
package com.bellabex.android.common.kit.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.StatusImpl;

public class ApiGetPlayerActivate implements CiniKitApiQueryInterface {
    private final String applicationId;
    private final String email;
    private final String password;
    private final boolean optin;
    private final String registrationType;
    private final boolean isLogin;

    public ApiGetPlayerActivate(String applicationId, String email, String password, String registrationType, boolean isLogin, boolean optin) {
        this.applicationId = applicationId;
        this.email = email;
        this.password = password;
        this.registrationType = registrationType;
        this.isLogin = isLogin;
        this.optin = optin;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getRegistrationType() {
        return registrationType;
    }

    @Override
    public String getFilename() {
        return null;
    }

    @Override
    public Class getType() {
        return StatusImpl.class;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean getOptin() {
        return optin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.applicationId);
        dest.writeString(this.email);
        // The password is written as a plain string in the same sequence as the other fields and
        // read back from the same slot.
        dest.writeString(this.password);
        dest.writeString(this.registrationType);
        // Each flag travels as one byte, 1 for true and 0 for false, with isLogin before optin.
        dest.writeByte(this.isLogin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.optin ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<ApiGetPlayerActivate> CREATOR = new Parcelable.Creator<ApiGetPlayerActivate>() {
        @Override
        public ApiGetPlayerActivate createFromParcel(Parcel source) {
            return new ApiGetPlayerActivate(source);
        }

        @Override
        public ApiGetPlayerActivate[] newArray(int size) {
            return new ApiGetPlayerActivate[size];
        }
    };

    protected ApiGetPlayerActivate(Parcel in) {
        this.applicationId = in.readString();
        this.email = in.readString();
        this.password = in.readString();
        this.registrationType = in.readString();
        // Any nonzero byte counts as true, so a written 1 reads back as true and 0 as false.
        this.isLogin = in.readByte() != 0;
        this.optin = in.readByte() != 0;
    }
}
