/*
 * Immutable genre with a count, display name, image URL, selected flag and title. It is filled by
 * Gson from the matching JSON keys, by the Builder, or from a Parcel. The title also serves as the
 * id that WithStringId asks for. Boxed Integer and Boolean keep absent values as null rather than
 * 0 or false.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class GenreImpl implements Genre {
    @SerializedName("count")
    private final Integer mCount;
    @SerializedName("displayName")
    private final String mDisplayName;
    @SerializedName("imageUrl")
    private final String mImageUrl;
    @SerializedName("selected")
    private final Boolean mSelected;
    @SerializedName("title")
    private final String mTitle;

    /**
     * Copies the builder's values as they are; none is checked, so any can be null.
     */
    private GenreImpl(Builder builder) {
        mDisplayName = builder.displayName;
        mImageUrl = builder.imageUrl;
        mSelected = builder.selected;
        mTitle = builder.title;
        mCount = builder.count;
    }

    /**
     * Reads displayName, imageUrl, selected, title and count in that order, which differs from the
     * declaration order. writeToParcel must use this same order.
     */
    protected GenreImpl(Parcel in) {
        ClassLoader classLoader = getClass().getClassLoader();

        mDisplayName = in.readString();
        mImageUrl = in.readString();
        // readValue reads the type tag that writeValue wrote, so a null flag comes back null. The
        // cast holds because writeToParcel writes a Boolean or null in this position.
        mSelected = (Boolean) in.readValue(classLoader);
        mTitle = in.readString();
        mCount = (Integer) in.readValue(classLoader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Integer getCount() {
        return mCount;
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * The id is the title, so two genres with the same title share an id, and a null title gives a
     * null id.
     */
    @Override
    public String getId() {
        return mTitle;
    }

    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public Boolean getSelected() {
        return mSelected;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String toString() {
        return "GenreImpl{" +
                "mCount=" + mCount +
                ", mDisplayName='" + mDisplayName + '\'' +
                ", mImageUrl='" + mImageUrl + '\'' +
                ", mSelected=" + mSelected +
                ", mTitle='" + mTitle + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDisplayName);
        dest.writeString(mImageUrl);
        // writeValue, not a primitive write, is used for the two boxed fields so that null
        // survives the round trip.
        dest.writeValue(mSelected);
        dest.writeString(mTitle);
        dest.writeValue(mCount);
    }


    /**
     * Static factory for a fresh Builder whose fields all start null; each with-method returns the
     * same builder for chaining.
     */
    public static Builder Builder() {
        return new Builder();
    }

    public final static class Builder {
        private Integer count;
        private String displayName;
        private String imageUrl;
        private Boolean selected;
        private String title;

        private Builder() {
        }

        public Genre build() {
            return new GenreImpl(this);
        }

        public Builder withCount(Integer count) {
            this.count = count;
            return this;
        }

        public Builder withDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder withImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder withSelected(Boolean selected) {
            this.selected = selected;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
