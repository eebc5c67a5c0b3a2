/*
 * Loads the cinemas showing one movie near a given location. loadData first checks that the device
 * is online and that the location is usable, reporting a specific UI error for each failed check,
 * and only then calls loadDataPostValidation. That method asks the movie service for showtimes at
 * the location and keeps the cinemas that CinemaLogic.getValid returns. It stamps each with its
 * straight-line distance in kilometres, sorts them and passes them to notifySuccess. The movie id
 * and location are fixed at construction, so one instance serves one movie and place.
 */
package com.bellabex.android.app.data.loader.feed;

import android.app.Activity;

import com.bellabex.android.app.data.loader.feed.base.DataFeedLoaderAbstract;
import com.bellabex.android.app.ui.core.common.error.UiDataLoadErrorFactory;
import com.bellabex.android.app.util.location.model.Location;
import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.model.showtimes.Cinema;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.services.movies.CiniKitMovieService;
import com.bellabex.android.core.utils.NetworkUtils;
import com.bellabex.android.ui.logic.CinemaLogic;
import com.bellabex.android.ui.model.MovieFeedMovie;

import java.util.Collections;
import java.util.List;

public class CinemaDataLoader extends DataFeedLoaderAbstract<Cinema> {

    private final String mMovieId;
    private final Location mLocation;

    /**
     * Only the movie's id is kept. The location may be null, and loadData then reports a
     * location-services error instead of querying.
     */
    public CinemaDataLoader(final Activity activity, MovieFeedMovie movie, Location location) {
        super(activity);
        mMovieId = movie.getId();
        mLocation = location;
    }

    @Override
    public void loadData(final CiniKitLoaderStrategy... strategies) {
        // Connectivity is checked before location, so an offline device with no location gets the
        // offline error.
        if (NetworkUtils.isConnected(getActivity())) {
            if (mLocation != null && mLocation.isValid()) {
                loadDataPostValidation();
            }
            else {
                notifyError(UiDataLoadErrorFactory.createLocationServicesNeededError(getActivity()));
            }
        }
        else {
            notifyError(UiDataLoadErrorFactory.createDeviceOfflineError(getActivity()));
        }
    }

    @Override
    public void loadData() {
        loadData(CiniKitLoaderStrategy.NETWORK);
    }

    /**
     * This method is public and does no checks of its own. Callers that bypass loadData must
     * ensure mLocation is non-null, or getLatitude throws a NullPointerException.
     */
    public void loadDataPostValidation() {
        CiniKitMovieService movieService = (CiniKitMovieService) BellabexSdk.getService(Service.MOVIE_FEED);

        // The coordinates are narrowed to float, and the service call below takes them in
        // longitude, latitude order.
        Float lat = (float) mLocation.getLatitude();
        Float lon = (float) mLocation.getLongitude();

        // Prepare calc
        final android.location.Location cinemaLocation = new android.location.Location("cinemaLocation");
        final android.location.Location myLocation = new android.location.Location("myLocation");
        myLocation.setLatitude(lat.floatValue());
        myLocation.setLongitude(lon.floatValue());

        movieService.getShowTimes(mMovieId, lon, lat, new CiniKitObjectCallback<List<Cinema>>() {
            @Override
            public void onFailure(BellabexError error) {
                notifyError(UiDataLoadErrorFactory.createError(getActivity(), error));
            }

            @Override
            public void onSuccess(BellabexDeliverable<List<Cinema>> deliverable) {
                List<Cinema> cinemas = CinemaLogic.getValid(deliverable.getContent());

                for (Cinema o : cinemas) {
                    // A single cinemaLocation object is reused for every cinema. This works
                    // because each distance is computed before the next pass overwrites the
                    // coordinates. Location.distanceTo returns metres, so the division by 1000
                    // gives kilometres: 2500 m becomes 2.5.
                    cinemaLocation.setLatitude(o.getLat().floatValue());
                    cinemaLocation.setLongitude(o.getLon().floatValue());

                    // Distance in kilometres
                    o.setDistance(myLocation.distanceTo(cinemaLocation) / 1000f);
                }

                // Sorts by Cinema's natural ordering, after every distance has been set.
                Collections.sort(cinemas);

                notifySuccess(cinemas);
            }
        });
    }

    @Override
    public void loadLiveData() {
        // Live loads use the network only, just like loadData().
        loadData(CiniKitLoaderStrategy.NETWORK);
    }

}
