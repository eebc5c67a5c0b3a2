/*
 * Builds a UI navigation request either from a basket item or from a NavigationRequest plus a
 * Source, keeping the request together with derived action type, content type and class name. The
 * getters for content, action and content type read through the held request, falling back to null
 * or UNKNOWN when it is null. writeToParcel and the Parcel constructor share one field order, and
 * enums travel as ordinals with -1 meaning null.
 */
package com.bellabex.android.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.ui.logic.navigation.enums.Source;

public final class UiNavigationRequestImpl implements UiNavigationRequest {

    private final NavigationRequest navigationRequest;
    private final String basketItemId;
    private final Source source;
    private final ContentActionType actionType;
    private final ContentType contentType;
    private final String className;

    /**
     * Every field is null here, so getContentAction and getContentType return UNKNOWN and
     * hasBasketItemId returns false.
     */
    private UiNavigationRequestImpl() {
        this.basketItemId = null;
        this.navigationRequest = null;
        this.source = null;
        this.actionType = null;
        this.contentType = null;
        this.className = null;
    }

    /**
     * The item's navigation request must be non-null, since its action type is read unguarded. The
     * basket id comes from the item's client id, not from the request, and the source is always
     * BASKET.
     */
    public UiNavigationRequestImpl(BasketDisplayableItem basketDisplayableItem) {
        this.basketItemId = basketDisplayableItem.getClientId();
        this.navigationRequest = basketDisplayableItem.getNavigationRequest();
        this.actionType = basketDisplayableItem.getNavigationRequest().getActionType();
        this.contentType = basketDisplayableItem.getNavigationRequest().getContentType();
        this.className = basketDisplayableItem.getNavigationRequest().getClass().getSimpleName();
        this.source = Source.BASKET;
    }

    public UiNavigationRequestImpl(NavigationRequest navigationRequest, Source source) {
        // Records the simple name of the request's runtime class; for an anonymous subclass this
        // is an empty string.
        this.className = navigationRequest.getClass().getSimpleName();
        this.basketItemId = navigationRequest.getBasketItemId();
        this.navigationRequest = navigationRequest;
        this.actionType = navigationRequest.getActionType();
        this.contentType = navigationRequest.getContentType();
        this.source = source;
    }

    static {
        // CREATOR is final and assigned here, in the static initializer, rather than at its
        // declaration.
        CREATOR = new Parcelable.Creator<UiNavigationRequestImpl>() {
            @Override
            public UiNavigationRequestImpl[] newArray(int size) {
                return new UiNavigationRequestImpl[size];
            }

            @Override
            public UiNavigationRequestImpl createFromParcel(Parcel source) {
                return new UiNavigationRequestImpl(source);
            }
        };
    }

    /**
     * Reads in the write order: basket id, request, source, action type, content type, class name.
     * Enum ordinals index values(), so the enum constants must keep the same declaration order
     * between writing and reading.
     */
    protected UiNavigationRequestImpl(Parcel in) {
        this.basketItemId = in.readString();
        this.navigationRequest = in.readParcelable(NavigationRequest.class.getClassLoader());
        int tmpSource = in.readInt();
        // For example, 2 yields Source.values()[2], while -1 restores null.
        this.source = tmpSource == -1 ? null : Source.values()[tmpSource];
        int tmpActionType = in.readInt();
        this.actionType = tmpActionType == -1 ? null : ContentActionType.values()[tmpActionType];
        int tmpContentType = in.readInt();
        this.contentType = tmpContentType == -1 ? null : ContentType.values()[tmpContentType];
        this.className = in.readString();
    }


    @Override
    public String getBasketItemId() {
        return this.basketItemId;
    }

    @Override
    public Content getContent() {
        return this.navigationRequest == null ? null : this.navigationRequest.getContent();
    }

    @Override
    public ContentActionType getContentAction() {
        // Reads from the held request rather than the actionType field, so a parcelled copy
        // answers from its unparcelled request.
        return this.navigationRequest == null ? ContentActionType.UNKNOWN : this.navigationRequest.getActionType();
    }

    @Override
    public ContentType getContentType() {
        return this.navigationRequest == null ? ContentType.UNKNOWN : this.navigationRequest.getContentType();
    }

    @Override
    public NavigationRequest getNavigationRequest() {
        return this.navigationRequest;
    }

    @Override
    public Source getSource() {
        return this.source;
    }

    @Override
    public boolean hasBasketItemId() {
        // TextUtils.isEmpty is true for both null and "", so either gives false.
        return !TextUtils.isEmpty(this.basketItemId);
    }

    @Override
    public String toString() {
        return "UiNavigationRequestImpl{basketItemId='" + this.basketItemId + '\'' + ", navigationRequest=" + this.navigationRequest + ", source=" + this.source + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.basketItemId);
        dest.writeParcelable(this.navigationRequest, 0);
        dest.writeInt(this.source == null ? -1 : this.source.ordinal());
        dest.writeInt(this.actionType == null ? -1 : this.actionType.ordinal());
        dest.writeInt(this.contentType == null ? -1 : this.contentType.ordinal());
        dest.writeString(this.className);
    }

    /**
     * Assigned in the static block above.
     */
    public static final Parcelable.Creator<UiNavigationRequestImpl> CREATOR;
}
