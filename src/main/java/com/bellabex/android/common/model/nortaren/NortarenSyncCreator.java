package com.bellabex.android.common.model.nortaren;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds each parcelled NortarenSync as a NortarenSyncImpl; newArray only sizes the typed array.
 */
class NortarenSyncCreator implements Parcelable.Creator<NortarenSync>
{
    @Override
    public NortarenSync createFromParcel( Parcel source )
    {
        return new NortarenSyncImpl( source );
    }

    @Override
    public NortarenSync[] newArray( int size )
    {
        return new NortarenSync[size];
    }
}
