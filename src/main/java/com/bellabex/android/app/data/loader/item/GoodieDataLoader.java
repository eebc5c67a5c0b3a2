/*
 * Loads one basket item by id through the SDK basket service and passes it to the loader's
 * callback as a GoodieItem. loadData starts an asynchronous request. On success, its callback
 * converts the returned BasketItem with the converter built in the constructor and calls
 * notifySuccess. On failure, it turns the SDK error into a UI error with UiDataLoadErrorFactory
 * and calls notifyError. The base class then delivers either result.
 */
package com.bellabex.android.app.data.loader.item;

import android.app.Activity;

import com.bellabex.android.app.data.converter.basket.BasketItemConverter;
import com.bellabex.android.app.data.loader.item.base.DataItemLoaderAbstract;
import com.bellabex.android.app.ui.core.common.error.UiDataLoadErrorFactory;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.ui.model.GoodieItem;

public class GoodieDataLoader extends DataItemLoaderAbstract<GoodieItem> {

    /**
     * Built once from the activity and reused for every response this loader receives.
     */
    private final BasketItemConverter mConverter;

    public GoodieDataLoader(Activity activity) {
        super(activity);
        mConverter = new BasketItemConverter(activity);
    }

    @Override
    public void loadData(final String id) {
        // The SDK hands back a general service object for the BASKET key, so it is cast to the
        // basket service type; any other type would throw ClassCastException.
        final CiniKitBasketService service =
            (CiniKitBasketService) BellabexSdk.getService(Service.BASKET);
        service.getBasketItemForId(id, new CiniKitObjectCallback<BasketItem>() {

            @Override
            public void onFailure(BellabexError error) {
                // The activity is passed so the factory can build the UI error from it.
                notifyError(UiDataLoadErrorFactory.createError(getActivity(), error)); //NOSONAR
            }

            @Override
            public void onSuccess(BellabexDeliverable<BasketItem> deliverable) {
                GoodieItem item = mConverter.convert(deliverable.getContent());
                notifySuccess(item);
            }
        });
    }
}
