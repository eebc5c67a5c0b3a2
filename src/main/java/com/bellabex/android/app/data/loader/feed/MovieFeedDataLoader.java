/*
 * Loads the movie feed from the SDK's movie service, converts it into MovieFeedBlock rows and
 * marks favourites before handing the rows to the base class. Both loadData variants end in the
 * protected notifySuccess(deliverable) overload. That overload converts the feed, fetches
 * favourites through the GetFavorites use case and calls the base notifySuccess(List) from the Rx
 * subscriber. The favourite ids are also written to the movies table in BellabexDatabase, so the
 * feed rows and the stored movies are marked from the same response.
 */
package com.bellabex.android.app.data.loader.feed;

import android.app.Activity;

import com.bellabex.android.app.data.api.bellabex.models.FavoriteResponse;
import com.bellabex.android.app.data.api.bellabex.usecases.GetFavorites;
import com.bellabex.android.app.data.converter.moviefeed.filters.movieblocks.MovieFeedConverter;
import com.bellabex.android.app.data.loader.feed.base.DataFeedLoaderAbstract;
import com.bellabex.android.app.ui.core.common.error.UiDataLoadErrorFactory;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.kit.CiniKitStrategyManagerImpl;
import com.bellabex.android.common.model.movies.MovieFeed;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.database.BellabexDatabase;
import com.bellabex.android.core.internal.providers.database.accessors.Movies;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.services.movies.CiniKitMovieService;
import com.bellabex.android.ui.model.MovieFeedBlock;
import com.bellabex.android.ui.model.MovieFeedMovie;

import java.util.Arrays;
import java.util.List;

import rx.Subscriber;

public class MovieFeedDataLoader extends DataFeedLoaderAbstract<MovieFeedBlock> {

    private final MovieFeedConverter mConverter;

    public MovieFeedDataLoader(final Activity activity) {
        super(activity);

        mConverter = new MovieFeedConverter(activity);
    }

    /**
     * The caller picks the strategies explicitly; loadLiveData uses this with the network first.
     */
    @Override
    public void loadData(final CiniKitLoaderStrategy... strategies) {
        AppLog.d("MovieFeed: Will load data now with strategies " + Arrays.toString(strategies));

        CiniKitMovieService movieService = (CiniKitMovieService) BellabexSdk.getService(Service.MOVIE_FEED);
        movieService.loadMovieFeed(new CiniKitStrategyManagerImpl(strategies), new CiniKitObjectCallback<MovieFeed>() {
            @Override
            public void onFailure(BellabexError error) {
                notifyError(UiDataLoadErrorFactory.createError(getActivity(), error));
            }

            @Override
            public void onSuccess(BellabexDeliverable<MovieFeed> deliverable) {
                //Parse and notify
                notifySuccess(deliverable);
            }
        });
    }

    /**
     * Leaves the strategy choice to the SDK by calling the loadMovieFeed overload that takes no
     * strategy manager.
     */
    @Override
    public void loadData() {
        AppLog.d("MovieFeed: Will load data now with SDK controlled strategies");
        CiniKitMovieService movieService = (CiniKitMovieService) BellabexSdk.getService(Service.MOVIE_FEED);
        movieService.loadMovieFeed(new CiniKitObjectCallback<MovieFeed>() {
            @Override
            public void onFailure(BellabexError error) {
                notifyError(UiDataLoadErrorFactory.createError(getActivity(), error));
            }

            @Override
            public void onSuccess(BellabexDeliverable<MovieFeed> deliverable) {
                //Parse and notify
                notifySuccess(deliverable);
            }
        });
    }

    /**
     * Overloads the base notifySuccess. A deliverable argument resolves to this method, while the
     * List calls inside the subscriber resolve to the base method, so there is no recursion. The
     * conversion runs before favourites are requested, and the result is captured as final for the
     * subscriber.
     */
    protected void notifySuccess(BellabexDeliverable<MovieFeed> deliverable) {
        final List<MovieFeedBlock> items = mConverter.convert(deliverable.getContent());

        // Fetch the favorites and apply them before notifying; on failure the items are delivered unchanged
        new GetFavorites().performAndObserve()
                .subscribe(new Subscriber<FavoriteResponse>() {
                    // Nothing is delivered on completion. The items reach the base class only from
                    // onNext or onError, and each onNext delivers them again.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        notifySuccess(items);
                    }

                    @Override
                    public void onNext(FavoriteResponse favoriteResponse) {
                        // Apply favorites to items
                        checkFavorite(favoriteResponse, items);

                        // Return the result
                        notifySuccess(items);
                    }
                });
    }

    /**
     * Has two effects. First, each returned id is flagged as a feed favourite in the database, and
     * here flags are only ever set to true. Second, every movie in every block gets a flag equal
     * to its membership in the list. With favourites [a, b], movie b is marked true and movie c
     * false. List.contains scans linearly, so the cost grows with favourites times movies.
     */
    private void checkFavorite(FavoriteResponse favoriteResponse, List<MovieFeedBlock> items) {
        List<String> favoritesIds = favoriteResponse.getFavorites();

        Movies moviesDb = BellabexDatabase.getInstance().getMovies();
        for (String id : favoritesIds) {
            moviesDb.setFeedFavorite(id, true);
        }

        for (MovieFeedBlock o : items) {
            List<MovieFeedMovie> movies = o.getItems();

            // Set favorites
            for (MovieFeedMovie movie : movies) {
                movie.setFavorite(favoritesIds.contains(movie.getId()));
            }
        }
    }

    @Override
    public void loadLiveData() {
        // Asks for the network first, then local, which is the reverse of the default order the
        // other feed loaders use.
        loadData(CiniKitLoaderStrategy.NETWORK, CiniKitLoaderStrategy.LOCAL);
    }

}
