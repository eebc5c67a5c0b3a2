package com.bellabex.android.common.model.nortaren;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Behaves the same as NortarenMetaData.CREATOR. NortarenSyncImpl uses it to read its typed list.
 */
public class NortarenMetaDataCreator implements Parcelable.Creator<NortarenMetaData>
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
}
