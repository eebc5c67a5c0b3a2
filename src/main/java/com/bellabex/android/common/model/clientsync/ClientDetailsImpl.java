/*
 * Carries nine client detail values, filled by Gson from the JSON keys in @SerializedName or
 * rebuilt from a Parcel. Every field is a nullable object and every getter returns it unchanged,
 * so callers must handle null, including for isActivated. writeToParcel and the Parcel constructor
 * share one fixed field order, which differs from the public constructor's parameter order; a new
 * field must be added at the same place in both.
 */
package com.bellabex.android.common.model.clientsync;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class ClientDetailsImpl implements ClientDetails {

    @SuppressWarnings("unused")
    @SerializedName("activated")
    private final Boolean mActivated;
    @SuppressWarnings("unused")
    @SerializedName("updateUrl")
    private final String mUpdateUrl;
    @SuppressWarnings("unused")
    @SerializedName("gender")
    private final String mGender;
    @SuppressWarnings("unused")
    @SerializedName("updateMessage")
    private final String mUpdateMessage;
    @SuppressWarnings("unused")
    @SerializedName("gameClientUrl")
    private final String mGameClientUrl;
    @SuppressWarnings("unused")
    @SerializedName("regionVersion")
    private final String mRegionVersion;
    @SuppressWarnings("unused")
    @SerializedName("update")
    private final String mUpdate;
    @SuppressWarnings("unused")
    @SerializedName("age")
    private final Integer mAge;
    @SuppressWarnings("unused")
    @SerializedName("serverTimeOffset")
    private final Integer mServerTimeOffset;

    /**
     * Parameter order here (activated, updateUrl, gender, ...) is unrelated to the Parcel order,
     * so match arguments by name, not by position.
     */
    public ClientDetailsImpl(Boolean activated, String updateUrl, String gender, String updateMessage, String gameClientUrl, String regionVersion, String update, Integer age, Integer serverTimeOffset) {
        mActivated = activated;
        mUpdateUrl = updateUrl;
        mGender = gender;
        mUpdateMessage = updateMessage;
        mGameClientUrl = gameClientUrl;
        mRegionVersion = regionVersion;
        mUpdate = update;
        mAge = age;
        mServerTimeOffset = serverTimeOffset;
    }

    /**
     * Reads in writeToParcel's order: activated, age, gameClientUrl, gender, regionVersion,
     * serverTimeOffset, update, updateMessage, updateUrl. readValue is used for the Boolean and
     * the Integers so a written null comes back as null rather than a default.
     */
    protected ClientDetailsImpl(Parcel in) {
        mActivated = (Boolean) in.readValue(getClass().getClassLoader());
        mAge = (Integer) in.readValue(getClass().getClassLoader());
        mGameClientUrl = in.readString();
        mGender = in.readString();
        mRegionVersion = in.readString();
        mServerTimeOffset = (Integer) in.readValue(getClass().getClassLoader());
        mUpdate = in.readString();
        mUpdateMessage = in.readString();
        mUpdateUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Integer getAge() {
        return mAge;
    }

    @Override
    public String getGameClientUrl() {
        return mGameClientUrl;
    }

    @Override
    public String getGender() {
        return mGender;
    }

    @Override
    public String getRegionVersion() {
        return mRegionVersion;
    }

    @Override
    public Integer getServerTimeOffset() {
        return mServerTimeOffset;
    }

    @Override
    public String getUpdate() {
        return mUpdate;
    }

    @Override
    public String getUpdateMessage() {
        return mUpdateMessage;
    }

    @Override
    public String getUpdateUrl() {
        return mUpdateUrl;
    }

    /**
     * Returns the boxed value as is, so null means the flag was absent, unlike the primitive
     * getters of TimerBarDetailsImpl and GpsImpl that turn null into false.
     */
    @Override
    public Boolean isActivated() {
        return mActivated;
    }

    /**
     * Lists every field in declaration order; strings are quoted and a null shows as null.
     */
    @Override
    public String toString() {
        return "BellabexClientDetails{" +
                "mActivated=" + mActivated +
                ", mUpdateUrl='" + mUpdateUrl + '\'' +
                ", mGender='" + mGender + '\'' +
                ", mUpdateMessage='" + mUpdateMessage + '\'' +
                ", mGameClientUrl='" + mGameClientUrl + '\'' +
                ", mRegionVersion='" + mRegionVersion + '\'' +
                ", mUpdate='" + mUpdate + '\'' +
                ", mAge=" + mAge +
                ", mServerTimeOffset=" + mServerTimeOffset +
                '}';
    }

    /**
     * The nullable Integers and the Boolean go through writeValue, which tags their type, while
     * strings use writeString; any change here must be mirrored in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mActivated);
        dest.writeValue(mAge);
        dest.writeString(mGameClientUrl);
        dest.writeString(mGender);
        dest.writeString(mRegionVersion);
        dest.writeValue(mServerTimeOffset);
        dest.writeString(mUpdate);
        dest.writeString(mUpdateMessage);
        dest.writeString(mUpdateUrl);
    }
}
