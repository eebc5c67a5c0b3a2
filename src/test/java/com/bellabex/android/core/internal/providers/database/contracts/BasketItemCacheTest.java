package com.bellabex.android.core.internal.providers.database.contracts;

import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.core.internal.parsers.CiniKitGson;
import com.bellabex.android.core.internal.providers.database.BellabexDatabase;
import com.bellabex.android.core.internal.providers.database.accessors.BasketItems;
import com.bellabex.android.core.internal.providers.database.cache.InMemoryCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The basket's memory cache against a read that races a write: the read runs on a fetcher thread,
 * the write on the persister's.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketItemCacheTest {

    private static BasketItem item(String id) {
        return CiniKitGson.get().fromJson("{\"details\":{\"serialNo\":\"" + id + "\",\"status\":\"ACTIVE\"},"
                + "\"basketId\":{\"serialId\":7}}", BasketItem.class);
    }

    @Test
    public void aReadBegunBeforeAWriteLeavesNoStaleListCached() {
        BellabexDatabase.setContext(RuntimeEnvironment.getApplication());
        final BasketItems items = BellabexDatabase.getInstance().getBasketItems();
        final BasketItem first = item("first");
        items.upsert(first, null);

        // The reader finds no cached list and reads the table as it is before the write...
        final InMemoryCache<BasketItem> cache = new BasketItemContract().getMemoryCache();
        assertFalse(cache.isPopulated());
        items.upsert(item("second"), null);
        // ...and hands what it read to the cache after the writer dropped it.
        cache.set(Collections.singletonList(first));

        assertNotNull(items.getForId("second"));
        assertEquals(2, items.getAll().size());
    }
}
