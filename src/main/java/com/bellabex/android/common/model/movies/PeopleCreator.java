/*
 * Creator behind People.CREATOR: createFromParcel always builds a PeopleImpl from the parcel, and
 * newArray only allocates an empty typed array of the given size.
 */
package com.bellabex.android.common.model.movies;

import android.os.Parcel;
import android.os.Parcelable;

class PeopleCreator implements Parcelable.Creator<People>
{
    @Override
    public People createFromParcel( Parcel source )
    {
        return new PeopleImpl( source );
    }

    @Override
    public People[] newArray( int size )
    {
        return new People[size];
    }
}
