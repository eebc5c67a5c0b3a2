/*
 * Use case that sends one movie's favorite flag to the API, along with the locale and app id from
 * the base, and returns the reply's status block.
 */
package com.bellabex.android.app.data.api.bellabex.usecases;

import com.bellabex.android.app.data.api.bellabex.BellabexApiFactory;
import com.bellabex.android.app.data.api.bellabex.UseCase;
import com.bellabex.android.app.data.api.bellabex.models.StatusResponse;

public class SetMovieFavorite extends UseCase<StatusResponse> {

    private final String movieId;
    private final boolean status;

    public SetMovieFavorite(String movieId, boolean status) {
        this.movieId = movieId;
        this.status = status;
    }

    @Override
    protected StatusResponse perform() {
        return BellabexApiFactory.getApi().favorite(getLocale(), getAppId(), movieId, status);
    }
}
