/*
 * Base for every navigation request: it holds campaign id and name, basket item id, content and
 * notification, and defines the shared parcel layout that each subclass extends by writing its own
 * fields after it. Subclasses pass their builder fields to the public constructor, and
 * NavigationRequestBuilder holds those shared fields for the subclass builders. getActionType and
 * getContentType read the content's details and fall back to UNKNOWN, so they never return null.
 */
package com.bellabex.android.common.events.navigation;

import android.os.Parcel;

import com.bellabex.android.common.events.notification.NotificationInformation;
import com.bellabex.android.common.events.ui.UiAction;
import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.common.model.content.types.ContentType;

/**
 * Navigation request.
 */
public abstract class NavigationRequest implements BellabexModel, UiAction {


    /**
     * Boxed so that an absent campaign can be null; writeValue and readValue carry that null
     * through the parcel.
     */
    private final Long campaignId;
    private final String campaignName;
    private final String basketItemId;
    private final Content content;
    private final NotificationInformation notification;

    public NavigationRequest(final Long campaignId,
                             final String campaignName,
                             final Content content,
                             final String basketItemId,
                             final NotificationInformation notification) {
        this.campaignId = campaignId;
        this.campaignName = campaignName;
        this.notification = notification;
        this.content = content;
        this.basketItemId = basketItemId;
    }

    private NavigationRequest(final NavigationRequestBuilder builder) {
        this.campaignId = builder.campaignId;
        this.campaignName = builder.campaignName;
        this.content = builder.content;
        this.notification = builder.notification;
        this.basketItemId = builder.basketItemId;
    }

    protected NavigationRequest(final Parcel in) {
        // Read order must match writeToParcel exactly: id, name, basket item id, content,
        // notification; subclasses then read their own fields from where this stops. The runtime
        // subclass's class loader is used to find the Parcelable types.
        this.campaignId = (Long) in.readValue(getClass().getClassLoader());
        this.campaignName = in.readString();
        this.basketItemId = in.readString();
        this.content = in.readParcelable(getClass().getClassLoader());
        this.notification = in.readParcelable(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ContentActionType getActionType() {
        // Returns UNKNOWN when the content or its details are null, for example in a request built
        // without withContent.
        return this.content != null && this.content.getDetails() != null ? this.content.getDetails().getActionTypeEnum() :
                ContentActionType.UNKNOWN;
    }

    public String getBasketItemId() {
        return this.basketItemId;
    }

    public Long getCampaignId() {
        return this.campaignId;
    }

    public String getCampaignName() {
        return this.campaignName;
    }

    public Content getContent() {
        return this.content;
    }

    /**
     * Same null fallback as getActionType, yielding ContentType.UNKNOWN.
     */
    public ContentType getContentType() {
        return this.content != null && this.content.getDetails() != null ? this.content.getDetails().getContentTypeEnum() :
                ContentType.UNKNOWN;
    }

    public NotificationInformation getNotification() {
        return notification;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeValue, unlike writeLong, also handles a null id. Nested parcelables get flags 0,
        // not the caller's flags.
        dest.writeValue(this.campaignId);
        dest.writeString(this.campaignName);
        dest.writeString(this.basketItemId);
        dest.writeParcelable(this.content, 0);
        dest.writeParcelable(this.notification, 0);
    }


    /**
     * Shared setters used by every subclass builder. Each returns this typed as
     * NavigationRequestBuilder, so a subclass's own setters and build() cannot be reached after
     * one of these in a chain. Fields are protected so subclass constructors can read them
     * directly.
     */
    public static class NavigationRequestBuilder {

        protected String basketItemId;
        protected Long campaignId;
        protected String campaignName;
        protected Content content;
        protected NotificationInformation notification;

        protected NavigationRequestBuilder() {
            super();
        }

        public NavigationRequestBuilder withBasketItemId(final String basketItemId) {
            this.basketItemId = basketItemId;
            return NavigationRequestBuilder.this;
        }

        public NavigationRequestBuilder withCampaignId(final Long campaignId) {
            this.campaignId = campaignId;
            return NavigationRequestBuilder.this;
        }

        public NavigationRequestBuilder withCampaignName(final String campaignName) {
            this.campaignName = campaignName;
            return NavigationRequestBuilder.this;
        }

        public NavigationRequestBuilder withContent(final Content content) {
            this.content = content;
            return NavigationRequestBuilder.this;
        }

        public NavigationRequestBuilder withNotification(final NotificationInformation notification) {
            this.notification = notification;
            return NavigationRequestBuilder.this;
        }
    }
}
