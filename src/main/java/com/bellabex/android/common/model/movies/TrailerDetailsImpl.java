/*
 * Immutable trailer metadata with seven fields, built through its Builder or read from a Parcel
 * and mapped to JSON keys by SerializedName. Strings go through writeString and readString, while
 * the boxed certificateAge and selected go through writeValue and readValue so that null stays
 * null. The Parcel constructor reads the fields in exactly the order writeToParcel writes them, so
 * adding or moving a field means changing both.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class TrailerDetailsImpl implements TrailerDetails
{
    @SerializedName("assetUrl")
    private final String mAssetUrl;
    @SerializedName("certificate")
    private final String mCertificate;
    @SerializedName("certificateAge")
    private final Integer mCertificateAge;
    @SerializedName("mediaTitle")
    private final String mMediaTitle;
    @SerializedName("runTime")
    private final String mRunTime;
    @SerializedName("selected")
    private final Boolean mSelected;
    @SerializedName("trailerImage")
    private final String mTrailerImage;

    /**
     * Copies the builder's values as they stand; unset ones stay null, because no field is checked
     * or given a default.
     */
    private TrailerDetailsImpl( Builder builder )
    {
        mAssetUrl = builder.assetUrl;
        mCertificate = builder.certificate;
        mCertificateAge = builder.certificateAge;
        mMediaTitle = builder.mediaTitle;
        mRunTime = builder.runTime;
        mSelected = builder.selected;
        mTrailerImage = builder.trailerImage;
    }

    protected TrailerDetailsImpl( Parcel in )
    {
        // The loader is passed to readValue, which makes the only two reads here that take one.
        final ClassLoader cl = getClass().getClassLoader();
        mAssetUrl = in.readString();
        mCertificate = in.readString();
        // readValue returns the object that writeValue stored, so the cast matches the Integer
        // written in writeToParcel; a null written there reads back as null, not 0.
        mCertificateAge = (Integer) in.readValue( cl );
        mMediaTitle = in.readString();
        mRunTime = in.readString();
        mSelected = (Boolean) in.readValue( cl );
        mTrailerImage = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public String getAssetUrl()
    {
        return mAssetUrl;
    }

    @Override
    public String getCertificate()
    {
        return mCertificate;
    }

    @Override
    public Integer getCertificateAge()
    {
        return mCertificateAge;
    }

    @Override
    public String getMediaTitle()
    {
        return mMediaTitle;
    }

    @Override
    public String getRunTime()
    {
        return mRunTime;
    }

    @Override
    public Boolean getSelected()
    {
        return mSelected;
    }

    @Override
    public String getTrailerImage()
    {
        return mTrailerImage;
    }

    @Override
    public String toString()
    {
        // The text form lists all seven fields, and a null field appears as the word null.
        return "TrailerDetails{" + "AssetUrl='" + mAssetUrl + '\''
                + ", Certificate='" + mCertificate + '\''
                + ", CertificateAge=" + mCertificateAge
                + ", MediaTitle='" + mMediaTitle + '\''
                + ", RunTime='" + mRunTime + '\''
                + ", Selected=" + mSelected
                + ", TrailerImage='" + mTrailerImage + '\'' + '}';
    }

    /**
     * The order here is assetUrl, certificate, certificateAge, mediaTitle, runTime, selected,
     * trailerImage, and the Parcel constructor relies on it.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString( mAssetUrl );
        dest.writeString( mCertificate );
        dest.writeValue( mCertificateAge );
        dest.writeString( mMediaTitle );
        dest.writeString( mRunTime );
        dest.writeValue( mSelected );
        dest.writeString( mTrailerImage );
    }

    /**
     * Static factory named like the class. Each call returns a new empty Builder, and because the
     * Builder's constructor is private, this is the only way to get one.
     */
    public static Builder Builder()
    {
        return new Builder();
    }

    public static final class Builder
    {
        private String assetUrl;
        private String certificate;
        private Integer certificateAge;
        private String mediaTitle;
        private String runTime;
        private Boolean selected;
        private String trailerImage;

        private Builder()
        {
        }

        public Builder assetUrl( String assetUrl )
        {
            this.assetUrl = assetUrl;
            return this;
        }

        /**
         * Each call makes a new instance from the current settings, so one Builder can produce
         * several objects, each keeping the values set before its build.
         */
        public TrailerDetails build()
        {
            return new TrailerDetailsImpl( this );
        }

        public Builder withCertificate( String certificate )
        {
            this.certificate = certificate;
            return this;
        }

        public Builder withCertificateAge( Integer certificateAge )
        {
            this.certificateAge = certificateAge;
            return this;
        }

        public Builder withMediaTitle( String mediaTitle )
        {
            this.mediaTitle = mediaTitle;
            return this;
        }

        public Builder withRunTime( String runTime )
        {
            this.runTime = runTime;
            return this;
        }

        public Builder withSelected( Boolean selected )
        {
            this.selected = selected;
            return this;
        }

        public Builder withTrailerImage( String trailerImage )
        {
            this.trailerImage = trailerImage;
            return this;
        }
    }
}
