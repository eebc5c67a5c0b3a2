/*
 * Maps campaigns to the campaign table, keeping the type and the start and end dates in their own
 * columns next to the stored json. getAll answers from the in-memory cache when it is populated
 * and otherwise parses every json row. This class only reads the cache and never writes to it.
 * Missing dates are stored at the extreme ends of the long range, so integer comparisons on the
 * columns treat them as open-ended.
 */
package com.bellabex.android.core.internal.providers.database.contracts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.core.internal.parsers.CiniKitGson;
import com.bellabex.android.core.internal.providers.database.additional.InsertionContext;
import com.bellabex.android.core.internal.providers.database.definitions.DbColumn;
import com.bellabex.android.core.internal.providers.database.definitions.DbInteger;
import com.bellabex.android.core.internal.providers.database.definitions.DbText;
import com.bellabex.android.core.services.campaign.internal.utils.CampaignUtils;

import java.util.ArrayList;
import java.util.List;

public final class CampaignContract extends DbTable<Campaign> {

    public static final String TABLE_NAME = "campaign";

    private static final String TYPE = "type";

    private static final String START_DATE = "start_date";

    private static final String END_DATE = "end_date";

    private static final List<DbColumn> COLUMNS = joinWithBase(
            new DbText(TYPE),
            new DbInteger(START_DATE),
            new DbInteger(END_DATE)
    );

    @Override
    public List<Campaign> getAll(final SQLiteDatabase db) {
        final List<Campaign> retVal;

        // When the cache is empty, every call runs the full query, because nothing here fills the
        // cache.
        if (getMemoryCache().isPopulated()) {
            retVal = getMemoryCache().get();
        } else {
            retVal = new ArrayList<>();

            final Cursor cursor = db.query(getTableName(), new String[]{"json"}, null, null, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex("json");

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                retVal.add(CiniKitGson.get().fromJson(cursor.getString(columnIndex), Campaign.class));
                cursor.moveToNext();
            }

            cursor.close();
        }

        return retVal;
    }

    @Override
    public List<DbColumn> getColumns() {
        return COLUMNS;
    }

    @Override
    public List<Campaign> getForId(final SQLiteDatabase db, final String id) {
        final List<Campaign> retVal = new ArrayList<>();

        // On the cached path the id must parse as a long; Long.valueOf throws
        // NumberFormatException for text such as "abc".
        if (getMemoryCache().isPopulated()) {
            final List<Campaign> cachedItems = getAll(db);
            retVal.add(CampaignUtils.getCampaignForId(cachedItems, Long.valueOf(id)));
        } else {
            // The query also selects end_date next to json, while the cached path above does no
            // such selection.
            final Cursor cursor = db.query(getTableName(), new String[]{"json", END_DATE}, "id=?", new String[]{id}, null, null, null);

            retVal.addAll(extractCursorToList(cursor, Campaign.class));
        }

        return retVal;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    @SuppressWarnings("StringEquality")
    public void loadContentValue(final ContentValues cv, final Campaign item) {
        // The type column takes the name of the campaign type constant.
        cv.put(TYPE, item.getDetails().getCampaignTypeEnum().toString());

        cv.put(START_DATE, getStartDateSafe(item.getDetails().getStartDate()));
        cv.put(END_DATE, getEndDateSafe(item.getDetails().getEndDate()));
    }

    @Override
    protected void loadContentValue(final ContentValues cv, final Campaign item, final InsertionContext<Campaign> insertionContext) {
        loadContentValue(cv, item);
    }

    /**
     * A null end becomes Long.MAX_VALUE, so a campaign with no end sorts after any real end date.
     */
    private static Long getEndDateSafe(final Long endDate) {
        return endDate == null ? Long.MAX_VALUE : endDate;
    }

    /**
     * A null start becomes Long.MIN_VALUE. For example, a null start with an end of 1000 is stored
     * as (MIN_VALUE, 1000), which covers every time up to 1000.
     */
    private static Long getStartDateSafe(final Long startDate) {
        return startDate == null ? Long.MIN_VALUE : startDate;
    }
}
