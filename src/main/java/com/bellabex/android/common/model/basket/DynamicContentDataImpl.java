/*
 * Holds thirteen string fields as one immutable value: title, content data, logo, notification
 * message, description, calendar text and texts for the Facebook, Twitter, Weibo and WeChat
 * shares. Gson maps each field by the JSON key on it, and Android carries the value between
 * components as a Parcel. Instances come from three routes: copying a Content's ContentDetails,
 * calling newBellabexBasketDynamicContentData() then build() on the nested builder, or the Parcel
 * constructor, whose read order must match writeToParcel. Sharing works by handing this object to
 * the Twitter, Facebook, Weibo and WeChat shareable wrappers, and ShareableLogicInternal decides
 * whether it is valid.
 */
package com.bellabex.android.common.model.basket;

import android.os.Parcel;

import com.bellabex.android.common.model.base.sharing.DefaultSharable;
import com.bellabex.android.common.model.base.sharing.FacebookShareable;
import com.bellabex.android.common.model.base.sharing.FacebookShareableImpl;
import com.bellabex.android.common.model.base.sharing.TwitterShareable;
import com.bellabex.android.common.model.base.sharing.TwitterShareableImpl;
import com.bellabex.android.common.model.base.sharing.WeChatShareable;
import com.bellabex.android.common.model.base.sharing.WeChatShareableImpl;
import com.bellabex.android.common.model.base.sharing.WeiboShareable;
import com.bellabex.android.common.model.base.sharing.WeiboShareableImpl;
import com.bellabex.android.common.model.base.sharing.internal.ShareableLogicInternal;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.ContentDetails;
import com.google.gson.annotations.SerializedName;

/**
 * All fields are final and set once by a constructor, and the getters return them unchanged, so a
 * null in any source stays null here.
 */
public class DynamicContentDataImpl implements DynamicContentData
{
    @SerializedName("title")
    private final String  mTitle;
    @SerializedName("contentData")
    private final String  mContentData;
    @SerializedName("logo")
    private final String  mLogo;
    @SerializedName("notificationMessage")
    private final String  mNotificationMessage;
    @SerializedName("fbDescription")
    private final String  mFbDescription;
    @SerializedName("fbLink")
    private final String  mFbLink;
    @SerializedName("fbCaption")
    private final String  mFbCaption;
    @SerializedName("twMessage")
    private final String  mTwMessage;
    @SerializedName("calendarText")
    private final String  mCalendarText;
    @SerializedName("weiboText")
    private final String  mWeiboText;
    @SerializedName("wechatText")
    private final String  mWechatText;
    @SerializedName("wechatTitle")
    private final String  mWechatTitle;
    @SerializedName("description")
    private final String  mDescription;
    
    /**
     * Copies every field from _Content.getDetails() through its matching getter. _Content and its
     * details must be non-null, because getDetails() and each getter are called without a check.
     */
    public DynamicContentDataImpl(Content _Content){
        DynamicContentDataImpl.BellabexBasketDynamicContentDataBuilder basket 
                                 = new DynamicContentDataImpl.BellabexBasketDynamicContentDataBuilder();
        
        ContentDetails details = _Content.getDetails(); 
        mCalendarText       = details.getCalendarText() ;
        mContentData        = details.getContentData() ;
        mDescription        = details.getDescription() ;
        mFbCaption          = details.getFbCaption() ;
        mFbDescription      = details.getFbDescription() ;
        mFbLink             = details.getFbLink() ;
        mLogo               = details.getLogo() ;
        mNotificationMessage= details.getNotificationMessage() ;
        mTitle              = details.getTitle() ;
        mTwMessage          = details.getTwMessage() ;
        mWechatText         = details.getWechatText() ;
        mWechatTitle        = details.getWechatTitle() ;
        mWeiboText          = details.getWeiboText() ;
    }
    
    /**
     * Used only by the builder's build(). It copies whatever the builder holds, so any field never
     * set through a with… method is null.
     */
    private DynamicContentDataImpl( BellabexBasketDynamicContentDataBuilder _Builder )
    {
        mTitle              = _Builder.mTitle ;
        mContentData        = _Builder.mContentData;
        mLogo               = _Builder.mLogo ;
        mNotificationMessage= _Builder.mNotificationMessage ;
        mFbDescription      = _Builder.mFbDescription ;
        mFbLink             = _Builder.mFbLink ;
        mFbCaption          = _Builder.mFbCaption ;
        mTwMessage          = _Builder.mTwMessage ;
        mCalendarText       = _Builder.mCalendarText ;
        mWeiboText          = _Builder.mWeiboText ;
        mWechatText         = _Builder.mWechatText ;
        mWechatTitle        = _Builder.mWechatTitle ;
        mDescription        = _Builder.mDescription ;
    }
    
    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. The thirteen readString calls
     * must follow the write order exactly; for example, swapping the fbLink and fbCaption reads
     * would put each value into the other field. readString returns null where null was written.
     */
    protected DynamicContentDataImpl( Parcel _In )
    {
        mTitle              = _In.readString() ;
        mContentData        = _In.readString() ;
        mLogo               = _In.readString() ;
        mNotificationMessage= _In.readString() ;
        mFbDescription      = _In.readString() ;
        mFbLink             = _In.readString() ;
        mFbCaption          = _In.readString() ;
        mTwMessage          = _In.readString() ;
        mCalendarText       = _In.readString() ;
        mWeiboText          = _In.readString() ;
        mWechatText         = _In.readString() ;
        mWechatTitle        = _In.readString() ;
        mDescription        = _In.readString() ;
    }
    
    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents()
    {
        return 0 ;
    }
    
    /**
     * Writes the fields in the fixed order the Parcel constructor reads them. writeString accepts
     * null, so unset fields come back as null after the round trip; _flags is not used.
     */
    @Override
    public void writeToParcel( Parcel _Parcel, int _flags )
    {
        _Parcel.writeString( mTitle ) ;
        _Parcel.writeString( mContentData ) ;
        _Parcel.writeString( mLogo ) ;
        _Parcel.writeString( mNotificationMessage ) ;
        _Parcel.writeString( mFbDescription ) ;
        _Parcel.writeString( mFbLink ) ;
        _Parcel.writeString( mFbCaption ) ;
        _Parcel.writeString( mTwMessage ) ;
        _Parcel.writeString( mCalendarText ) ;
        _Parcel.writeString( mWeiboText ) ;
        _Parcel.writeString( mWechatText ) ;
        _Parcel.writeString( mWechatTitle ) ;
        _Parcel.writeString( mDescription ) ;
    }
    
    /**
     * Entry point for the builder: chain with… calls, then call build() to get an immutable
     * instance.
     */
    public static BellabexBasketDynamicContentDataBuilder newBellabexBasketDynamicContentData()
    {
        return new BellabexBasketDynamicContentDataBuilder() ;
    }
    
    @Override
    public String getTitle()
    {
        return mTitle ;
    }
    
    @Override
    public String getContentData()
    {
        return mContentData ;
    }
    
    @Override
    public String getLogo()
    {
        return mLogo ;
    }
    
    @Override
    public String getNotificationMessage()
    {
        return mNotificationMessage ;
    }
    
    /**
     * Reports true whatever the field values are; isValidSharable is the call that checks the
     * content.
     */
    @Override
    public Boolean isSharable()
    {
        return true ;
    }
    
    /**
     * Hands this object to ShareableLogicInternal, which decides the result.
     */
    @Override
    public boolean isValidSharable()
    {
        return ShareableLogicInternal.isValidShareable( this ) ;
    }
    
    /**
     * Returns null, so callers get no default sharable from this type and have to handle null.
     */
    @Override
    public DefaultSharable getDefaultSharable()
    {
        return null ;
    }
    
    /**
     * Each call wraps this object in a new TwitterShareableImpl, and the Facebook, Weibo and
     * WeChat getters below do the same, so no wrapper is cached.
     */
    @Override
    public TwitterShareable getTwitterShareable()
    {
        return new TwitterShareableImpl( this ) ;
    }
    
    @Override
    public FacebookShareable getFacebookShareable()
    {
        return new FacebookShareableImpl( this ) ;
    }
    
    @Override
    public WeiboShareable getWeiboShareable()
    {
        return new WeiboShareableImpl( this ) ;
    }
    
    @Override
    public WeChatShareable getWeChatShareable()
    {
        return new WeChatShareableImpl( this ) ;
    }
    
    @Override
    public String getFbDescription()
    {
        return mFbDescription ;
    }
    
    @Override
    public String getFbLink()
    {
        return mFbLink ;
    }
    
    @Override
    public String getFbCaption()
    {
        return mFbCaption ;
    }
    
    @Override
    public String getTwMessage()
    {
        return mTwMessage ;
    }
    
    @Override
    public String getCalendarText()
    {
        return mCalendarText ;
    }
    
    @Override
    public String getWeiboText()
    {
        return mWeiboText ;
    }
    
    @Override
    public String getWechatText()
    {
        return mWechatText ;
    }
    
    @Override
    public String getWechatTitle()
    {
        return mWechatTitle ;
    }
    
    @Override
    public String getDescription()
    {
        return mDescription ;
    }
    
    /**
     * Builds a debug string of all thirteen fields; a null field prints as the word null inside
     * quotes, for example title='null'.
     */
    @Override
    public String toString()
    {
        return "BasketDynamicContentData{" +
                       "calendarText='" + mCalendarText + '\'' +
                       ", title='" + mTitle + '\'' +
                       ", contentData='" + mContentData + '\'' +
                       ", logo='" + mLogo + '\'' +
                       ", notificationMessage='" + mNotificationMessage + '\'' +
                       ", fbDescription='" + mFbDescription + '\'' +
                       ", fbLink='" + mFbLink + '\'' +
                       ", fbCaption='" + mFbCaption + '\'' +
                       ", twMessage='" + mTwMessage + '\'' +
                       ", weiboText='" + mWeiboText + '\'' +
                       ", wechatText='" + mWechatText + '\'' +
                       ", wechatTitle='" + mWechatTitle + '\'' +
                       ", description='" + mDescription + '\'' +
                       '}';
    }
    
    /**
     * Mutable collector for the same thirteen fields. Each with… method stores its argument and
     * returns this for chaining. build() copies the current values into a new immutable instance,
     * so one builder can produce several instances and later setter calls do not change earlier
     * ones.
     */
    public static final class BellabexBasketDynamicContentDataBuilder
    {
        private String mTitle ;
        private String mContentData ;
        private String mLogo ;
        private String mNotificationMessage ;
        private String mFbDescription ;
        private String mFbLink ;
        private String mFbCaption ;
        private String mTwMessage ;
        private String mCalendarText ;
        private String mWeiboText ;
        private String mWechatText ;
        private String mWechatTitle ;
        private String mDescription ;
        
        /**
         * Needs no particular call order and checks no required values; any field never set is
         * null in the result.
         */
        public DynamicContentData build()
        {
            return new DynamicContentDataImpl( this ) ;
        }
        
        /**
         * Setters accept null and overwrite any earlier value, so calling one twice keeps the last
         * value.
         */
        public BellabexBasketDynamicContentDataBuilder withCalendarText( String _CalendarText )
        {
            mCalendarText = _CalendarText ;
            return this ;
        }
        
        public BellabexBasketDynamicContentDataBuilder withContentData( String _ContentData )
        {
            mContentData = _ContentData ;
            return this ;
        }
        
        public BellabexBasketDynamicContentDataBuilder withDescription( String _Description )
        {
            mDescription = _Description ;
            return this ;
        }
        
        public BellabexBasketDynamicContentDataBuilder withFbCaption( String _FbCaption )
        {
            mFbCaption = _FbCaption ;
            return this ;
        }
        
        public BellabexBasketDynamicContentDataBuilder withFbDescription( String _FbDescription )
        {
            mFbDescription = _FbDescription ;
            return this ;
        }
        
        public BellabexBasketDynamicContentDataBuilder withFbLink( String _FbLink )
        {
            mFbLink = _FbLink ;
            return this ;
        }
        
        public BellabexBasketDynamicContentDataBuilder withLogo( String _Logo )
        {
            mLogo = _Logo ;
            return this ;
        }
        
        public BellabexBasketDynamicContentDataBuilder withNotificationMessage( String _NotificationMessage )
        {
            mNotificationMessage = _NotificationMessage ;
            return this ;
        }
        
        public BellabexBasketDynamicContentDataBuilder withTitle( String _Title )
        {
            mTitle = _Title ;
            return this ;
        }
        
        public BellabexBasketDynamicContentDataBuilder withTwMessage( String _TwMessage )
        {
            mTwMessage = _TwMessage ;
            return this ;
        }
        
        public BellabexBasketDynamicContentDataBuilder withWechatText( String _WechatText )
        {
            mWechatText = _WechatText ;
            return this ;
        }
        
        public BellabexBasketDynamicContentDataBuilder withWechatTitle( String _WechatTitle )
        {
            mWechatTitle = _WechatTitle ;
            return this ;
        }
        
        public BellabexBasketDynamicContentDataBuilder withWeiboText( String _WeiboText )
        {
            mWeiboText = _WeiboText ;
            return this ;
        }
    }
}
