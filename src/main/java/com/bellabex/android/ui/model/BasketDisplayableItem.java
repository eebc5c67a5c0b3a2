/*
 * Basket entry read from JSON through Gson, which can also be written to an Android Parcel and
 * serialized, and which implements several UI interfaces so the basket can be shown with the same
 * screens as other content. Most interface methods return fixed values, because the JSON carries
 * only campaign and item strings plus a list of per-branch data.
 * getItemWithCustomisedUrlBasingOnDistance returns a copy whose campaign URL is taken from the
 * nearest branch entry. Parceling carries only the eight string fields, so customCampaignData is
 * null after a parcel round trip, and the distance lookup then keeps campaignUrl.
 */
package com.bellabex.android.ui.model;

import android.os.Parcel;

import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.model.base.sharing.BellabexShareable;
import com.bellabex.android.common.model.basket.status.BasketItemStatus;
import com.bellabex.android.common.model.basket.status.BasketSyncStatus;
import com.bellabex.android.common.model.basket.status.CouponStatus;
import com.bellabex.android.ui.model.base.ContentFull;
import com.bellabex.android.ui.model.base.Navigable;
import com.bellabex.android.ui.model.base.Sharable;
import com.bellabex.android.ui.model.base.StreamableVideo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BasketDisplayableItem implements Serializable, StreamableVideo, ContentFull, Navigable, Sharable {
    @SerializedName("campaign_title")
    private String campaignTitle;
    @SerializedName("campaign_url")
    private String campaignUrl;
    @SerializedName("campaign_image")
    private String campaignImage;
    @SerializedName("type")
    private String type;
    @SerializedName("item_image")
    private String itemImage;
    @SerializedName("item_url")
    private String itemUrl;
    @SerializedName("item_uuid")
    private String itemUuid;
    /**
     * The JSON key campaign_original_id is stored as movieProviderId.
     */
    @SerializedName("campaign_original_id")
    private String movieProviderId;

    /**
     * Null when the key is absent from the JSON. It is neither parceled nor passed to the copy
     * constructor.
     */
    @SerializedName("campaign_custom_data")
    private List<BasketDisplayableCustomData> customCampaignData;

    /**
     * Rebuilds an item through the protected Parcel constructor, which must read fields in the
     * order writeToParcel writes them.
     */
    public static final Creator<BasketDisplayableItem> CREATOR = new Creator<BasketDisplayableItem>() {
        @Override
        public BasketDisplayableItem createFromParcel(Parcel source) {
            return new BasketDisplayableItem(source);
        }

        @Override
        public BasketDisplayableItem[] newArray(int size) {
            return new BasketDisplayableItem[size];
        }
    };

    public void setCampaignTitle(String campaignTitle) {
        this.campaignTitle = campaignTitle;
    }

    /**
     * Gson creates instances through this no-argument constructor and then sets the fields by
     * reflection.
     */
    public BasketDisplayableItem() {
    }

    /**
     * Reads the eight strings in the same order writeToParcel wrote them; customCampaignData stays
     * null.
     */
    protected BasketDisplayableItem(Parcel in) {
        this.campaignTitle = in.readString();
        this.campaignUrl = in.readString();
        this.campaignImage = in.readString();
        this.type = in.readString();
        this.itemImage = in.readString();
        this.itemUrl = in.readString();
        this.itemUuid = in.readString();
        this.movieProviderId = in.readString();
    }

    /**
     * Copy constructor used by the distance lookup. It leaves customCampaignData null, so calling
     * the lookup again on the copy returns the URL it already has.
     */
    private BasketDisplayableItem(String campaignTitle, String campaignUrl, String campaignImage, String type, String itemImage, String itemUrl, String itemUuid, String movieProviderId) {
        this.campaignTitle = campaignTitle;
        this.campaignUrl = campaignUrl;
        this.campaignImage = campaignImage;
        this.type = type;
        this.itemImage = itemImage;
        this.itemUrl = itemUrl;
        this.itemUuid = itemUuid;
        this.movieProviderId = movieProviderId;
    }

    public String getCampaignTitle() {
        return campaignTitle;
    }

    public String getCampaignUrl() {
        return campaignUrl;
    }

    public String getCampaignImage() {
        return campaignImage;
    }

    public String getType() {
        return type;
    }

    public String getItemImage() {
        return itemImage;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public String getItemUuid() {
        return itemUuid;
    }

    public String getMovieProviderId() {
        return movieProviderId;
    }

    /**
     * Example: entries with distance 5.0 and URL A and distance 2.0 and URL B give a copy with
     * campaign URL B. A null or empty list gives a copy that keeps this.campaignUrl. The original
     * item is not changed.
     */
    public BasketDisplayableItem getItemWithCustomisedUrlBasingOnDistance() {
        BasketDisplayableCustomData theClosest = findTheClosestBranchCustomCampaign();
        return new BasketDisplayableItem(
                this.campaignTitle,
                theClosest != null ? theClosest.getUrl() : this.campaignUrl,
                this.campaignImage,
                this.type,
                this.itemImage,
                this.itemUrl,
                this.itemUuid,
                this.movieProviderId);
    }

    private BasketDisplayableCustomData findTheClosestBranchCustomCampaign() {
        BasketDisplayableCustomData result = null;
        if (customCampaignData != null) {
            for(BasketDisplayableCustomData currentCustom : customCampaignData) {
                // The strict greater-than keeps the earlier entry on a tie, so for distances 2.0
                // and 2.0 the first entry wins. A null element in the list throws
                // NullPointerException here.
                if (result == null || result.getDistance() > currentCustom.getDistance()) {
                    result = currentCustom;
                }
            }
        }
        return result;
    }

    /**
     * Keyed on itemUuid, so items with the same UUID are equal and share a hash. Without a UUID it
     * falls back to identity.
     */
    @Override
    public boolean equals(Object o) {
        // && binds tighter than ||, so this reads as this == o || (itemUuid != null && ...). Two
        // items whose UUID is null are equal only if they are the same object.
        return this == o || itemUuid != null && o instanceof BasketDisplayableItem
                && itemUuid.equals(((BasketDisplayableItem) o).itemUuid);
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash when there is no UUID, which matches equals falling back
        // to identity.
        return itemUuid != null ? itemUuid.hashCode() : super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order exactly.
        dest.writeString(this.campaignTitle);
        dest.writeString(this.campaignUrl);
        dest.writeString(this.campaignImage);
        dest.writeString(this.type);
        dest.writeString(this.itemImage);
        dest.writeString(this.itemUrl);
        dest.writeString(this.itemUuid);
        dest.writeString(this.movieProviderId);
    }

    /**
     * From here on, most members return fixed values that are not read from the JSON.
     */
    public BasketItemStatus getBasketItemStatus() {
        return BasketItemStatus.UNKNOWN;
    }

    public BasketSyncStatus getBasketItemSyncStatus() {
        return BasketSyncStatus.UNKNOWN;
    }

    public String getClientId() {
        return null;
    }

    public CouponStatus getCouponStatus() {
        return CouponStatus.UNKNOWN;
    }

    /**
     * A constant -1 for every item, whatever the data.
     */
    public long getExpiryDate() {
        return -1;
    }

    public long getUnlockDate() {
        return 0;
    }

    /**
     * The logo and the campaign image are the same URL.
     */
    public String getLogoUrl() {
        return getCampaignImage();
    }

    public String getShortDescription() {
        return "";
    }

    public String getTitle() {
        return campaignTitle;
    }

    /**
     * Returns a boxed Boolean, so this is never null and always false.
     */
    public Boolean isConsumed() {
        return false;
    }

    public boolean isObtainedByScanning() {
        return true;
    }

    public boolean canBeViewedWithoutRegistration() {
        return true;
    }

    /**
     * Callers of the next three methods get null, so code that accepts the shared interfaces has
     * to handle a missing content item, navigation request and stream URL.
     */
    @Override
    public ContentItem getContentItem() {
        return null;
    }

    @Override
    public NavigationRequest getNavigationRequest() {
        return null;
    }

    @Override
    public String getVideoStreamUrl() {
        return null;
    }

    @Override
    public SharablePayload getSharePayload() {
        // The cast on null picks the SharablePayloadImpl constructor overload that takes a
        // BellabexShareable.
        return new SharablePayloadImpl((BellabexShareable) null);
    }
}
