/*
 * Immutable content item holding an id, details and GPS. It is filled by Gson from "contentId",
 * "details" and "gps", by the public constructor, from a Parcel, or through the nested Builder.
 * getId and getContentId return the same value, and isRegistrationRequired is answered by the
 * details object. The Builder passes itself to a private constructor, so values set on it are
 * copied once at build time.
 */
package com.bellabex.android.common.model.content;

import android.os.Parcel;

import com.bellabex.android.common.model.common.Gps;
import com.google.gson.annotations.SerializedName;

public class ContentImpl implements Content {

    @SerializedName("contentId")
    private final Long mContentId;

    @SerializedName("details")
    private final ContentDetails mDetails;

    @SerializedName("gps")
    private final Gps mGps;

    public ContentImpl(Long contentId, ContentDetails details, Gps gps) {
        mDetails = details;
        mContentId = contentId;
        mGps = gps;
    }

    /**
     * The id is read with readValue so a null Long survives the round trip. The order (id,
     * details, gps) must match writeToParcel.
     */
    protected ContentImpl(Parcel in) {
        mContentId = (Long) in.readValue(getClass().getClassLoader());
        mDetails = in.readParcelable(getClass().getClassLoader());
        mGps = in.readParcelable(getClass().getClassLoader());
    }

    private ContentImpl(Builder builder) {
        mContentId = builder.mContentId;
        mDetails = builder.mDetails;
        mGps = builder.mGps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Long getContentId() {
        return mContentId;
    }

    @Override
    public ContentDetails getDetails() {
        return mDetails;
    }

    @Override
    public Boolean isRegistrationRequired() {
        // Requires mDetails to be non-null; with null details this call throws
        // NullPointerException.
        return mDetails.isRegistrationRequired();
    }

    @Override
    public Gps getGps() {
        return mGps;
    }

    @Override
    public Long getId() {
        return mContentId;
    }

    @Override
    public String toString() {
        return "ContentImpl{" +
               "mContentId=" + mContentId +
               ", mDetails=" + mDetails +
               ", mGps=" + mGps +
               '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mContentId);
        dest.writeParcelable(mDetails, 0);
        dest.writeParcelable(mGps, 0);
    }

    /**
     * Static factory named like the type; each call returns a fresh Builder with all three fields
     * null.
     */
    public static Builder Builder() {
        return new Builder();
    }

    public static final class Builder {
        private Long mContentId;
        private ContentDetails mDetails;
        private Gps mGps;

        private Builder() {}

        /**
         * Copies the builder's current values into a new ContentImpl. The builder can keep being
         * changed and built again.
         */
        public ContentImpl build() {
            return new ContentImpl(this);
        }

        /**
         * Overwrites all three values with those of the given Content, so with-calls must come
         * after it. For example, Builder().from(c).withGps(g).build() keeps c's id and details but
         * uses g.
         */
        public Builder from(Content content) {
            mContentId = content.getContentId();
            mDetails = content.getDetails();
            mGps = content.getGps();

            return this;
        }

        public Builder withContentId(Long contentId) {
            mContentId = contentId;
            return this;
        }

        public Builder withDetails(ContentDetails details) {
            mDetails = details;
            return this;
        }

        public Builder withGps(Gps gps) {
            mGps = gps;
            return this;
        }
    }
}
