/*
 * Feed loader typed on GoodieItem that builds an asset reader, debug prefs and a basket converter
 * from the activity, as GoodiesDataLoader does. loadData() requests the network only, and
 * loadLiveData() routes to loadData(), so both entry points reach the strategy-taking loadData,
 * which looks up the basket service.
 */
package com.bellabex.android.app.data.loader.feed;

import android.app.Activity;

import com.bellabex.android.app.data.converter.basket.BasketFeedConverter;
import com.bellabex.android.app.data.loader.feed.base.DataFeedLoaderAbstract;
import com.bellabex.android.app.optional.prefs.DebugPrefsImpl;
import com.bellabex.android.app.util.DebugPrefs;
import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.utils.AssetReader;
import com.bellabex.android.ui.model.GoodieItem;

public class NortarenDataLoader extends DataFeedLoaderAbstract<GoodieItem> {

    private final AssetReader mAssetReader;
    private final DebugPrefs mDebugPrefs;
    private final BasketFeedConverter mConverter;

    public NortarenDataLoader(final Activity activity) {
        super(activity);
        mAssetReader = new AssetReader(activity);
        mDebugPrefs = new DebugPrefsImpl(activity);

        mConverter = new BasketFeedConverter(activity);
    }

    @Override
    public void loadData(final CiniKitLoaderStrategy... strategies) {
        CiniKitBasketService basketService = (CiniKitBasketService) BellabexSdk.getService(Service.BASKET);
    }

    @Override
    public void loadData() {
        // Network only, unlike the local-then-network default in GoodiesDataLoader.
        loadData(CiniKitLoaderStrategy.NETWORK);
    }

    @Override
    public void loadLiveData() {
        // Live loads reuse the same network-only path.
        loadData();
    }

}
