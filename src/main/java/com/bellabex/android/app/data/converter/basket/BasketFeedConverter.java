/*
 * Turns a basket into display items: each basket item is wrapped, and only items that have content
 * and aren't marked deleted are kept. Skipped items are logged at debug level.
 */
package com.bellabex.android.app.data.converter.basket;

import android.content.Context;

import com.bellabex.android.app.data.converter.Converter;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.status.BasketItemStatus;
import com.bellabex.android.ui.model.GoodieItem;

import java.util.ArrayList;
import java.util.List;

public class BasketFeedConverter implements Converter<GoodieItem> {

    /**
     * The context is accepted but not stored.
     */
    public BasketFeedConverter(Context context) { }

    /**
     * Keeps basket order, and an empty basket gives an empty list. Example: a normal item, a
     * deleted one and one without content give a one-element list.
     */
    public List<GoodieItem> convert(Basket basket) {
        final List<GoodieItem> goodieItems = new ArrayList<>();

        for (final BasketItem basketItem : basket.getBasketItems()) {
            final GoodieItem goodieItem = new GoodieItem(basketItem);
            addIfValid(goodieItem, goodieItems);
        }

        return goodieItems;
    }

    /**
     * Missing content is checked before deleted status, so an item that is both is logged as
     * invalid.
     */
    private static void addIfValid(GoodieItem item, List<GoodieItem> list) {
        if (item != null) {
            if (item.getContentItem() == null) {
                AppLog.d("GoodieItem '" + item.getTitle() + "' is invalid");
            } else if (item.getBasketItemStatus() == BasketItemStatus.DELETED) {
                AppLog.d("GoodieItem '" + item.getTitle() + "' is deleted");
            } else {
                list.add(item);
            }
        }
    }
}
