/*
 * Maps basket items to the basket_item table, with a read path that is served from the in-memory
 * cache when the cache holds items and from the json column otherwise. getAll fills the cache on a
 * database read, and getForId reuses that cache through getAll. Every result passes through
 * validateResults, which drops null entries and runs each item through the basket validator. The
 * loadContentValue methods fill the extra status and content-type columns and put each unknown or
 * missing value under a default name.
 */
package com.bellabex.android.core.internal.providers.database.contracts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.basket.status.BasketItemStatus;
import com.bellabex.android.common.model.basket.status.BasketSyncStatus;
import com.bellabex.android.common.model.content.types.ContentActionType;
import com.bellabex.android.common.model.content.types.ContentType;
import com.bellabex.android.core.internal.parsers.CiniKitGson;
import com.bellabex.android.core.internal.providers.database.additional.InsertionContext;
import com.bellabex.android.core.internal.providers.database.definitions.DbColumn;
import com.bellabex.android.core.internal.providers.database.definitions.DbInteger;
import com.bellabex.android.core.internal.providers.database.definitions.DbText;
import com.bellabex.android.core.services.basket.internal.utils.BasketUtils;
import com.bellabex.android.core.services.basket.internal.utils.BasketValidationUtils;

import java.util.ArrayList;
import java.util.List;

public final class BasketItemContract extends DbTable<BasketItem> {

    public static final String TABLE_NAME = "basket_item";

    private static final String SERVER_ID = "server_id";

    private static final String ACTIVE_STATUS = "active_status";

    private static final String SYNC_STATUS = "sync_status";

    private static final String CONTENT_TYPE = "content_type";

    private static final String CONTENT_ACTION_TYPE = "content_action_type";

    /**
     * The table's extra columns, joined by joinWithBase; loadContentValue below writes a value for
     * each of these five.
     */
    private static final List<DbColumn> COLUMNS = joinWithBase(
            new DbInteger(SERVER_ID),
            new DbText(ACTIVE_STATUS),
            new DbText(SYNC_STATUS),
            new DbText(CONTENT_TYPE),
            new DbText(CONTENT_ACTION_TYPE)
    );

    @Override
    public List<BasketItem> getAll(final SQLiteDatabase db) {
        final List<BasketItem> retVal;

        // A populated cache skips the query. An empty table leaves the cache empty, so every later
        // call queries again.
        if (getMemoryCache().isPopulated()) {
            retVal = getMemoryCache().get();
        } else {
            retVal = new ArrayList<>();

            final Cursor cursor = db.query(getTableName(), new String[]{"json"}, null, null, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex("json");

            cursor.moveToFirst();

            // Each row's json text is parsed back into a BasketItem, in cursor order.
            while (!cursor.isAfterLast()) {
                retVal.add(CiniKitGson.get().fromJson(cursor.getString(columnIndex), BasketItem.class));
                cursor.moveToNext();
            }

            cursor.close();

            // The cache stores the items as parsed, before validation, so validation runs again on
            // every read.
            getMemoryCache().set(retVal);
        }

        // Cached and freshly read lists both go through validation, so the caller gets a new list
        // each time.
        return validateResults(retVal);
    }

    @Override
    public List<DbColumn> getColumns() {
        return COLUMNS;
    }

    @Override
    public List<BasketItem> getForId(final SQLiteDatabase db, final String id) {
        final List<BasketItem> retVal = new ArrayList<>();

        // With a populated cache, the item is looked up among the validated results of getAll. A
        // null lookup result is removed by the validateResults call below, which leaves an empty
        // list.
        if (getMemoryCache().isPopulated()) {
            final List<BasketItem> cachedItems = getAll(db);
            retVal.add(BasketUtils.getBasketItemForId(cachedItems, id));
        } else {
            // Without a cache, the query matches only the id column and does not fill the cache.
            final Cursor cursor = db.query(getTableName(), new String[]{"json"}, "id=?", new String[]{id}, null, null, null);

            retVal.addAll(extractCursorToList(cursor, BasketItem.class));
        }

        return validateResults(retVal);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    @SuppressWarnings("StringEquality")
    public void loadContentValue(final ContentValues cv, final BasketItem item) {
        cv.put(SERVER_ID, item.getServerId());

        // A missing status is stored as UNKNOWN, so the column is never left null by this method.
        if (item.getDetails().getStatusEnum() == null) {
            cv.put(ACTIVE_STATUS, BasketItemStatus.UNKNOWN.toString());
        } else {
            cv.put(ACTIVE_STATUS, item.getDetails().getStatusEnum().toString());
        }

        // Items with no sync status are stored as NOT_SYNCED.
        if (item.getSyncStatus() == null) {
            cv.put(SYNC_STATUS, BasketSyncStatus.NOT_SYNCED.toString());
        } else {
            cv.put(SYNC_STATUS, item.getSyncStatus().toString());
        }

        // If the content or its details are missing, both type columns get UNKNOWN together. For
        // example, content with null details stores UNKNOWN/UNKNOWN.
        if (item.getContent() == null || item.getContent().getDetails() == null) {
            cv.put(CONTENT_ACTION_TYPE, ContentActionType.UNKNOWN.toString());
            cv.put(CONTENT_TYPE, ContentType.UNKNOWN.toString());
        } else {
            cv.put(CONTENT_ACTION_TYPE, item.getContent().getDetails().getActionTypeEnum().toString());
            cv.put(CONTENT_TYPE, item.getContent().getDetails().getContentTypeEnum().toString());
        }
    }

    /**
     * Basket items need no insertion context, so the context is ignored.
     */
    @Override
    protected void loadContentValue(final ContentValues cv, final BasketItem item, final InsertionContext<BasketItem> insertionContext) {
        loadContentValue(cv, item);
    }

    /**
     * Null items are skipped, and each remaining item is replaced by the validator's result.
     */
    private static List<BasketItem> validateResults(final List<BasketItem> items) {
        final List<BasketItem> validatedItems = new ArrayList<>();

        for (BasketItem item : items) {
             if (item != null) {
                 validatedItems.add(BasketValidationUtils.validateItem(item));
             }
        }

        return validatedItems;
    }
}
