/*
 * Message navigation request with no extra fields; the message text lives in the base
 * notification. It can be built through the builder, which passes a prepared
 * NotificationInformation, or through the public constructor, which wraps a title and body into
 * one. Both paths end in the same base state and parcel layout.
 */
package com.bellabex.android.common.events.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellabex.android.common.events.notification.NotificationInformation;
import com.bellabex.android.common.model.content.Content;

/**
 * Message navigation request.
 */
public class MessageNavigationRequest extends NavigationRequest {

    public static final Parcelable.Creator<MessageNavigationRequest> CREATOR = new Parcelable.Creator<MessageNavigationRequest>() {
        @Override
        public MessageNavigationRequest createFromParcel(final Parcel source) {
            return new MessageNavigationRequest(source);
        }

        @Override
        public MessageNavigationRequest[] newArray(final int size) {
            return new MessageNavigationRequest[size];
        }
    };

    /**
     * Path for callers holding just the text: title and body become a new NotificationInformation,
     * which takes the place of the notification a builder would supply.
     */
    public MessageNavigationRequest(final Long campaignId,
                                    final String campaignName,
                                    final Content content,
                                    final String basketItemId,
                                    final CharSequence title,
                                    final CharSequence body) {
        super(campaignId, campaignName, content, basketItemId, new NotificationInformation(title, body));
    }

    private MessageNavigationRequest(final Builder builder) {
        super(builder.campaignId, builder.campaignName, builder.content, builder.basketItemId, builder.notification);
    }

    /**
     * Reads only the base fields, since writeToParcel adds nothing.
     */
    protected MessageNavigationRequest(final Parcel in) {
        super(in);
    }

    public static Builder Builder() {
        return new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final class Builder extends NavigationRequestBuilder {

        public MessageNavigationRequest build() {
            return new MessageNavigationRequest(this);
        }
    }
}
