/*
 * Holds a notification's title and body as CharSequence values and sends them through a Parcel. An
 * instance comes from the builder, from an explicit body and title pair, or from a Content whose
 * details supply the title and the short description. Both fields are final and are set only in
 * the constructors.
 */
package com.bellabex.android.common.events.notification;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.content.Content;

public class NotificationInformation implements BellabexModel
{
    public static final Parcelable.Creator<NotificationInformation> CREATOR = new Parcelable.Creator<NotificationInformation>() {
        @Override
        public NotificationInformation createFromParcel(Parcel in) {
            return new NotificationInformation(in);
        }

        @Override
        public NotificationInformation[] newArray(int size) {
            return new NotificationInformation[size];
        }
    };
    private final CharSequence mBody;
    private final CharSequence mTitle;



    /**
     * Unset builder fields stay null, unlike the Content constructor, which falls back to empty
     * strings.
     */
    private NotificationInformation(Builder builder)
    {
        mBody = builder.body;
        mTitle = builder.title;
    }

    public NotificationInformation(Content content)
    {
        // A null Content or null details yields an empty title and body rather than null.
        if(content != null && content.getDetails() != null)
        {
            this.mTitle = content.getDetails().getTitle();
            this.mBody = content.getDetails().getShortDescription();
        }
        else
        {
            this.mTitle = "";
            this.mBody = "";
        }
    }

    /**
     * Takes the body first and the title second, the reverse of the order they are parcelled in.
     */
    public NotificationInformation(CharSequence body, CharSequence title)
    {
        mBody = body;
        mTitle = title;
    }

    /**
     * Reads the title and then the body, the order writeToParcel writes them; swapping either side
     * swaps the two texts.
     */
    protected NotificationInformation(Parcel in)
    {
        mTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        mBody = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public CharSequence getBody()
    {
        return mBody;
    }

    public CharSequence getTitle()
    {
        return mTitle;
    }

    @Override
    public String toString()
    {
        return "NotificationInformation{" + "Title=" + mTitle + ", Body=" + mBody + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // TextUtils.writeToParcel keeps the parcelable spans of styled text, which a plain
        // writeString would drop.
        TextUtils.writeToParcel(mTitle, dest, flags);
        TextUtils.writeToParcel(mBody, dest, flags);
    }



    public static NotificationInformation.Builder Builder(){
        return new NotificationInformation.Builder();
    }

    public static final class Builder
    {
        private CharSequence title;
        private CharSequence body;

        private Builder() { }

        public NotificationInformation build(){
            return new NotificationInformation(this);
        }

        public NotificationInformation.Builder withBody(CharSequence body){
            this.body = body;
            return this;
        }

        public NotificationInformation.Builder withTitle(CharSequence title){
            this.title = title;
            return this;
        }
    }
}
