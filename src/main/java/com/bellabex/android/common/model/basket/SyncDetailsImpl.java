/*
 * Immutable SyncDetails holding a single timestamp string, mapped by Gson to the key
 * synchTimeStamp and parcelled as one string.
 */
package com.bellabex.android.common.model.basket;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class SyncDetailsImpl implements SyncDetails
{
    @SerializedName("synchTimeStamp")
    private final String mSynchTimeStamp ;
    
    /**
     * Stores the timestamp as given, with no format or null check.
     */
    public SyncDetailsImpl( String _SynchTimeStamp )
    {
        mSynchTimeStamp = _SynchTimeStamp ;
    }
    
    /**
     * Reads the single string that writeToParcel writes; a null written there comes back as null.
     */
    protected SyncDetailsImpl( Parcel _In )
    {
        mSynchTimeStamp = _In.readString() ;
    }
    
    @Override
    public String getSynchTimeStamp()
    {
        return mSynchTimeStamp ;
    }
    
    @Override
    public int describeContents()
    {
        return 0 ;
    }
    
    @Override
    public String toString()
    {
        return "BasketRetrieveSyncDetails{" +
                       "synchTimeStamp='" + mSynchTimeStamp + '\'' +
                       '}' ;
    }
    
    @Override
    public void writeToParcel( Parcel _Parcel, int _flags )
    {
        _Parcel.writeString( mSynchTimeStamp );
    }
}
