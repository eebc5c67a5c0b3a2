/*
 * Mutable record of metadata for one Nortaren entry, with public fields mapped to JSON keys by
 * SerializedName and mirrored by getters. writeToParcel writes the ten fields in declaration
 * order, and the Parcel constructor reads them back in that same order, so the two must change
 * together. The boxed integers go through writeValue so that null survives, and triggerType is
 * sent as its ordinal, with -1 standing for null.
 */
package com.bellabex.android.common.model.nortaren;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.model.trigger.TriggerType;
import com.google.gson.annotations.SerializedName;

public class NortarenMetaData implements Parcelable
{
    /**
     * The fields are public and not final, so any caller can read or change them directly without
     * going through the getters.
     */
    @SerializedName("trailerUrl")
    public String trailerUrl;
    @SerializedName("nortarenId")
    public Integer nortarenId;
    @SerializedName("fpDownloadUrl")
    public String fpDownloadUrl;
    @SerializedName("trailerFeatureId")
    public Integer trailerFeatureId;
    @SerializedName("triggerCueId")
    public String triggerCueId;
    @SerializedName("mediaTitle")
    public String mediaTitle;
    @SerializedName("triggerType")
    public TriggerType triggerType;
    @SerializedName("movieId")
    public String movieId;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("fingerPrintId")
    public String fingerPrintId;

    public String getTrailerUrl()
    {
        return trailerUrl;
    }

    public Integer getNortarenId()
    {
        return nortarenId;
    }

    public Integer getTrailerFeatureId()
    {
        return trailerFeatureId;
    }

    public String getTriggerCueId()
    {
        return triggerCueId;
    }

    public String getMediaTitle()
    {
        return mediaTitle;
    }

    public TriggerType getTriggerType()
    {
        return triggerType;
    }

    public String getMovieId()
    {
        return movieId;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getFpDownloadUrl()
    {
        return fpDownloadUrl;
    }

    public String getFingerPrintId()
    {
        return fingerPrintId;
    }

    @Override
    public String toString()
    {
        return "NortarenMetaData{" +
                "trailerUrl='" + trailerUrl + '\'' +
                ", nortarenId=" + nortarenId +
                ", fpDownloadUrl='" + fpDownloadUrl + '\'' +
                ", trailerFeatureId=" + trailerFeatureId +
                ", triggerCueId='" + triggerCueId + '\'' +
                ", mediaTitle='" + mediaTitle + '\'' +
                ", triggerType=" + triggerType +
                ", movieId='" + movieId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", fingerPrintId='" + fingerPrintId + '\'' +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString( this.trailerUrl );
        dest.writeValue( this.nortarenId );
        dest.writeString( this.fpDownloadUrl );
        dest.writeValue( this.trailerFeatureId );
        dest.writeString( this.triggerCueId );
        dest.writeString( this.mediaTitle );
        // Example: a null triggerType writes -1, and a constant at ordinal 2 writes 2. The reader
        // indexes TriggerType.values() with that number, so both sides need the same order of
        // TriggerType constants.
        dest.writeInt( this.triggerType == null ? -1 : this.triggerType.ordinal() );
        dest.writeString( this.movieId );
        dest.writeString( this.imageUrl );
        dest.writeString( this.fingerPrintId );
    }

    /**
     * Leaves every field null until the public fields are assigned.
     */
    public NortarenMetaData()
    {
    }

    protected NortarenMetaData( Parcel in )
    {
        this.trailerUrl = in.readString();
        // readValue gives back the Integer or null that writeValue stored for nortarenId.
        this.nortarenId = (Integer) in.readValue( Integer.class.getClassLoader() );
        this.fpDownloadUrl = in.readString();
        this.trailerFeatureId = (Integer) in.readValue( Integer.class.getClassLoader() );
        this.triggerCueId = in.readString();
        this.mediaTitle = in.readString();
        int tmpTriggerType = in.readInt();
        // Only -1 maps back to null; any other number is taken as an index into
        // TriggerType.values().
        this.triggerType = tmpTriggerType == -1 ? null : TriggerType.values()[tmpTriggerType];
        this.movieId = in.readString();
        this.imageUrl = in.readString();
        this.fingerPrintId = in.readString();
    }

    /**
     * Creator used when a NortarenMetaData is unparcelled: each call runs the Parcel constructor,
     * and newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator<NortarenMetaData> CREATOR = new Parcelable.Creator<NortarenMetaData>()
    {
        @Override
        public NortarenMetaData createFromParcel( Parcel source )
        {
            return new NortarenMetaData( source );
        }

        @Override
        public NortarenMetaData[] newArray( int size )
        {
            return new NortarenMetaData[size];
        }
    };
}
