/*
 * Immutable basket identifier that holds a server id, a content id and a string basket id. It can
 * be built through the nested Builder, restored from a parcel, or filled by Gson using the
 * serialized names. writeToParcel and the parcel constructor must keep the same field order:
 * server id, then content id, then basket id. getId and getServerId both return the server id.
 */
package com.bellabex.android.common.model.basket;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class BasketIdImpl implements BasketId {

    /**
     * Gson maps the JSON key serialId to this field, and the builder sets it through withServerId.
     */
    @SerializedName("serialId")
    private final Long mServerId;

    @SerializedName("contentId")
    private final Long mContentId;

    @SerializedName("basketId")
    private final String mBasketId;

    protected BasketIdImpl(final Parcel in) {
        final ClassLoader classLoader = getClass().getClassLoader();
        // readValue is used for the Long fields so that null values survive the round trip, and
        // these reads must follow the write order in writeToParcel.
        mServerId = (Long) in.readValue(classLoader);
        mContentId = (Long) in.readValue(classLoader);
        mBasketId = in.readString();
    }

    private BasketIdImpl(final Builder builder) {
        mBasketId = builder.mBasketId;
        mContentId = builder.mContentId;
        mServerId = builder.mServerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getBasketId() {
        return mBasketId;
    }

    @Override
    public Long getContentId() {
        return mContentId;
    }

    @Override
    public Long getId() {
        return mServerId;
    }

    @Override
    public Long getServerId() {
        return mServerId;
    }

    @Override
    public String toString() {
        return "BasketRetrieveId{" + "basketId='" + mBasketId + '\'' + ", clientId=" + mServerId + ", contentId="
                + mContentId + '}';
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeValue(mServerId);
        dest.writeValue(mContentId);
        dest.writeString(mBasketId);
    }

    public static Builder Builder() {
        return new Builder();
    }

    public static final class Builder {

        private String mBasketId;

        private Long mContentId;

        private Long mServerId;

        private Builder() {
        }

        public BasketIdImpl build() {
            return new BasketIdImpl(this);
        }

        /**
         * Copies all three ids from any BasketId, so a builder can start from an existing id and
         * override single fields before build.
         */
        public Builder from(final BasketId item) {
            mBasketId = item.getBasketId();
            mContentId = item.getContentId();
            mServerId = item.getServerId();

            return this;
        }

        public Builder withBasketId(final String basketId) {
            mBasketId = basketId;
            return this;
        }

        public Builder withContentId(final Long contentId) {
            mContentId = contentId;
            return this;
        }

        public Builder withServerId(final Long serialId) {
            mServerId = serialId;
            return this;
        }
    }

}
