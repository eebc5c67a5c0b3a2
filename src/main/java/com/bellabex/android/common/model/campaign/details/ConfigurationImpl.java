package com.bellabex.android.common.model.campaign.details;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class ConfigurationImpl implements Configuration {
    @SerializedName("id")
    private final Integer mId;

    @SerializedName("key")
    private final String mKey;

    @SerializedName("value")
    private final String mValue;

    /**
     * Constructor for the {@link Configuration} model
     *
     * @param value the {@link String} value
     * @param key   the {@link String} key
     * @param id    the {@link Integer} id
     */
    public ConfigurationImpl(String value, String key, Integer id) {
        // Parameters arrive as value, key, id, the reverse of the field and parcel order. Both
        // value and key are Strings, so a swapped call still compiles.
        mValue = value;
        mKey = key;
        mId = id;
    }

    /**
     * The protected Parcelable constructor for the {@link Configuration} model
     *
     * @param in the {@link Parcel}
     */
    protected ConfigurationImpl(Parcel in) {
        // The order id, key, value must match writeToParcel; readValue keeps a null id as null.
        mId = (Integer) in.readValue(getClass().getClassLoader());
        mKey = in.readString();
        mValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Integer getId() {
        return mId;
    }

    @Override
    public String getKey() {
        return mKey;
    }

    @Override
    public String getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        return "BellabexCampaignConfiguration{" +
                "mValue='" + mValue + '\'' +
                ", mKey='" + mKey + '\'' +
                ", mId=" + mId +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the order the Parcel constructor reads back, so change both together.
        dest.writeValue(mId);
        dest.writeString(mKey);
        dest.writeString(mValue);
    }
}
