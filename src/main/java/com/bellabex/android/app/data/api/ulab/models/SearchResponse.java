package com.bellabex.android.app.data.api.ulab.models;

import com.bellabex.android.ui.model.BasketDisplayableItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Response model of a search: the items found for the scanned uuid, best match first.
 */
public class SearchResponse {

    @SerializedName("items")
    private List<BasketDisplayableItem> items;

    /**
     * A response without an items array gives an empty list rather than null.
     */
    public List<BasketDisplayableItem> getItems() {
        return items != null ? items : new ArrayList<BasketDisplayableItem>();
    }
}
