/*
 * Use case that fetches the favorites list for the application id the UseCase base supplies
 * through getAppId.
 */
package com.bellabex.android.app.data.api.bellabex.usecases;

import com.bellabex.android.app.data.api.bellabex.BellabexApiFactory;
import com.bellabex.android.app.data.api.bellabex.UseCase;
import com.bellabex.android.app.data.api.bellabex.models.FavoriteResponse;

public class GetFavorites extends UseCase<FavoriteResponse> {
    @Override
    protected FavoriteResponse perform() {
        return BellabexApiFactory.getApi().favorite(getAppId());
    }
}
