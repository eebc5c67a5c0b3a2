/*
 * Fills a campaign row from a CampaignItem and wires its clicks. setData sets both text lines and
 * the image, and makes a tap on the image or information container report a campaign interaction.
 * It shows a more button with a delete popup only for deletable items, while reset blanks the
 * lines and hides that button. A delete choice goes to the ItemCallbacks given at construction,
 * which in the adapter removes the item.
 */
package com.bellabex.android.app.ui.components.campaigns;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.recyclerview.viewbinder.BaseViewBinder;
import com.bellabex.android.app.ui.core.common.recyclerview.viewbinder.ItemCallbacks;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.common.util.AnalyticsLogger;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.services.campaign.CiniKitCampaignService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.ui.imagefetcher.CiniKitImageFetcher;
import com.bellabex.android.ui.model.CampaignItem;

class CampaignViewHolderBinder extends BaseViewBinder<CampaignViewHolder, CampaignItem> {
    private static final int IMAGE_PLACEHOLDER = R.drawable.default_img_placeholder;
    /**
     * Receives delete requests from the row popup.
     */
    private final ItemCallbacks<CampaignItem> mItemCallbacks;

    public CampaignViewHolderBinder(Context context,
                                    CiniKitImageFetcher imageFetcher,
                                    IntentDispatcher intentDispatcher,
                                    ItemCallbacks<CampaignItem> itemCallbacks) {
        super(context, imageFetcher, intentDispatcher);
        mItemCallbacks = itemCallbacks;
    }

    @Override
    protected CharSequence getDebugText(final CampaignItem item) {
        // Builds four labelled lines separated by newlines. For example, an item with id 42 starts
        // with "Campaign ID: 42", followed by its featured ordering and two dates.
        StringBuilder builder = new StringBuilder();
        builder.append("Campaign ID: " + item.getId());
        builder.append("\nFeatured Ordering: " + item.getFeaturedOrdering());
        builder.append("\nFeatured Start Date: " + item.getFeaturedStartDate());
        builder.append("\nCampaign Start Date: " + item.getCampaignStartDate());
        return builder.toString();
    }

    @Override
    protected void reset(CampaignViewHolder holder) {
        holder.getLine1().setText(null);
        holder.getLine2().setText(null);
        // Hiding the button here means a reused holder shows it only if setData turns it back on.
        holder.getMoreButton().setVisibility(View.GONE);
    }

    @Override
    public void setData(CampaignViewHolder holder, CampaignItem item) {
        holder.getLine1().setText(item.getTitle());
        holder.getLine2().setText(item.getSubtitle());
        // The image fetcher gets the shared placeholder drawable along with the item's URL.
        getImageFetcher().loadIntoImageView(item.getImageUrl(), IMAGE_PLACEHOLDER, holder.getImage());

        setupIntents(holder, item);

        // Setup more menu
        if (item.isDeletable()) {
            // The click listener is set again on each bind, so a recycled row's button acts on the
            // current item rather than an earlier one.
            holder.getMoreButton().setVisibility(View.VISIBLE);
            setupMoreMenu(holder, item);
        }
        else {
            holder.getMoreButton().setVisibility(View.GONE);
        }
    }

    /**
     * item is final so the anonymous click listener and popup callback can capture it.
     */
    private void setupMoreMenu(CampaignViewHolder holder, final CampaignItem item) {
        // Setup more button options
        holder.getMoreButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOptionsPopup(view);
            }

            private void showOptionsPopup(View view) {
                // A new popup is built on each click and anchored to the more button that was
                // tapped.
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_basket_list_item, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Only the delete action is reported as handled. Any other menu id falls
                        // through and returns false.
                        boolean useMenuItemClickLogic = false;
                        switch (menuItem.getItemId()) {
                            case R.id.action_basket_item_delete: {
                                mItemCallbacks.onRemovalRequested(item);
                                useMenuItemClickLogic = true;
                                break;
                            }
                        }
                        return useMenuItemClickLogic;
                    }
                });
                popup.show();

            }
        });
    }

    private void setupIntents(CampaignViewHolder h, CampaignItem item) {
        // The image and the information container share one listener, so tapping either does the
        // same thing.
        View.OnClickListener l = new CampaignClickListener(item);
        h.getImage().setOnClickListener(l);
        h.getInformationContainer().setOnClickListener(l);
    }

    /**
     * Logs the current screen duration, in whole seconds converted to a string, under the
     * VIEW_DURATION parameter.
     */
    private static void logSelectingCampaign() {
        AnalyticsLogger.ParamsBuilder params = AnalyticsLogger.ParamsBuilder.create()
                .addParams("VIEW_DURATION", Integer.toString(AnalyticsLogger.ANALYTICS_LOGGER.getScreenDurationSeconds()));
        AnalyticsLogger.ANALYTICS_LOGGER.logEvent("FEATURE_CAMPAIGN_VIEW", params);
    }

    /**
     * Static, so it keeps a reference only to its item and not to the binder.
     */
    private static class CampaignClickListener implements View.OnClickListener {

        private final CampaignItem item;

        public CampaignClickListener(CampaignItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // The analytics event is logged first, and then the campaign service is told of the
            // interaction by item id.
            logSelectingCampaign();
            CiniKitCampaignService campaignService = (CiniKitCampaignService)BellabexSdk.getService(Service.CAMPAIGN);
            campaignService.interactedWithCampaign(item.getId());
        }
    }

}
