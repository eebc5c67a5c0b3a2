/*
 * Wraps a single basket item as a goodie item with no filtering, unlike the feed converter, which
 * drops invalid and deleted items.
 */
package com.bellabex.android.app.data.converter.basket;

import android.content.Context;

import com.bellabex.android.app.data.converter.Converter;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.ui.model.GoodieItem;

public class BasketItemConverter implements Converter<GoodieItem> {

    public BasketItemConverter(Context context) { }

    public GoodieItem convert(BasketItem basketItem) {
        return new GoodieItem(basketItem);
    }
}
