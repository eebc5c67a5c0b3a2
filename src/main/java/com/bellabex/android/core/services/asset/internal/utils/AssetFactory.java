/*
 * Collects the downloadable assets that a campaign or basket refers to, tagging each with a type
 * and a priority number by kind. The public getters build a HashSet and call getAssetsForContent
 * for every nested content. Each candidate passes through addIfValid, which drops empty paths and,
 * under the ESSENTIALS flag set at construction, anything that is not FPR or GAME. Repeated
 * entries collapse only as far as the downloadable's equals and hashCode allow.
 */
package com.bellabex.android.core.services.asset.internal.utils;

import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.common.model.trigger.Trigger;
import com.bellabex.android.common.model.trigger.TriggerType;
import com.bellabex.android.common.validators.NotEmptyValidator;
import com.bellabex.android.core.internal.model.CiniKitDownloadable;
import com.bellabex.android.core.internal.model.CiniKitDownloadableImpl;

import java.util.HashSet;
import java.util.Set;

public class AssetFactory {

    /**
     * Priority numbers by asset kind; only the FPR one is public.
     */
    public final static int PRIORITY_CAMPAIGN_FPR = 1;
    private final static int PRIORITY_CAMPAIGN_IMAGE = 2;
    private final static int PRIORITY_CONTENT_IMAGE = 3;
    private final static int PRIORITY_SHARING_IMAGE = 4;
    private final static int PRIORITY_ZIP_FILE = 5;

    /**
     * A single static validator, shared by all instances, checks each path.
     */
    private final static NotEmptyValidator VALIDATOR = new NotEmptyValidator();

    /**
     * Fixed after construction, because setFlag is private and only the constructor calls it.
     */
    private AssetOperationFlag mAssetOperationFlag;

    public AssetFactory(final AssetOperationFlag assetOperationFlag) {
        setFlag(assetOperationFlag);
    }

    /**
     * Add the asset to the set if its path is not empty; with the ESSENTIALS flag only FPR and GAME assets are added
     */
    private void addIfValid(final Set<CiniKitDownloadable> list, final CiniKitDownloadable item) {
        if (VALIDATOR.validate(item.getPath())) {
            // Example: under ESSENTIALS, a campaign with a promo icon, one AUDIOCUE_NORTAREN
            // trigger with two fingerprint paths and one HTML_GAME content yields two FPR entries
            // and one GAME entry. Under ALL, the icon and the content images are kept too.
            if (mAssetOperationFlag == AssetOperationFlag.ESSENTIALS) {
                switch(item.getType()) {
                    case FPR:
                        list.add(item);
                        break;
                    case GAME:
                        list.add(item);
                        break;
                    default:
                        break;
                }
            } else {
                list.add(item);
            }
        }
    }

    public Set<CiniKitDownloadable> getAssetsForBasket(final Basket basket) {
        final Set<CiniKitDownloadable> assets = new HashSet<>();
        // Merges the content assets of each item, so every item must have content, since
        // getAssetsForContent reads its details.
        for (BasketItem item : basket.getBasketItems()) {
            assets.addAll(getAssetsForContent(item.getContent()));
        }
        return assets;
    }

    public Set<CiniKitDownloadable> getAssetsForCampaign(final Campaign campaign) {
        final Set<CiniKitDownloadable> assets = new HashSet<>();
        // A null campaign gives an empty set rather than an error.
        if (campaign != null) {
            //Campaign images - logos
            addIfValid(assets, CiniKitDownloadableImpl.from(campaign.getDetails().getPromoIcon(), PRIORITY_CAMPAIGN_IMAGE, CiniKitDownloadable.CiniKitAssetType.IMAGE));
            addIfValid(assets, CiniKitDownloadableImpl.from(campaign.getDetails().getHeaderImage(), PRIORITY_CAMPAIGN_IMAGE, CiniKitDownloadable.CiniKitAssetType.IMAGE));
            // All three campaign images share one priority, so only their paths tell them apart.
            addIfValid(assets, CiniKitDownloadableImpl.from(campaign.getDetails().getHeaderImage_1(), PRIORITY_CAMPAIGN_IMAGE, CiniKitDownloadable.CiniKitAssetType.IMAGE));

            //FPRs for audio cues
            if (campaign.getTriggers() != null) {
                for (Trigger trigger : campaign.getTriggers()) {
                    // Only AUDIOCUE_NORTAREN triggers carry fingerprints. getTriggerType() must be
                    // non-null because equals is called on it.
                    if (trigger.getDetails().getTriggerType().equals(TriggerType.AUDIOCUE_NORTAREN)) {
                        // Both meta fields are tried as fingerprint paths; an empty one is simply
                        // dropped by addIfValid.
                        addIfValid(assets, CiniKitDownloadableImpl.from(trigger.getDetails().getMeta1(), PRIORITY_CAMPAIGN_FPR, CiniKitDownloadable.CiniKitAssetType.FPR));
                        addIfValid(assets, CiniKitDownloadableImpl.from(trigger.getDetails().getMeta2(), PRIORITY_CAMPAIGN_FPR, CiniKitDownloadable.CiniKitAssetType.FPR));
                    }
                }
            }

            //Content
            if (campaign.getContents() != null) {
                for (Content content : campaign.getContents()) {
                    // Contents pass through the same filter, so under ESSENTIALS only their game
                    // zips survive here.
                    assets.addAll(getAssetsForContent(content));
                }
            }
        }

        return assets;
    }

    private Set<CiniKitDownloadable> getAssetsForContent(final Content content) {
        final Set<CiniKitDownloadable> assets = new HashSet<>();
        //Content logo and image
        addIfValid(assets, CiniKitDownloadableImpl.from(content.getDetails().getLogo(), PRIORITY_CONTENT_IMAGE, CiniKitDownloadable.CiniKitAssetType.IMAGE));
        addIfValid(assets, CiniKitDownloadableImpl.from(content.getDetails().getContentImage_1(), PRIORITY_CONTENT_IMAGE, CiniKitDownloadable.CiniKitAssetType.IMAGE));

        //Content zip file if it is a html game
        if (content.getDetails().getContentTypeEnum().equals(ContentType.HTML_GAME)) {
            addIfValid(assets, CiniKitDownloadableImpl.from(content.getDetails().getContentData(), PRIORITY_ZIP_FILE, CiniKitDownloadable.CiniKitAssetType.GAME));
        }

        //Sharing images
        addIfValid(assets, CiniKitDownloadableImpl.from(content.getDetails().getWechatImage(), PRIORITY_SHARING_IMAGE, CiniKitDownloadable.CiniKitAssetType.IMAGE));
        addIfValid(assets, CiniKitDownloadableImpl.from(content.getDetails().getWeiboImage(), PRIORITY_SHARING_IMAGE, CiniKitDownloadable.CiniKitAssetType.IMAGE));
        addIfValid(assets, CiniKitDownloadableImpl.from(content.getDetails().getFbImage(), PRIORITY_SHARING_IMAGE, CiniKitDownloadable.CiniKitAssetType.IMAGE));
        addIfValid(assets, CiniKitDownloadableImpl.from(content.getDetails().getGoodieBagImage(), PRIORITY_SHARING_IMAGE, CiniKitDownloadable.CiniKitAssetType.IMAGE));
        addIfValid(assets, CiniKitDownloadableImpl.from(content.getDetails().getGoodiesBagIcon(), PRIORITY_SHARING_IMAGE, CiniKitDownloadable.CiniKitAssetType.IMAGE));

        return assets;
    }

    private void setFlag(AssetOperationFlag assetOperationFlag) {
        mAssetOperationFlag = assetOperationFlag;
    }

}
