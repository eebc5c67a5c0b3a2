/*
 * Holds an application id, gender and date of birth for a personal-details update as an immutable
 * parcelable object. Its result class is StatusImpl and its file name is null. gender and dob are
 * kept as the strings passed in, with no parsing or checks. writeToParcel and the Parcel
 * constructor share the order applicationId, gender, dob, so a change to one must be mirrored in
 * the other.
 */
package com.bellabex.android.common.kit.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.StatusImpl;

public class ApiGetUpdatePersonalDetails implements CiniKitApiQueryInterface {
    private final String applicationId;
    private final String gender;
    private final String dob;

    public ApiGetUpdatePersonalDetails(String applicationId, String gender, String dob) {
        this.applicationId = applicationId;
        this.gender = gender;
        this.dob = dob;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    @Override
    public String getFilename() {
        // Returns null, as the other StatusImpl queries in this package do.
        return null;
    }

    @Override
    public Class getType() {
        return StatusImpl.class;
    }

    public static final Parcelable.Creator<ApiGetUpdatePersonalDetails> CREATOR = new Parcelable.Creator<ApiGetUpdatePersonalDetails>() {
        @Override
        public ApiGetUpdatePersonalDetails createFromParcel(Parcel source) {
            return new ApiGetUpdatePersonalDetails(source);
        }

        @Override
        public ApiGetUpdatePersonalDetails[] newArray(int size) {
            return new ApiGetUpdatePersonalDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.applicationId);
        dest.writeString(this.gender);
        dest.writeString(this.dob);
    }

    protected ApiGetUpdatePersonalDetails(Parcel in) {
        this.applicationId = in.readString();
        this.gender = in.readString();
        this.dob = in.readString();
    }
}
