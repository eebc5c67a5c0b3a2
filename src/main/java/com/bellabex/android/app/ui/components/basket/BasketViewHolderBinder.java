/*
 * Fills a basket row from a BasketDisplayableItem and wires its clicks. setData sets sharing, the
 * overflow menu, title, image, the status-dependent views and video playback, then the row click.
 * The item's BasketItemStatus drives most choices: EXPIRED, BLOCKED and DELETED items lose their
 * item for sharing and get a grayscale image. Row clicks open the campaign page for scanned items;
 * other items navigate and report an interaction to the SDK basket service. Deleting from the
 * overflow menu tells the item callbacks and then the SDK.
 */
package com.bellabex.android.app.ui.components.basket;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.components.legal.WebActivity;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.app.ui.core.common.recyclerview.viewbinder.BaseViewBinder;
import com.bellabex.android.app.ui.core.common.recyclerview.viewbinder.ItemCallbacks;
import com.bellabex.android.app.ui.core.intent.NavigationRequestHelper;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.utils.ViewUtils;
import com.bellabex.android.common.model.basket.status.BasketItemStatus;
import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;
import com.bellabex.android.ui.logic.navigation.NavigationLogicDefinition;
import com.bellabex.android.ui.logic.navigation.enums.Destination;
import com.bellabex.android.ui.logic.navigation.enums.Source;
import com.bellabex.android.ui.logic.navigation.payload.NavigationAction;
import com.bellabex.android.ui.model.BasketDisplayableItem;

import java.util.ArrayList;
import java.util.Date;

class BasketViewHolderBinder extends BaseViewBinder<BasketViewHolder, BasketDisplayableItem> {

    private static final int IMAGE_PLACEHOLDER = R.drawable.default_img_placeholder;
    /**
     * This callback is used for the fire-and-forget SDK calls below. Both success and failure are
     * ignored, so a failed delete or interaction report is not surfaced to the row.
     */
    private static final CiniKitCallback DUMMY_CALLBACK = new CiniKitCallback() {
        @Override
        public void onFailure() {}

        @Override
        public void onSuccess() {}
    };

    private final NavigationRequestHelper mNavigationHelper;
    private final ItemCallbacks<BasketDisplayableItem> mItemCallbacks;
    private final ExpiresInFormatter mExpiresInFormatter;
    /**
     * This grayscale filter marks items that can't be opened. It is created once and applied to
     * every such row this binder fills.
     */
    private final ColorFilter mGrayScaleFilter;
    private final UnlocksInFormatter unlocksInFormatter;

    public BasketViewHolderBinder(Context mContext,
                                  CiniKitImageFetcher mImageFetcher,
                                  IntentDispatcher mIntentDispatcher) {
        this(mContext, mImageFetcher, mIntentDispatcher, null);
    }

    /**
     * The context is cast to both Activity and BaseActivity to build the navigation helper. Any
     * other kind of context throws ClassCastException here.
     */
    public BasketViewHolderBinder(Context mContext,
                                  CiniKitImageFetcher mImageFetcher,
                                  IntentDispatcher mIntentDispatcher,
                                  ItemCallbacks<BasketDisplayableItem> mItemCallbacks) {
        super(mContext, mImageFetcher, mIntentDispatcher);
        this.mItemCallbacks = mItemCallbacks;
        this.mNavigationHelper = new NavigationRequestHelper(
                (Activity) mContext,
                getIntentDispatcher(),
                ((BaseActivity) mContext).getNotificationController());

        this.mExpiresInFormatter = new ExpiresInFormatter(mContext);
        this.unlocksInFormatter = new UnlocksInFormatter(mContext);

        // Setting saturation to 0 removes all colour while keeping each pixel's brightness, giving
        // a grayscale image.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        mGrayScaleFilter = new ColorMatrixColorFilter(matrix);
    }

    /**
     * Builds a multi-line report of how the item would be handled: raw and parsed content and
     * action types, the destination the BASKET source resolves to, whether a click would open it,
     * its statuses, whether a logo URL is set, and its dates. Items without a content item get a
     * fixed message before any of that is read.
     */
    @Override
    protected CharSequence getDebugText(BasketDisplayableItem item) {

        if (item.getContentItem() == null) {
            return "No content item";
        }

        StringBuilder stringBuilder = new StringBuilder();
        String originalArgument = item.getContentItem().getContentDetails().getContentType();
        ContentType type = item.getContentItem().getContentDetails().getContentTypeEnum();

        String originalArgument2 = item.getContentItem().getContentDetails().getActionType();
        ContentActionType actionType = item.getContentItem().getContentDetails().getActionTypeEnum();

        NavigationAction action = getNavigationResolver()
                .getDefinitionFor(type)
                .resolve(Source.BASKET, actionType);

        boolean willOpen = isOpenable(item);

        stringBuilder.append("ContentType: ").append(originalArgument + "/" + type).append('\n');
        stringBuilder.append("ActionType: ").append(originalArgument2 + "/" + actionType).append('\n');
        stringBuilder.append("Expected Action: ").append(action.getNavigateTo()).append('\n');
        stringBuilder.append("Will Open: ").append(willOpen).append('\n');
        stringBuilder.append("Popup: ").append(action.showPopup()).append("\n---\n");
        stringBuilder.append("Active Status: ").append(item.getBasketItemStatus()).append('\n');
        stringBuilder.append("Sync Status: ").append(item.getBasketItemSyncStatus()).append("\n---\n");
        stringBuilder.append("Icon Url: ").append(!TextUtils.isEmpty(item.getLogoUrl())).append("\n---\n");
        // Dates are epoch milliseconds printed with Date.toString, so a value of 0 prints as the
        // epoch in the device time zone.
        stringBuilder.append("Unlock date: ").append(new Date(item.getUnlockDate())).append("\n---\n");
        stringBuilder.append("Expiry date: ").append(new Date(item.getExpiryDate())).append("\n---\n");
        stringBuilder.append("Start date: ").append(new Date(item.getContentItem().getContentDetails().getStartDate())).append("\n---\n");
        stringBuilder.append("End date: ").append(new Date(item.getContentItem().getContentDetails().getEndDate()));

        // The builder itself is returned as the CharSequence.
        return stringBuilder;
    }

    /**
     * Only the two text lines are cleared here; visibility, filters and listeners are set again by
     * setData.
     */
    @Override
    protected void reset(BasketViewHolder holder) {
        holder.getLine1().setText(null);
        holder.getLine2().setText(null);
    }

    @Override
    public void setData(BasketViewHolder holder, BasketDisplayableItem item) {

        // SHARING
        if (doesShareShouldBeHidden(item)) {
            // For DELETED, EXPIRED or BLOCKED items, sharing setup is given null instead of the
            // item.
            setupSharing(null, holder, null);
        } else {
            setupSharing(item, holder, null);
        }

        // MORE BUTTON
        setupMoreMenu(holder, item);

        // TITLE
        holder.getLine1().setText(item.getTitle());

        // IMAGE
        getImageFetcher().
                loadIntoImageView(item.getLogoUrl(), IMAGE_PLACEHOLDER, holder.getImage());

        // SET DIFFERENT STATUSES
        setItemStatus(holder, item);

        // VIDEO
        final BasketDisplayableItem videoItem;
        // Only video items whose BASKET action resolves to Destination.ACTION pass the item on;
        // other items pass null. The interaction listener and an empty list are passed either way.
        if (showVideoButton(item)) {
            videoItem = item;
        } else {
            videoItem = null;
        }
        setupVideoPlayback(videoItem, holder, new VideoClickListener(item), new ArrayList<>(0));

        // CLICKS
        holder.setOnClickListener(new ScannedItemGoodieClickListener(item));
    }

    /**
     * Chooses one of four layouts by status, tested in this order: EXPIRED, then NEW or ACTIVE,
     * then BLOCKED, then everything else, including DELETED. Holders are reused, so each branch
     * sets the second text line, the expired marker and the new section itself; otherwise a view
     * left over from a previous item could stay visible.
     */
    private void setItemStatus(BasketViewHolder holder, BasketDisplayableItem item) {

        /**
         * HIDE SEVERAL THINGS
         */
        holder.getLock().setVisibility(View.GONE);
        // The lock was just hidden, so only the BLOCKED branch needs to show it again. EXPIRED is
        // tested before the new check, so an expired item never shows the new section.
        if (item.getBasketItemStatus() == BasketItemStatus.EXPIRED) {
            holder.getLine2().setVisibility(View.GONE);
            holder.getNewSection().setVisibility(View.GONE);
            holder.getExpired().setVisibility(View.VISIBLE);

        } else if (isNew(item)) {
            holder.getLine2().setVisibility(View.GONE);
            holder.getExpired().setVisibility(View.GONE);
            holder.getNewSection().setVisibility(View.VISIBLE);

            // ACTIVE items get the new section without the badge, while NEW items show the badge.
            if (item.getBasketItemStatus() == BasketItemStatus.ACTIVE) {
                holder.getNew().setVisibility(View.GONE);
            } else {
                holder.getNew().setVisibility(View.VISIBLE);
            }

            // The formatter returns null when the expiry date is 0 or less, and a countdown
            // otherwise.
            CharSequence timeLeft = mExpiresInFormatter.getExpiresIn(item.getExpiryDate());
            ViewUtils.setTextOrHide(holder.getExpiresIn(), timeLeft);

        } else if (isBlocked(item)) {
            holder.getLine2().setVisibility(View.GONE);
            holder.getExpired().setVisibility(View.GONE);
            holder.getNewSection().setVisibility(View.GONE);
            // The share view is hidden directly here as well, because BLOCKED items are not
            // shareable.
            holder.getShareView().setVisibility(View.GONE);
            holder.getLock().setVisibility(View.VISIBLE);

            // The unlock countdown reuses the expires-in view. It receives null once the unlock
            // date has passed.
            CharSequence unlocksIn = unlocksInFormatter.getUnlocksIn(item.getUnlockDate());
            ViewUtils.setTextOrHide(holder.getExpiresIn(), unlocksIn);

        } else {
            // All remaining statuses, DELETED among them, show the short description in the second
            // text line.
            ViewUtils.setTextOrHide(holder.getLine2(), item.getShortDescription());
            holder.getExpired().setVisibility(View.GONE);
            holder.getNewSection().setVisibility(View.GONE);
        }

        /**
         * APPLY THE GRAY SCALE FILTER
         * OR NOT
         */
        if (isOpenable(item)) {
            // Openable items clear any filter left on a reused image view. DELETED, EXPIRED and
            // BLOCKED items get the grayscale filter.
            holder.getImage().setColorFilter(null);
        } else {
            holder.getImage().setColorFilter(mGrayScaleFilter);
        }

    }

    /**
     * A new listener capturing this item is set on every bind, so the menu always acts on the item
     * the row currently shows.
     */
    private void setupMoreMenu(BasketViewHolder holder, final BasketDisplayableItem item) {
        holder.getMoreButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionsPopup(v);
            }

            private void showOptionsPopup(View v) {
                // The popup is built on each click and anchored to the more button.
                PopupMenu popup = new PopupMenu(v.getContext(), v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_basket_list_item, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Only the delete entry is handled: the callbacks are told first, then the
                        // SDK is asked to delete by client id. Returning true consumes the click;
                        // any other entry returns false.
                        if (menuItem.getItemId() == R.id.action_basket_item_delete) {
                            mItemCallbacks.onRemovalRequested(item);
                            notifySdkDeletion(item);
                            return true;
                        }
                        return false;
                    }
                });
                popup.show();
            }
        });
    }

    /**
     * Returns true only when the item has a content item of type VIDEO, and the navigation
     * definition for its request resolves to Destination.ACTION for the BASKET source and its
     * action type.
     */
    private boolean showVideoButton(BasketDisplayableItem item) {
        if (item.getContentItem() == null) {
            return false;
        }

        if (item.getContentItem().getContentType() != ContentType.VIDEO) {
            return false;
        }

        NavigationLogicDefinition definition = getNavigationResolver()
                .getDefinitionFor(item.getNavigationRequest());

        ContentActionType actionType = item
                .getContentItem().getContentDetails().getActionTypeEnum();

        NavigationAction action = definition.resolve(Source.BASKET, actionType);

        return action.getNavigateTo() == Destination.ACTION;
    }

    /**
     * ACTIVE counts as new here, so setItemStatus never reaches its BLOCKED or default branch for
     * ACTIVE items.
     */
    private static boolean isNew(BasketDisplayableItem item) {
        return item.getBasketItemStatus() == BasketItemStatus.NEW
                || item.getBasketItemStatus() == BasketItemStatus.ACTIVE;
    }

    private static boolean isBlocked(BasketDisplayableItem item) {
        return item.getBasketItemStatus() == BasketItemStatus.BLOCKED;
    }

    /**
     * This is the exact complement of doesShareShouldBeHidden: an item is openable, shown in
     * colour and passed to sharing unless it is DELETED, EXPIRED or BLOCKED.
     */
    private static boolean isOpenable(BasketDisplayableItem item) {
        return item.getBasketItemStatus() != BasketItemStatus.DELETED &&
               item.getBasketItemStatus() != BasketItemStatus.EXPIRED &&
                item.getBasketItemStatus() != BasketItemStatus.BLOCKED;
    }

    private static boolean doesShareShouldBeHidden(BasketDisplayableItem item) {
        return item.getBasketItemStatus() == BasketItemStatus.DELETED ||
               item.getBasketItemStatus() == BasketItemStatus.EXPIRED ||
               item.getBasketItemStatus() == BasketItemStatus.BLOCKED;
    }

    /**
     * The basket service is fetched from the SDK and cast to CiniKitBasketService on every call;
     * the delete result is ignored.
     */
    private static void notifySdkDeletion(BasketDisplayableItem item) {
        CiniKitBasketService service = (CiniKitBasketService) BellabexSdk.getService(Service.BASKET);
        service.deleteBasketItem(item.getClientId(), DUMMY_CALLBACK);
    }

    /**
     * Reports an interaction by client id. It is used by both the row click and the video click.
     */
    private static void notifySdkInteraction(BasketDisplayableItem item) {
        CiniKitBasketService service = (CiniKitBasketService) BellabexSdk.getService(Service.BASKET);
        service.interactedWithItem(item.getClientId(), DUMMY_CALLBACK);
    }

    /**
     * This listener is a static class, so it holds no reference to the binder; a click only
     * reports the interaction.
     */
    private static class VideoClickListener implements View.OnClickListener {

        private final BasketDisplayableItem item;

        public VideoClickListener(BasketDisplayableItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            notifySdkInteraction(item);
        }
    }

    /**
     * This is an inner class because it needs the binder's context and navigation helper.
     */
    private class ScannedItemGoodieClickListener implements View.OnClickListener {

        private final BasketDisplayableItem item;

        public ScannedItemGoodieClickListener(BasketDisplayableItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {

            // Scanned items always open their campaign page in WebActivity, whatever their status.
            // Other items navigate and report an interaction only when openable, so taps on
            // DELETED, EXPIRED or BLOCKED rows do nothing.
            if (item.isObtainedByScanning()) {
                getContext().startActivity(WebActivity.
                        getInstance(getContext(), item.getCampaignTitle(), item.getCampaignUrl()));
            } else {
                if (isOpenable(item)) {
                    mNavigationHelper.navigate(v, item);
                    notifySdkInteraction(item);
                }
            }
        }
    }
}
