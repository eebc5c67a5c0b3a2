/*
 * Immutable basket entry used inside BasketPayload, built in one of four ways: from a BasketItem
 * (its details, server id and content), from the builder returned by Builder(), by Gson using the
 * field keys, or from a Parcel. The Parcel layout uses writeValue for boxed numbers and flags,
 * writeString for text and writeParcelable for the nested DynamicContentData. The Parcel
 * constructor must read the same eleven fields in the same order with the matching call. getId
 * answers with the client id, which Gson maps to the key serialNo.
 */
package com.bellabex.android.common.model.basket.payload;

import android.os.Parcel;

import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.DynamicContentData;
import com.bellabex.android.common.model.basket.DynamicContentDataImpl;
import com.google.gson.annotations.SerializedName;

public final class BasketPayloadItemImpl implements BasketPayloadItem
{
    @SerializedName("serialId")
    private final Long                     mSerialId ;
    @SerializedName("triggerTime")
    private final Long                     mTriggerTime ;
    @SerializedName("triggerId")
    private final Long                     mTriggerId ;
    @SerializedName("vStatus")
    private final Boolean                  isVStatus ;
    @SerializedName("consumed")
    private final Boolean                  isConsumed ;
    @SerializedName("score")
    private final String                   mScore ;
    @SerializedName("touchedTime")
    private final Long                     mTouchedTime ;
    @SerializedName("status")
    private final String                   mStatus ;
    @SerializedName("dynamicContentData")
    private final DynamicContentData       mDynamicContentData ;
    @SerializedName("contentId")
    private final Long                     mContentId ;
    /**
     * The client id is stored under the JSON key serialNo, not clientId, and toString labels it
     * mSerialNo.
     */
    @SerializedName("serialNo")
    private final String                   mClientId ;
    
    /**
     * Calls _SyncBasketItems.getDetails() once per field and copies each value. The item's Content
     * supplies mContentId and is also wrapped in a new DynamicContentDataImpl, which copies the
     * content's detail texts. The item, its details and its content must be non-null, since they
     * are used without checks. mSerialId takes the item's server id.
     */
    public BasketPayloadItemImpl(BasketItem _SyncBasketItems) {
        
        isConsumed              = _SyncBasketItems.getDetails().isConsumed();
        isVStatus               = _SyncBasketItems.getDetails().isVStatus() ;
        mContentId              = _SyncBasketItems.getContent().getId() ;
        mDynamicContentData     = new DynamicContentDataImpl(_SyncBasketItems.getContent() );
        mScore                  = _SyncBasketItems.getDetails().getScore() ;
        mSerialId               = _SyncBasketItems.getServerId() ;
        mClientId               = _SyncBasketItems.getDetails().getClientId() ;
        mStatus                 = _SyncBasketItems.getDetails().getStatus() ;
        mTouchedTime            = _SyncBasketItems.getDetails().getTouchedTime() ;
        mTriggerId              = _SyncBasketItems.getDetails().getTriggerId() ;
        mTriggerTime            = _SyncBasketItems.getDetails().getTriggerTime() ;
    }
    
    /**
     * Used only by build(); any field never set on the builder ends up null.
     */
    private BasketPayloadItemImpl( BellabexBasketPayloadItemBuilder _Builder )
    {
        mSerialId           = _Builder.mSerialId ;
        mTriggerTime        = _Builder.mTriggerTime ;
        mTriggerId          = _Builder.mTriggerId ;
        isVStatus           = _Builder.isVStatus ;
        isConsumed          = _Builder.isConsumed ;
        mScore              = _Builder.mScore ;
        mTouchedTime        = _Builder.mTouchedTime ;
        mStatus             = _Builder.mStatus ;
        mDynamicContentData = _Builder.mDynamicContentData ;
        mContentId          = _Builder.mContentId ;
        mClientId           = _Builder.mClientId ;
    }
    
    /**
     * Boxed values are read with readValue, which returns null where writeValue wrote null, so
     * missing numbers and flags come back as null. Each cast assumes the writer used the same
     * order. The class loader lets readParcelable find the class recorded for the nested
     * DynamicContentData.
     */
    protected BasketPayloadItemImpl( Parcel _In )
    {
        ClassLoader classLoader = getClass().getClassLoader() ;
        mSerialId               = ( Long )_In.readValue( classLoader ) ;
        mTriggerTime            = ( Long )_In.readValue( classLoader ) ;
        mTriggerId              = ( Long )_In.readValue( classLoader ) ;
        isVStatus               = ( Boolean )_In.readValue( classLoader ) ;
        isConsumed              = ( Boolean )_In.readValue( classLoader ) ;
        mScore                  = _In.readString() ;
        mTouchedTime            = ( Long )_In.readValue( classLoader ) ;
        mStatus                 = _In.readString() ;
        // readParcelable returns null when writeParcelable wrote a null, so an item written
        // without content data comes back with null here.
        mDynamicContentData     = ( DynamicContentData )_In.readParcelable( classLoader ) ;
        mContentId              = ( Long )_In.readValue( classLoader ) ;
        mClientId               = _In.readString() ;
    }
    
    @Override
    public int describeContents()
    {
        return 0 ;
    }
    
    @Override
    public String getClientId()
    {
        return mClientId ;
    }
    
    @Override
    public Long getContentId()
    {
        return mContentId ;
    }
    
    @Override
    public DynamicContentData getDynamicContentData()
    {
        return mDynamicContentData ;
    }
    
    /**
     * The string id is the client id, the same value getClientId() returns.
     */
    @Override
    public String getId()
    {
        return mClientId ;
    }
    
    @Override
    public String getScore()
    {
        return mScore ;
    }
    
    @Override
    public Long getSerialId()
    {
        return mSerialId ;
    }
    
    @Override
    public String getStatus()
    {
        return mStatus ;
    }
    
    @Override
    public Long getTouchedTime()
    {
        return mTouchedTime ;
    }
    
    @Override
    public Long getTriggerId()
    {
        return mTriggerId ;
    }
    
    @Override
    public Long getTriggerTime()
    {
        return mTriggerTime ;
    }
    
    @Override
    public Boolean isConsumed()
    {
        return isConsumed ;
    }
    
    @Override
    public Boolean isVStatus()
    {
        return isVStatus ;
    }
    
    /**
     * Debug output listing every field; a null value prints as the word null.
     */
    @Override
    public String toString()
    {
        return "BellabexBasketPayloadItem{" +
                       "isConsumed=" + isConsumed +
                       ", mSerialId=" + mSerialId +
                       ", mTriggerTime=" + mTriggerTime +
                       ", mTriggerId='" + mTriggerId + '\'' +
                       ", isVStatus=" + isVStatus +
                       ", mScore=" + mScore +
                       ", mTouchedTime=" + mTouchedTime +
                       ", mStatus='" + mStatus + '\'' +
                       ", mDynamicContentData=" + mDynamicContentData +
                       ", mContentId='" + mContentId + '\'' +
                       ", mSerialNo='" + mClientId + '\'' +
                       '}' ;
    }
    
    /**
     * The order here is the contract with the Parcel constructor: serial id, trigger time, trigger
     * id, vStatus, consumed, score, touched time, status, content data, content id, client id.
     * Changing one side without the other shifts every later field. For example, dropping the
     * trigger id write would make the constructor cast the vStatus Boolean to Long and throw
     * ClassCastException.
     */
    @Override
    public void writeToParcel( Parcel _Parcel, int _flags )
    {
        _Parcel.writeValue( mSerialId ) ;
        _Parcel.writeValue( mTriggerTime ) ;
        _Parcel.writeValue( mTriggerId ) ;
        _Parcel.writeValue( isVStatus ) ;
        _Parcel.writeValue( isConsumed ) ;
        _Parcel.writeString( mScore ) ;
        _Parcel.writeValue( mTouchedTime ) ;
        _Parcel.writeString( mStatus ) ;
        // The flags value 0 is passed on to the nested object's writeToParcel. writeParcelable
        // also records the class name, which readParcelable uses to rebuild the object.
        _Parcel.writeParcelable( mDynamicContentData, 0 ) ;
        _Parcel.writeValue( mContentId ) ;
        _Parcel.writeString( mClientId ) ;
    }
    
    /**
     * Returns a fresh builder with every field null.
     */
    public static BellabexBasketPayloadItemBuilder Builder()
    {
        return new BellabexBasketPayloadItemBuilder() ;
    }
    
    /**
     * Mutable collector for the eleven fields. Setters store their argument as given and return
     * this. build() copies the current values, so later setter calls do not change items already
     * built.
     */
    public static final class BellabexBasketPayloadItemBuilder
    {
        private Boolean isConsumed ;
        private Long    mSerialId ;
        private Long    mTriggerTime ;
        private Long    mTriggerId ;
        private Boolean isVStatus ;
        private String  mScore ;
        private Long    mTouchedTime ;
        private String  mStatus ;
        private DynamicContentData mDynamicContentData ;
        private Long    mContentId ;
        private String  mClientId ;
        
        public BasketPayloadItem build()
        {
            return new BasketPayloadItemImpl( this ) ;
        }
        
        /**
         * @param _TouchedTime the time when the item was touched/changed
         * @return this
         */
        public BellabexBasketPayloadItemBuilder mTouchedTime( Long _TouchedTime )
        {
            mTouchedTime = _TouchedTime ;
            return this ;
        }
        
        /**
         * Store this item's serial NO
         * @param _ClientId the client-side id, serialized as "serialNo"
         * @return this
         */
        public BellabexBasketPayloadItemBuilder withClientId( String _ClientId )
        {
            mClientId = _ClientId ;
            return this ;
        }
        
        /**
         * Sets only the numeric id. DynamicContentData has to be set separately with
         * withDynamicContentData, whereas the BasketItem constructor derives both from one
         * Content.
         */
        public BellabexBasketPayloadItemBuilder withContentId( Long _ContentId )
        {
            mContentId = _ContentId ;
            return this ;
        }
        
        public BellabexBasketPayloadItemBuilder withDynamicContentData(
                DynamicContentData _DynamicContentData )
        {
            mDynamicContentData = _DynamicContentData ;
            return this ;
        }
        
        /**
         * The flags are boxed Boolean, so leaving one unset gives null rather than false.
         */
        public BellabexBasketPayloadItemBuilder withIsConsumed( Boolean _IsConsumed )
        {
            isConsumed = _IsConsumed ;
            return this ;
        }
        
        public BellabexBasketPayloadItemBuilder withIsVStatus( Boolean _IsVStatus )
        {
            isVStatus = _IsVStatus ;
            return this ;
        }
        
        /**
         * Store this item's score
         * @param _Score The score of this item
         * @return this
         */
        public BellabexBasketPayloadItemBuilder withScore( String _Score )
        {
            mScore = _Score ;
            return this ;
        }
        
        /**
         * Store this item's serial ID
         * @param _ServerId the server-side id of this item
         * @return this
         */
        public BellabexBasketPayloadItemBuilder withServerId( Long _ServerId )
        {
            // The server id goes into the serial id field, the same field the BasketItem
            // constructor fills from getServerId().
            mSerialId = _ServerId ;
            return this ;
        }
        
        public BellabexBasketPayloadItemBuilder withStatus( String _Status )
        {
            mStatus = _Status ;
            return this ;
        }
        
        public BellabexBasketPayloadItemBuilder withTriggerId( Long _TriggerId )
        {
            mTriggerId = _TriggerId ;
            return this ;
        }
        
        public BellabexBasketPayloadItemBuilder withTriggerTime( Long _TriggerTime )
        {
            mTriggerTime = _TriggerTime ;
            return this ;
        }
    }
}
