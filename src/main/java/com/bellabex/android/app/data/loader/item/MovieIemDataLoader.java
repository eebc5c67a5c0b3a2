/*
 * Loads one movie by id through the SDK movie feed service and passes it to the loader's callback
 * as a MovieFeedMovie. loadData starts an asynchronous request. On success, its callback converts
 * the returned Movie with the converter built in the constructor and calls notifySuccess. On
 * failure, it turns the SDK error into a UI error and calls notifyError. The base class then
 * delivers either result.
 */
package com.bellabex.android.app.data.loader.item;

import android.app.Activity;

import com.bellabex.android.app.data.converter.moviefeed.MovieItemConverter;
import com.bellabex.android.app.data.loader.item.base.DataItemLoaderAbstract;
import com.bellabex.android.app.ui.core.common.error.UiDataLoadErrorFactory;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.services.movies.CiniKitMovieService;
import com.bellabex.android.ui.model.MovieFeedMovie;

public class MovieIemDataLoader extends DataItemLoaderAbstract<MovieFeedMovie> {

    /**
     * Built once from the activity and reused for every response this loader receives.
     */
    private final MovieItemConverter mConverter;

    public MovieIemDataLoader(Activity activity) {
        super(activity);
        mConverter = new MovieItemConverter(activity);
    }

    @Override
    public void loadData(final String id) {
        // The service object returned for MOVIE_FEED is cast to the movie service type; any other
        // type would throw ClassCastException.
        final CiniKitMovieService service =
                (CiniKitMovieService) BellabexSdk.getService(Service.MOVIE_FEED);
        // The second argument is always passed as false here.
        service.getMovieForId(id, false, new CiniKitObjectCallback<Movie>() {

            @Override
            public void onFailure(BellabexError error) {
                notifyError(UiDataLoadErrorFactory.createError(getActivity(), error)); //NOSONAR
            }

            @Override
            public void onSuccess(BellabexDeliverable<Movie> deliverable) {
                MovieFeedMovie item = mConverter.convert(deliverable.getContent());
                notifySuccess(item);
            }
        });
    }
}
