/*
 * Stateless configuration service that clears persisted SDK data and forwards application id
 * loading, with every operation delegated to the data provider passed in at construction.
 * clearUserData builds on clearData, adding removal of local storage.
 */
package com.bellabex.android.core.services.config;

import android.content.Context;

import com.bellabex.android.common.model.appid.ApplicationId;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.movies.Genre;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.CiniKitDataProvider;
import com.bellabex.android.core.services.containers.CiniKitStatelessService;

public class CiniKitConfigServiceImpl extends CiniKitStatelessService implements CiniKitConfigService {

    public CiniKitConfigServiceImpl(Context context, CiniKitDataProvider dataProvider) {
        super(context, dataProvider);
    }

    @Override
    public void clearData() {
        getDataProvider().getDataPersister().deleteAll(Campaign.class);
        getDataProvider().getDataPersister().deleteAll(Movie.class);
        getDataProvider().getDataPersister().deleteAll(Genre.class);
        getDataProvider().getDataPersister().deleteAll(BasketItem.class);
    }

    @Override
    public synchronized void clearUserData() {
        // Entity records are removed first through clearData, then local storage, so a single call
        // covers both kinds of stored data.
        clearData();
        getDataProvider().getDataPersister().deleteLocalStorage();
    }

    @Override
    public synchronized void loadApplicationIdFromNetwork(
            final CiniKitObjectCallback<ApplicationId> masterCallback
    ) {
        // Passes the callback through unchanged, so when and on which thread it fires is decided
        // by the data provider.
        getDataProvider().loadApplicationIdFromNetwork(masterCallback);
    }
}
