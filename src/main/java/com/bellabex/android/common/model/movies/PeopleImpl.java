/*
 * Parcelable holder of four credit strings, keyed for JSON by SerializedName. Its only constructor
 * reads from a Parcel, and writeToParcel writes the same four strings in the order that
 * constructor reads them.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class PeopleImpl implements People
{
    @SerializedName("actors")
    private final String mActors;
    @SerializedName("directors")
    private final String mDirectors;
    @SerializedName("producers")
    private final String mProducers;
    @SerializedName("writers")
    private final String mWriters;

    /**
     * The order is actors, directors, producers, writers; moving one read without the matching
     * write would put values in the wrong fields. Null strings round-trip as null.
     */
    protected PeopleImpl( Parcel in )
    {
        mActors = in.readString();
        mDirectors = in.readString();
        mProducers = in.readString();
        mWriters = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public String getActors()
    {
        return mActors;
    }

    @Override
    public String getDirectors()
    {
        return mDirectors;
    }

    @Override
    public String getProducers()
    {
        return mProducers;
    }

    @Override
    public String getWriters()
    {
        return mWriters;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString( mActors );
        dest.writeString( mDirectors );
        dest.writeString( mProducers );
        dest.writeString( mWriters );
    }
}
