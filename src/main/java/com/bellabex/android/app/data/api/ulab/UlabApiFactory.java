/*
 * Holds a lazily built, process-wide Retrofit client for the search backend and, apart from it, a
 * list of scanned basket items stored as one JSON string in private shared preferences. Readers
 * decode the whole list, callers change it in memory, and writers overwrite the stored string, so
 * each removal or clear ends in a full rewrite.
 */
package com.bellabex.android.app.data.api.ulab;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.parsers.CiniKitGson;
import com.bellabex.android.ui.model.BasketDisplayableItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;

public abstract class UlabApiFactory {

    /**
     * Renaming the file or the key orphans items already saved under the old names.
     */
    private static final String PREFERENCES = "com.bellabex.android.core.preferences";
    private static final String KEY_SCANNED_ITEMS = "scanned_items";

    /**
     * Cached client, built on the first getApi call and reused afterwards.
     */
    private static UlabApi api;

    /**
     * The endpoint is read from the SDK config only when the client is first built; later config
     * changes don't reach the cached client.
     */
    public static UlabApi getApi() {
        if (api == null) {
            final RestAdapter.Builder restAdapterBuilder = new RestAdapter.Builder();
            restAdapterBuilder.setEndpoint(BellabexSdk.getConfig().getAppConfig().getUlabUrl());

            // BASIC keeps headers (Authorization) and bodies out of the log
            restAdapterBuilder.setLogLevel(RestAdapter.LogLevel.BASIC);

            final RestAdapter restAdapter = restAdapterBuilder.build();
            api = restAdapter.create(UlabApi.class);
        }
        return api;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Matches by item UUID, not by object identity, and removes only the first match, so stored
     * items must have a non-null UUID. The list is rewritten even when nothing matched. Example:
     * for stored [A, B, C], where C shares A's UUID, removing C drops A, leaves [B, C] and returns
     * true.
     */
    public static boolean removeItem(Context context, BasketDisplayableItem basketItem) {
        final List<BasketDisplayableItem> displayableItems = getScannedItems(context);

        // -1 means no stored item matched.
        int index = -1;
        for (int i = 0; i < displayableItems.size(); i++) {
            BasketDisplayableItem displayableItem = displayableItems.get(i);
            if (displayableItem.getItemUuid().equals(basketItem.getItemUuid())) {
                index = i;
                break;
            }
        }

        boolean itemRemoved = false;
        if (index != -1) {
            displayableItems.remove(index);
            itemRemoved = true;
        }

        writeScannedItems(context, displayableItems);

        return itemRemoved;
    }

    /**
     * Returns a new empty list when the key is absent or holds an empty string; otherwise decodes
     * the stored JSON with the shared Gson instance.
     */
    public static List<BasketDisplayableItem> getScannedItems(Context context) {
        final String json = getPreferences(context).getString(KEY_SCANNED_ITEMS, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<BasketDisplayableItem>();
        }
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // BasketDisplayableItem objects rather than generic maps.
        return CiniKitGson.get().fromJson(
                json,
                new TypeToken<List<BasketDisplayableItem>>() {
                }.getType()
        );
    }

    /**
     * Replaces the whole stored list.
     */
    public static void writeScannedItems(Context context, List<BasketDisplayableItem> basketDisplayableItems) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();

        final String json = CiniKitGson.get().toJson(basketDisplayableItems);

        editor.putString(KEY_SCANNED_ITEMS, json);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getScannedItems already sees the new list.
        editor.apply();
    }

    /**
     * Stores an empty JSON array instead of removing the key; a later read yields an empty list
     * either way.
     */
    public static void clearScannedItems(Context context) {
        writeScannedItems(context, new ArrayList<BasketDisplayableItem>());
    }
}
