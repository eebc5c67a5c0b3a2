package com.bellabex.android.core.internal.replacer;

import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.BasketItemImpl;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.content.ContentDetails;
import com.bellabex.android.common.model.content.ContentDetailsImpl;
import com.bellabex.android.common.model.content.ContentImpl;
import com.bellabex.android.core.utils.SdkLog;

/**
 * Fills token placeholders in basket items and content. One factory serves every call, so IDs set
 * by one call stay in it until the next call overwrites them. Player values are read once, when
 * this replacer is built.
 */
public class ItemTokenReplacer {

    private final TokenReplacerFactory mFactory = new TokenReplacerFactory();

    /**
     * Callers have already checked that item and its details are non-null. Fields not listed below
     * keep the values the builders took from item.
     */
    private Content replaceContentInternal(Content item) {
        // Make a copy of the content object passed in
        final ContentImpl.Builder contentBuilder = ContentImpl.Builder();
        contentBuilder.from(item);

        // Replace all tokens in details
        final ContentDetails details = item.getDetails();
        final ContentDetailsImpl.Builder detailsBuilder = ContentDetailsImpl.Builder();
        detailsBuilder.from(item.getDetails());
        detailsBuilder.withDescription(mFactory.replaceTokens(details.getDescription()));
        detailsBuilder.withTitle(mFactory.replaceTokens(details.getTitle()));
        detailsBuilder.withShortDescription(mFactory.replaceTokens(details.getShortDescription()));
        detailsBuilder.withContentData(mFactory.replaceTokens(details.getContentData()));

        // Replace all tokens in share messages
        detailsBuilder.withWechatText(mFactory.replaceTokens(details.getWechatText()));
        detailsBuilder.withWechatTitle(mFactory.replaceTokens(details.getWechatTitle()));
        detailsBuilder.withTwMessage(mFactory.replaceTokens(details.getTwMessage()));
        detailsBuilder.withNotificationMessage(mFactory.replaceTokens(details.getNotificationMessage()));
        detailsBuilder.withFbCaption(mFactory.replaceTokens(details.getFbCaption()));
        detailsBuilder.withFbDescription(mFactory.replaceTokens(details.getFbDescription()));
        detailsBuilder.withFbLink(mFactory.replaceTokens(details.getFbLink()));
        detailsBuilder.withFbName(mFactory.replaceTokens(details.getFbName()));
        detailsBuilder.withCalendarText(mFactory.replaceTokens(details.getCalendarText()));

        // Assign the token replaced details back to the content
        contentBuilder.withDetails(detailsBuilder.build());

        return contentBuilder.build();
    }

    public BasketItem replaceWithBasketItem(BasketItem item) {
        BasketItem resultItem = item;

        // Details and content are both required because setBasketItem reads the score from details
        // and the content ID from content. Invalid input is logged and returned as it came.
        if (item == null || item.getContent() == null || item.getDetails() == null) {
            SdkLog.w("Invalid item passed to replacer: " + item);
        } else {
            // Make a copy of the basket item passed in
            final BasketItemImpl.Builder basketBuilder = BasketItemImpl.Builder();
            basketBuilder.from(item);

            // Take the score, basket id and content id from the basket item
            mFactory.setBasketItem(item);

            // Replace any custom tokens in content
            final Content content = item.getContent();
            basketBuilder.withContent(replaceContentInternal(content));

            // Put the content update back to basket item
            resultItem = basketBuilder.build();
        }

        return resultItem;
    }

    public Content replaceWithContent(Content content, String basketId, String score) {
        Content resultContent = content;

        // Invalid input is logged and returned as it came.
        if (content == null || content.getDetails() == null) {
            SdkLog.w("Invalid content passed to replacer: " + content);
        } else {
            // Set the IDs we care about for adding to URLs: these won't be in Content since no
            // basket item
            mFactory.setContentId(content.getId());
            // A null basket ID or score turns its token into empty text.
            mFactory.setBasketId(basketId);
            mFactory.setCampaignScore(score);

            resultContent = replaceContentInternal(content);
        }

        return resultContent;
    }

}
