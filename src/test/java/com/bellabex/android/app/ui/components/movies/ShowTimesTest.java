/*
 * Robolectric tests of the show-times tab of the movie details screen, covering dates,
 * nearest-first cinemas, times, booking links, cinema search and the cinema map. Most tests first
 * call locateDevice, which grants location permissions and sets a last known GPS location, then
 * open movie 1001 and take its MovieShowTimesFragment. The tab's three recycler lists (dates,
 * cinemas and times) are read through MovieScreens.items with a view id and a minimum count, which
 * waits until the adapter holds that many. Taps on a list are followed by idling the main looper
 * so the dependent lists refresh before they are read. The last test skips locateDevice to reach
 * the tab's error state.
 */
package com.bellabex.android.app.ui.components.movies;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bellabex.android.app.Await;
import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.components.movies.moviedetails.MovieDetailsActivity;
import com.bellabex.android.app.ui.components.movies.moviedetails.showtimes.CinemaMapActivity;
import com.bellabex.android.app.ui.components.movies.moviedetails.showtimes.MovieShowTimesFragment;
import com.bellabex.android.app.ui.components.movies.moviedetails.showtimes.search.CinemaSearchActivity;
import com.bellabex.android.app.ui.components.movies.moviedetails.showtimes.search.CinemaSearchFragment;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactoryImpl;
import com.bellabex.android.common.model.showtimes.Cinema;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowTimesTest {

    private IntentFactoryImpl intents;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        intents = MovieScreens.startApp();
    }

    /** Puts the device beside the Riverside cinema, with the location permission granted. */
    private static void locateDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5070);
        here.setLongitude(-0.1270);
        // Stamping the location with the current time makes it a recent reading.
        here.setTime(System.currentTimeMillis());
        // The GPS provider is enabled before its last known location is set, so the location is
        // reported for an active provider.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Goes through MovieScreens.details, so the feed has loaded and the details tabs exist before
     * the fragment lookup.
     */
    private MovieShowTimesFragment showTimes(String movieId) throws Exception {
        return MovieScreens.fragment(MovieScreens.details(intents, movieId), MovieShowTimesFragment.class, 0);
    }

    private static List<String> names(List<Cinema> cinemas) {
        List<String> names = new ArrayList<>();
        for (Cinema cinema : cinemas) names.add(cinema.getName());
        return names;
    }

    @Test
    public void showTimesListDatesCinemasNearestFirstAndTimes() throws Exception {
        locateDevice();
        MovieShowTimesFragment fragment = showTimes("1001");
        // With a min of 1, items waits for the first date and then returns the whole adapter: five
        // dates, starting with today in the default time zone.
        List<LocalDate> dates = MovieScreens.items(fragment, R.id.movie_air_dates, 1);
        assertEquals(5, dates.size());
        assertEquals(new LocalDate(), dates.get(0));
        // Cinemas come nearest first to the position set in locateDevice.
        assertEquals(Arrays.asList("Riverside Picturehouse", "Southbank Multiplex", "Northgate Cinema"),
                names(MovieScreens.<Cinema>items(fragment, R.id.cinemas, 1)));
        assertEquals(Arrays.asList(new LocalTime(14, 30), new LocalTime(18, 0), new LocalTime(20, 45)),
                MovieScreens.items(fragment, R.id.movie_show_times, 1));
    }

    /** Selects tomorrow, whose shows have not started yet, and returns its times. */
    private static RecyclerView tomorrowsTimes(MovieShowTimesFragment fragment) throws Exception {
        // The test waits for today's times before tapping date row 1, and idles the looper
        // afterwards so the times list shows tomorrow's entries.
        MovieScreens.items(fragment, R.id.movie_show_times, 1);
        ((RecyclerView) fragment.getView().findViewById(R.id.movie_air_dates)).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) fragment.getView().findViewById(R.id.movie_show_times);
    }

    @Test
    public void tappingATimeOpensTheBookingLink() throws Exception {
        locateDevice();
        MovieShowTimesFragment fragment = showTimes("1001");
        // Row 0 is tomorrow's first time; the started intent must view a booking URL on the local
        // server.
        tomorrowsTimes(fragment).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = MovieScreens.nextStarted("booking");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().startsWith("http://127.0.0.1:18765/booking/"));
    }

    @Test
    public void aBookingLinkThatCannotBeFetchedBringsTheTimesBack() throws Exception {
        locateDevice();
        MovieShowTimesFragment fragment = showTimes("1001");
        RecyclerView times = tomorrowsTimes(fragment);
        // The server is stopped only after the times have loaded, so only the booking fetch fails.
        BackendServer.stop();
        times.findViewHolderForAdapterPosition(0).itemView.performClick();
        final View container = fragment.getView().findViewById(R.id.movie_show_times_container);
        final View progress = fragment.getView().findViewById(R.id.cm_std_progress);
        // Each poll advances the main looper by 1.2 seconds so the fade runs; it passes once the
        // times are fully shown again and the progress view is hidden.
        Await.until("times shown again", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
            return container.getAlpha() == 1f && progress.getAlpha() == 0f;
        });
    }

    @Test
    public void anotherDateSelectsItsFirstCinemaWithItsTimesAndMap() throws Exception {
        locateDevice();
        MovieShowTimesFragment fragment = showTimes("1001");
        // Waiting for two cinemas allows the test to select the second one before it changes the
        // date.
        MovieScreens.items(fragment, R.id.cinemas, 2);
        ((RecyclerView) fragment.getView().findViewById(R.id.cinemas)).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((RecyclerView) fragment.getView().findViewById(R.id.movie_air_dates)).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the date changes, the times and the map's first marker belong to Riverside
        // Picturehouse again, not to the cinema that was tapped.
        assertEquals(Arrays.asList(new LocalTime(14, 30), new LocalTime(18, 0), new LocalTime(20, 45)),
                MovieScreens.items(fragment, R.id.movie_show_times, 1));
        // The map fragment is a child of the show-times fragment, so it is found through
        // getChildFragmentManager.
        GoogleMap map = ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
        assertEquals("Riverside Picturehouse", map.getMarkers().get(0).getTitle());
    }

    @Test
    public void cinemaSearchFindsACinemaByNameAndSelectsIt() throws Exception {
        locateDevice();
        MovieShowTimesFragment fragment = showTimes("1001");
        // The cinema list must have loaded before the search button is tapped.
        MovieScreens.items(fragment, R.id.cinemas, 1);
        fragment.getView().findViewById(R.id.cinema_search).performClick();
        Intent intent = MovieScreens.nextStarted("cinema search");
        CinemaSearchActivity search = Robolectric.buildActivity(CinemaSearchActivity.class, intent).setup().get();
        CinemaSearchFragment list = MovieScreens.fragment(search, CinemaSearchFragment.class, 0);
        ((EditText) search.findViewById(R.id.search)).setText("northgate");
        assertEquals(Arrays.asList("Northgate Cinema"), names(MovieScreens.<Cinema>items(list, 1)));
        ((RecyclerView) list.getView().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Cinema chosen = shadowOf(search).getResultIntent().getParcelableExtra(CinemaSearchActivity.RESULT_SELECTED_CINEMA);
        assertEquals("Northgate Cinema", chosen.getName());
    }

    @Test
    public void mapShowsTheCinemaAndOpensInMaps() throws Exception {
        locateDevice();
        MovieShowTimesFragment fragment = showTimes("1001");
        // Index 0 is the nearest cinema, Riverside Picturehouse.
        Cinema nearest = MovieScreens.<Cinema>items(fragment, R.id.cinemas, 1).get(0);
        CinemaMapActivity map = Robolectric.buildActivity(CinemaMapActivity.class, intents.getCinemaMapIntent(nearest)).setup().get();
        GoogleMap googleMap = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        assertEquals(1, googleMap.getMarkers().size());
        assertEquals("Riverside Picturehouse", googleMap.getMarkers().get(0).getTitle());
        shadowOf(map).clickMenuItem(R.id.action_open_maps);
        Intent geo = MovieScreens.nextStarted("maps");
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // The geo URI uses the cinema's coordinates, 51.5072,-0.1276, not the device position
        // 51.5070,-0.1270 set by locateDevice, followed by a query starting with the cinema's
        // name.
        assertTrue(geo.getDataString(), geo.getDataString().startsWith("geo:51.5072,-0.1276?q=Riverside"));
    }

    @Test
    public void withoutALocationTheShowTimesTabShowsItsError() throws Exception {
        // Without locateDevice there is no permission and no location, so the test waits until the
        // empty view is fully shown.
        MovieShowTimesFragment fragment = showTimes("1001");
        final android.view.View empty = fragment.getView().findViewById(R.id.empty_view);
        Await.until("error", () -> empty.getAlpha() == 1f);
    }
}
