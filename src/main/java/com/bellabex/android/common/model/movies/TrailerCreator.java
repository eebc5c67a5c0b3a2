/*
 * Creator behind Trailer.CREATOR: createFromParcel always builds a TrailerImpl from the parcel,
 * and newArray only allocates an empty typed array of the given size.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcel;
import android.os.Parcelable;

class TrailerCreator implements Parcelable.Creator<Trailer>
{
    @Override
    public Trailer createFromParcel( Parcel source )
    {
        return new TrailerImpl( source );
    }

    @Override
    public Trailer[] newArray( int size )
    {
        return new Trailer[size];
    }
}
