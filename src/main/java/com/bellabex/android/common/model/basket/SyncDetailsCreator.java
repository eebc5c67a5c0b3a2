/*
 * Rebuilds SyncDetails from a Parcel through SyncDetailsImpl's Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package com.bellabex.android.common.model.basket;

import android.os.Parcel;
import android.os.Parcelable;

class SyncDetailsCreator implements Parcelable.Creator<SyncDetails>
{
    @Override
    public SyncDetails createFromParcel( Parcel _Source )
    {
        return new SyncDetailsImpl( _Source ) ;
    }
    
    @Override
    public SyncDetails[] newArray( int _Size )
    {
        return new SyncDetails[ _Size ] ;
    }
}
