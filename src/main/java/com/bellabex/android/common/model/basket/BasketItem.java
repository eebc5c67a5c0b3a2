/*
 * Contract for a basket entry that pairs content with basket metadata, sync state and status
 * flags, and that is parcelable through the BasketItemCreator instance shared as CREATOR.
 */
package com.bellabex.android.common.model.basket;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;
import com.bellabex.android.common.model.base.WithStringId;
import com.bellabex.android.common.model.basket.status.BasketSyncStatus;
import com.bellabex.android.common.model.content.Content;

/**
 * Bellabex basket item wrapper, containing content along with Bellabex specific details.
 */
public interface BasketItem extends BellabexModel, WithStringId {

    /**
     * Parcel looks up a public static field named CREATOR, and implementing classes inherit this
     * one from the interface.
     */
    Parcelable.Creator<BasketItem> CREATOR = new BasketItemCreator();

    Boolean canBeViewedWithoutRegistration();

    BasketId getBasketId();

    Content getContent();

    BasketItemDetails getDetails();

    Long getInternalCampaignId();

    Long getServerId();

    BasketSyncStatus getSyncStatus();

    boolean hasDetails();

    boolean isConsumed();

    boolean isDeleted();

    boolean isExpired();

    boolean isSynced();
}
