/*
 * Immutable BasketPayload that pairs an application id and a last sync time with a list of
 * BasketPayloadItem entries. It is filled by the public constructor, by the builder from
 * Builder(), by Gson using the key on each field, or from a Parcel. The list is parcelled as a
 * typed list whose elements are rebuilt through BasketPayloadItem.CREATOR, so the item count and
 * each item's own parcel layout travel inside this payload.
 */
package com.bellabex.android.common.model.basket.payload;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BasketPayloadImpl implements BasketPayload
{
    @SerializedName("items")
    private final List<BasketPayloadItem> mItems ;
    @SerializedName("applicationId")
    private final String                  mApplicationId ;
    @SerializedName("lastSynchTime")
    private final String                  mLastSynchTime ;
    
    /**
     * Keeps the given list reference without copying it, so later changes the caller makes to that
     * list show through getItems().
     */
    public BasketPayloadImpl( String              _ApplicationId,
                             List          <BasketPayloadItem> _BasketPayloadItems,
                             String               _BasketLastSynchTime )
    {
        mApplicationId              = _ApplicationId ;
        mItems                      = _BasketPayloadItems ;
        mLastSynchTime              = _BasketLastSynchTime ;
    }
    
    private BasketPayloadImpl( BellabexBasketPayloadBuilder _Builder )
    {
        mItems                      = _Builder.mItems ;
        mApplicationId              = _Builder.mApplicationId ;
        mLastSynchTime              = _Builder.mLastSynchTime ;
    }
    
    /**
     * Read order must match writeToParcel: the item list first, then the application id, then the
     * last sync time. A null list written by writeTypedList comes back as null from
     * createTypedArrayList.
     */
    protected BasketPayloadImpl( Parcel _In )
    {
        mItems                      = _In.createTypedArrayList( BasketPayloadItem.CREATOR ) ;
        mApplicationId              = _In.readString() ;
        mLastSynchTime              = _In.readString() ;
    }
    
    @Override
    public int describeContents()
    {
        return 0 ;
    }
    
    @Override
    public String getApplicationId()
    {
        return mApplicationId ;
    }
    
    /**
     * The application id also serves as this payload's string id.
     */
    @Override
    public String getId()
    {
        return mApplicationId ;
    }
    
    @Override
    public List < BasketPayloadItem > getItems()
    {
        return mItems ;
    }
    
    @Override
    public String getLastSynchTime()
    {
        return mLastSynchTime ;
    }
    
    @Override
    public String toString()
    {
        return "BellabexBasketPayload{" +
                       "applicationId='" + mApplicationId + '\'' +
                       ", items=" + mItems +
                       ", lastSynchTime='" + mLastSynchTime + '\'' +
                       '}' ;
    }
    
    /**
     * writeTypedList calls each item's own writeToParcel, so a change to BasketPayloadItemImpl's
     * parcel layout also changes what this payload writes.
     */
    @Override
    public void writeToParcel( Parcel _Parcel, int _flags )
    {
        _Parcel.writeTypedList( mItems ) ;
        _Parcel.writeString( mApplicationId ) ;
        _Parcel.writeString( mLastSynchTime ) ;
    }
    
    public static BellabexBasketPayloadBuilder Builder()
    {
        return new BellabexBasketPayloadBuilder() ;
    }
    
    /**
     * Builder fields start null. build() copies them into a new payload, and withItems keeps the
     * list reference as given.
     */
    public static final class BellabexBasketPayloadBuilder
    {
        private List < BasketPayloadItem > mItems ;
        private String                     mApplicationId ;
        private String                     mLastSynchTime ;
        
        public BasketPayload build()
        {
            return new BasketPayloadImpl( this ) ;
        }
        
        public BellabexBasketPayloadBuilder withApplicationId( String _ApplicationId )
        {
            mApplicationId = _ApplicationId ;
            return this ;
        }
        
        public BellabexBasketPayloadBuilder withItems( List < BasketPayloadItem > _BasketPayloadItems )
        {
            mItems = _BasketPayloadItems ;
            return this ;
        }
        
        public BellabexBasketPayloadBuilder withLastSynchTime( String _LastSynchTime )
        {
            mLastSynchTime = _LastSynchTime ;
            return this ;
        }
    }
}
