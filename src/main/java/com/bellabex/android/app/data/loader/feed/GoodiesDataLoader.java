/*
 * Loads the basket through the SDK's basket service and converts it into a list of GoodieItem for
 * the feed. The caller's strategies are wrapped in a CiniKitStrategyManagerImpl and handed to the
 * service, which answers through a callback. On success the Basket is converted with
 * BasketFeedConverter and the list is notified; on failure the error is mapped to a UI load error.
 * loadData() and loadLiveData() both request local, then network.
 */
package com.bellabex.android.app.data.loader.feed;

import android.app.Activity;

import com.bellabex.android.app.data.converter.basket.BasketFeedConverter;
import com.bellabex.android.app.data.loader.feed.base.DataFeedLoaderAbstract;
import com.bellabex.android.app.optional.prefs.DebugPrefsImpl;
import com.bellabex.android.app.ui.core.common.error.UiDataLoadErrorFactory;
import com.bellabex.android.app.util.DebugPrefs;
import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.kit.CiniKitStrategyManagerImpl;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.utils.AssetReader;
import com.bellabex.android.ui.model.GoodieItem;

import java.util.List;

public class GoodiesDataLoader extends DataFeedLoaderAbstract<GoodieItem> {

    private final AssetReader mAssetReader;
    private final DebugPrefs mDebugPrefs;
    private final BasketFeedConverter mConverter;

    public GoodiesDataLoader(final Activity activity) {
        super(activity);
        mAssetReader = new AssetReader(activity);
        mDebugPrefs = new DebugPrefsImpl(activity);

        mConverter = new BasketFeedConverter(activity);
    }

    @Override
    public void loadData(final CiniKitLoaderStrategy... strategies) {
        CiniKitBasketService basketService = (CiniKitBasketService) BellabexSdk.getService(Service.BASKET);

        // The varargs array is passed as is to the strategy manager, so the service receives the
        // strategies in the order the caller gave them; a call with no arguments passes an empty
        // array.
        basketService.loadBellabexBasket(new CiniKitStrategyManagerImpl(strategies), new CiniKitObjectCallback<Basket>() {
            @Override
            public void onFailure(BellabexError error) {
                notifyError(UiDataLoadErrorFactory.createError(getActivity(), error));
            }

            @Override
            public void onSuccess(BellabexDeliverable<Basket> deliverable) {
                //Parse and notify
                List<GoodieItem> goodieItems = mConverter.convert(deliverable.getContent());

                // The converted list is delivered unsorted, in whatever order the converter
                // produces.
                notifySuccess(goodieItems);
            }
        });
    }

    @Override
    public void loadData() {
        // Asks for the local source first, then the network.
        loadData(CiniKitLoaderStrategy.LOCAL, CiniKitLoaderStrategy.NETWORK);
    }

    @Override
    public void loadLiveData() {
        // Live data gets no special treatment and reuses the local-then-network default.
        loadData();
    }

}
