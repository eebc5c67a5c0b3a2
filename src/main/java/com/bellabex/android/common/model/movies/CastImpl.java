/*
 * Immutable cast entry of four strings. It is filled by Gson from the "castName", "character",
 * "id" and "roleName" keys, by the Builder, or from a Parcel. writeToParcel and the Parcel
 * constructor move the four strings in one fixed order.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class CastImpl implements Cast {
    @SerializedName("castName")
    private final String mCastName;
    @SerializedName("character")
    private final String mCharacter;
    @SerializedName("id")
    private final String mId;
    @SerializedName("roleName")
    private final String mRoleName;

    /**
     * Copies the builder's current values, so later builder calls don't change this instance;
     * unset values are null.
     */
    private CastImpl(Builder builder) {
        mCastName = builder.mCastName;
        mCharacter = builder.mCharacter;
        mId = builder.mId;
        mRoleName = builder.mRoleName;
    }

    /**
     * Reads castName, character, id and roleName in that order, mirroring writeToParcel.
     * writeString and readString carry null as well, so a null field comes back null.
     */
    protected CastImpl(Parcel in) {
        mCastName = in.readString();
        mCharacter = in.readString();
        mId = in.readString();
        mRoleName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getCastName() {
        return mCastName;
    }

    @Override
    public String getCharacter() {
        return mCharacter;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getRoleName() {
        return mRoleName;
    }

    @Override
    public String toString() {
        return "CastImpl{" +
                "mCastName='" + mCastName + '\'' +
                ", mCharacter='" + mCharacter + '\'' +
                ", mId='" + mId + '\'' +
                ", mRoleName='" + mRoleName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCastName);
        dest.writeString(mCharacter);
        dest.writeString(mId);
        dest.writeString(mRoleName);
    }


    /**
     * Returns a fresh builder whose with-methods return the same builder so calls chain; for
     * example, Builder().withId("7").build() yields a cast whose other three fields are null.
     */
    public static Builder Builder() {
        return new Builder();
    }

    @SuppressWarnings("unused")
    public final static class Builder {
        private String mCastName;
        private String mCharacter;
        private String mId;
        private String mRoleName;

        private Builder() {
        }

        public Cast build() {
            return new CastImpl(this);
        }

        public Builder withCastName(String castName) {
            mCastName = castName;
            return this;
        }

        public Builder withCharacter(String character) {
            mCharacter = character;
            return this;
        }

        public Builder withId(String id) {
            mId = id;
            return this;
        }

        public Builder withRoleName(String roleName) {
            mRoleName = roleName;
            return this;
        }
    }
}
