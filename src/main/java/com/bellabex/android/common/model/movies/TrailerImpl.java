/*
 * Immutable trailer entry with an id, an asset id and nested TrailerDetails, filled by its Builder
 * or from a Parcel. The parcel layout is details, then id, then assetId, and the constructor and
 * writeToParcel must keep that order.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class TrailerImpl implements Trailer
{
    @SerializedName("details")
    private final TrailerDetails mDetails;
    @SerializedName("id")
    private final String mId;
    @SerializedName("assetId")
    private final String mAssetId;

    private TrailerImpl( Builder builder )
    {
        mDetails = builder.details;
        mId = builder.id;
        mAssetId = builder.assetId;
    }

    protected TrailerImpl( Parcel in )
    {
        // readParcelable finds the nested object's CREATOR from the class name written with it,
        // using this class's loader; a null details value reads back as null.
        mDetails = in.readParcelable( getClass().getClassLoader() );
        mId = in.readString();
        mAssetId = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public String getAssetId()
    {
        return mAssetId;
    }

    @Override
    public TrailerDetails getDetails()
    {
        return mDetails;
    }

    @Override
    public String getId()
    {
        return mId;
    }

    @Override
    public String toString()
    {
        return "Trailer{" + "Details=" + mDetails + ", Id='" + mId + '\'' + '}';
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeParcelable( mDetails, 0 );
        dest.writeString( mId );
        dest.writeString( mAssetId );
    }

    /**
     * Returns a new empty Builder; build copies its three values as they stand and leaves unset
     * ones null.
     */
    public static Builder Builder()
    {
        return new Builder();
    }

    public static final class Builder
    {
        private String assetId;
        private TrailerDetails details;
        private String id;

        private Builder()
        {
        }

        public Trailer build()
        {
            return new TrailerImpl( this );
        }

        public Builder withAssetId( String assetId )
        {
            this.assetId = assetId;
            return this;
        }

        public Builder withDetails( TrailerDetails details )
        {
            this.details = details;
            return this;
        }

        public Builder withId( String id )
        {
            this.id = id;
            return this;
        }
    }
}
