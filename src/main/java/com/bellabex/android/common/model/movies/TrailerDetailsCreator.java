/*
 * Creator behind TrailerDetails.CREATOR: createFromParcel always builds a TrailerDetailsImpl from
 * the parcel, and newArray only allocates an empty typed array of the requested size.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcel;
import android.os.Parcelable;

class TrailerDetailsCreator implements Parcelable.Creator<TrailerDetails>
{
    @Override
    public TrailerDetails createFromParcel( Parcel source )
    {
        return new TrailerDetailsImpl( source );
    }

    @Override
    public TrailerDetails[] newArray( int size )
    {
        return new TrailerDetails[size];
    }
}
