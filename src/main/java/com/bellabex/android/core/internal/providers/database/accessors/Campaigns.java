/*
 * Typed accessor for campaigns that ties the Accessor base to the CampaignContract table. Clearing
 * and listing call the contract directly with a writable or readable connection from the base. Id
 * lookup and both upsert forms go through the base class's generic helpers, with this contract
 * supplied as the target table.
 */
package com.bellabex.android.core.internal.providers.database.accessors;

import android.database.sqlite.SQLiteOpenHelper;

import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.core.internal.providers.database.additional.InsertionContext;
import com.bellabex.android.core.internal.providers.database.contracts.CampaignContract;

import java.util.Collection;
import java.util.List;

public class Campaigns extends Accessor<Campaign> {
    private final CampaignContract mTable;

    public Campaigns(final SQLiteOpenHelper helper, final CampaignContract table) {
        super(helper, table.getTableName());
        mTable = table;
    }

    @Override
    public void clearData() {
        // Empties the whole campaign table, with no filter on origin or id.
        mTable.deleteAll(getWritableDb());
    }

    @Override
    public List<Campaign> getAll() {
        return mTable.getAll(getReadableDb());
    }

    @Override
    public Campaign getForId(final String id) {
        return getForIdInternal(mTable, id);
    }

    @Override
    public long upsert(final Campaign provider, final InsertionContext<Campaign> insertionContext) {
        return upsertCommon(mTable, provider, insertionContext);
    }

    /**
     * The bulk form returns nothing, unlike the single-item form, which returns the value from
     * upsertCommon.
     */
    @Override
    public void upsert(final Collection<Campaign> providers, final InsertionContext<Campaign> insertionContext) {
        upsertCommon(mTable, providers, insertionContext);
    }
}
