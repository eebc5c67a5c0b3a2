/*
 * Shows, for one movie, the dates it plays, the cinemas showing it on the chosen date and that
 * cinema's times, and opens a booking link when a time is picked. onViewCreated sets up the map,
 * three horizontal lists and a cinema loader. On success the results are grouped by date into
 * cinemasAtDates, which initializeUI, the search button and the selection listeners then read.
 * Selection cascades: a new date refills the cinemas and clicks the first one, a new cinema moves
 * the map marker and refills the times, and a new time requests a booking link while progress and
 * dismiss are shown. The cinema search screen returns its choice through onActivityResult, which
 * selects that cinema in the list.
 */
package com.bellabex.android.app.ui.components.movies.moviedetails.showtimes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bellabex.android.app.R;
import com.bellabex.android.app.data.api.bellabex.models.BookingLinkResponse;
import com.bellabex.android.app.data.api.bellabex.usecases.GetBookingLinkUseCase;
import com.bellabex.android.app.data.loader.feed.CinemaDataLoader;
import com.bellabex.android.app.data.loader.feed.base.DataFeedLoaderAbstract;
import com.bellabex.android.app.data.loader.feed.base.DataFeedLoaderCallback;
import com.bellabex.android.app.ui.components.movies.moviedetails.showtimes.search.CinemaSearchActivity;
import com.bellabex.android.app.ui.core.common.error.UiDataLoadError;
import com.bellabex.android.app.ui.core.common.fragment.BaseFragment;
import com.bellabex.android.app.ui.core.common.recyclerview.adapter.BaseSelectableRecyclerViewAdapter;
import com.bellabex.android.app.ui.utils.ViewUtils;
import com.bellabex.android.app.util.location.LocationFetcher;
import com.bellabex.android.common.model.showtimes.Cinema;
import com.bellabex.android.ui.model.MovieFeedMovie;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

public class MovieShowTimesFragment extends BaseFragment {

    /**
     * Argument key, prefixed with the class name so it cannot clash with other keys in the bundle.
     */
    private static final String EXTRA_CONTENT = MovieShowTimesFragment.class.getName() + ".EXTRA_CONTENT";
    private MovieFeedMovie movie;

    @InjectView(R.id.movie_air_dates) protected RecyclerView movieAirDates;
    @InjectView(R.id.cinemas) protected RecyclerView cinemasRecyclerView;
    @InjectView(R.id.movie_show_times) protected RecyclerView showTimes;
    @InjectView(R.id.cinema_search) protected View searchView;
    @InjectView(R.id.movie_show_times_container) protected LinearLayout showTimesContainer;
    @InjectView(R.id.cm_std_progress) protected ViewGroup progress;
    @InjectView(R.id.empty_view) protected ViewGroup emptyView;
    @InjectView(R.id.dismiss) protected TextView dismiss;

    private DatesAdapter datesAdapter;
    private CinemaAdapter cinemasAdapter;
    private ShowTimesAdapter showTimesAdapter;
    /**
     * Starts as an already-unsubscribed subscription, so onDestroyView and the dismiss listener
     * can call unsubscribe before any booking request without a null check.
     */
    private Subscription getBookingLinkSubscription = Subscriptions.unsubscribed();

    List<Cinema> cinemasList = new ArrayList<>();
    /**
     * Maps each show date to the cinemas with at least one show that day. The TreeSet orders them
     * by Cinema's natural ordering and drops repeats, so a cinema with three shows on one date
     * appears once.
     */
    private Map<LocalDate, SortedSet<Cinema>> cinemasAtDates = new HashMap<>();

    /**
     * Request code for the cinema search screen; onActivityResult only acts on results carrying
     * it.
     */
    private static final int SEARCH_REQUEST_CODE = 67;
    private static final float DEFAULT_MAP_ZOOM = 12;
    SupportMapFragment mapFragment;

    /**
     * Puts the movie in the fragment arguments, where onCreate reads it back. onCreate calls
     * getArguments() without a null check, so the fragment must be created here.
     */
    public static Fragment newInstance(MovieFeedMovie content) {
        Fragment fragment = new MovieShowTimesFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_CONTENT, content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        movie = getArguments().getParcelable(EXTRA_CONTENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result with the search request code is handled; a cancelled or
        // unrelated result is ignored.
        if (requestCode == SEARCH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Cinema selectedCinema = data.getParcelableExtra(CinemaSearchActivity.RESULT_SELECTED_CINEMA);
            // A negative position means the chosen cinema is not in the list currently shown, and
            // nothing happens then.
            final int itemPosition = cinemasAdapter.getItemPosition(selectedCinema);
            if (itemPosition >= 0) {
                cinemasRecyclerView.scrollToPosition(itemPosition);
                // Right after scrolling, the row's view holder may not exist until the list lays
                // out again, so the click is delayed 300 ms. performClick runs the row's click
                // handling as a tap would. If the holder is still missing after the delay, the
                // cinema is not selected.
                cinemasRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CinemaAdapter.Holder cinemaHolder = (CinemaAdapter.Holder)
                                cinemasRecyclerView.findViewHolderForAdapterPosition(itemPosition);
                        if (cinemaHolder != null) {
                            cinemaHolder.itemView.performClick();
                        }
                    }
                }, 300);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_show_times, container, false);
        // Injection must happen here, before onViewCreated touches any of the view fields.
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * Each list scrolls horizontally, and the decoration adds a 10 dp gap to the right of every
     * item.
     */
    private void initializeRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new HorizontalSeparator(10));
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {

        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // getMap() can return null if the map is not ready yet. Location display, disabled
        // gestures and the tap handler are then skipped, while updateMapPosition still places
        // markers through getMapAsync.
        GoogleMap googleMap = mapFragment.getMap();
        if (googleMap != null) {
            CinemaMapUtil.showMyLocationAfterPermissionGranted(getActivity(), googleMap);
            // With gestures off the small map stays fixed; a tap instead opens the full cinema map
            // for the selected cinema, but only once the cinema list has items.
            googleMap.getUiSettings().setAllGesturesEnabled(false);
            googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    if (!cinemasAdapter.dataSetEmpty()) {
                        getIntentDispatcher().openCinemaMap(view, cinemasAdapter.getSelectedItem());
                    }
                }
            });

        }
        // The content and empty views start invisible and offset until show() reveals one of them
        // after loading ends.
        hideBlendsAndMoveThemOutOfScreen();

        // Dismiss starts transparent and is only revealed by showProgressAndHide; a tap cancels a
        // running booking request and returns to the show times.
        dismiss.setOnClickListener(getCancelGettingShowTimeListener());
        dismiss.setAlpha(0);

        // The adapters must exist before the loader starts, because its callback fills them
        // through initializeUI.
        datesAdapter = new DatesAdapter(getActivity());
        cinemasAdapter = new CinemaAdapter(getActivity());
        showTimesAdapter = new ShowTimesAdapter(getActivity());

        initializeRecyclerView(movieAirDates, datesAdapter);
        initializeRecyclerView(cinemasRecyclerView, cinemasAdapter);
        initializeRecyclerView(showTimes, showTimesAdapter);

        LocationFetcher locationFetcher = new LocationFetcher(getActivity());
        DataFeedLoaderAbstract<Cinema> loader = new CinemaDataLoader(getActivity(), movie, locationFetcher.getLatestLocation());
        // The callback is set before loadLiveData() starts the load, so no result can arrive
        // without a listener.
        loader.setCallback(new DataFeedLoaderCallback<Cinema>() {
            @Override
            public void onError(UiDataLoadError error) {
                // The result can arrive after the activity is gone; the UI is then left untouched.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    hideProgressAndShow(emptyView);
                }
            }

            @Override
            public void onSuccess(List<Cinema> results) {
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    // An empty result shows the same empty view as an error.
                    if (results.isEmpty()) {
                        hideProgressAndShow(emptyView);
                    } else {
                        // Grouping must come before initializeUI, which reads cinemasAtDates for
                        // the dates and the cinemas of each.
                        prepareCinemasListAfterDownload(results);
                        initializeUI();
                        hideProgressAndShow(showTimesContainer);
                    }
                }
            }
        });
        loader.loadLiveData();
    }

    /**
     * Each show time adds its cinema to the set for its calendar date. For example, a cinema with
     * two shows on one day and one on the next is added once to each of those two dates. New sets
     * are only created on first use, so every stored set holds at least one cinema.
     */
    private void prepareCinemasListAfterDownload(List<Cinema> results) {
        cinemasList = results;
        for (Cinema cinema: cinemasList) {
            for (DateTime airDate : cinema.getShowTimesAsDateTime()) {
                LocalDate date = airDate.toLocalDate();
                if (!cinemasAtDates.containsKey(date)) {
                    cinemasAtDates.put(date, new TreeSet<Cinema>());
                }
                cinemasAtDates.get(date).add(cinema);
            }
        }
    }

    /**
     * showProgressAndHide is its counterpart. Both use show() and hide(), which start after 300 ms
     * and run for 800 ms, so quick calls in a row overlap on the same views.
     */
    private void hideProgressAndShow(View view) {
        hide(progress);
        hide(dismiss);
        show(view);
    }

    private void showProgressAndHide(View view) {
        hide(view);
        show(progress);
        show(dismiss);
    }

    private void show(View view) {
        view.animate()
                .setStartDelay(300)
                .translationY(0)
                .alpha(1)
                .setDuration(800)
                .start();
    }

    /**
     * Slides the view up by 15% of the container height while fading it out, e.g. 60 px for a 400
     * px container. The offset uses showTimesContainer's height for every view, including progress
     * and dismiss.
     */
    private void hide(View view) {
        view.animate()
                .setStartDelay(300)
                .translationY(-(showTimesContainer.getMeasuredHeight() * 0.15f))
                .alpha(0)
                .setDuration(800)
                .start();
    }

    private void hideBlendsAndMoveThemOutOfScreen() {
        showTimesContainer.setAlpha(0);
        emptyView.setAlpha(0);
        // Starts 30% of the container height below rest (120 px for a 400 px container); show()
        // animates it back to 0. The offset is applied after the first layout pass, when the
        // height is known.
        showTimesContainer.post(new Runnable() {
            @Override
            public void run() {
                showTimesContainer.setTranslationY(showTimesContainer.getMeasuredHeight() * 0.3f);
                emptyView.setTranslationY(showTimesContainer.getMeasuredHeight() * 0.3f);
            }
        });
    }

    @OnClick(R.id.cinema_search)
    protected void searchClick() {
        // Search opens only once cinemas are loaded and a date exists. It passes the cinemas for
        // the selected date and that date. The lookup finds a set because the dates come from the
        // map's keys.
        if (cinemasList != null && !cinemasList.isEmpty() && datesAdapter.getItemCount() > 0) {
            getIntentDispatcher().openCinemaSearchForResult(
                    searchView, SEARCH_REQUEST_CODE,
                    new ArrayList<>(cinemasAtDates.get(datesAdapter.getSelectedItem())),
                    datesAdapter.getSelectedItem());
        }
    }

    // ============================================================================================
    // UI & UI functionality
    // ============================================================================================

    public void initializeUI() {
        // The dates are the map's keys sorted ascending, so the earliest show date comes first in
        // the list.
        ArrayList<LocalDate> movieAirDates = new ArrayList<>(cinemasAtDates.keySet());
        Collections.sort(movieAirDates);
        datesAdapter.setItems(movieAirDates);
        datesAdapter.setSelectChangeListener(new BaseSelectableRecyclerViewAdapter.SelectChangeListener<LocalDate>() {
            @Override
            public void onSelectedChanged(LocalDate selectedDate) {
                // Replaces the cinema list for the new date, then clicks the first row once the list
                // is laid out again so that a cinema and its times are selected for that date.
                cinemasAdapter.setItems(new ArrayList<>(cinemasAtDates.get(selectedDate)));
                // Select the first cinema in that date.
                cinemasRecyclerView.scrollToPosition(0);
                cinemasRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Position 0 only has a holder once the new list is laid out; if it has
                        // none, no cinema is selected automatically.
                        RecyclerView.ViewHolder cinemaHolder = cinemasRecyclerView.findViewHolderForAdapterPosition(0);
                        if (cinemaHolder != null) {
                            cinemaHolder.itemView.performClick();
                        }
                    }
                });
            }
        });
        // Fills the cinemas, times and map from the adapters' current selections, with the map not
        // animated on this first placement. It relies on cinemasAdapter having a selected item
        // after setItems. The set for the date is never empty, because a date only gets a set
        // together with a cinema.
        if (datesAdapter.getItemCount() > 0) {
            cinemasAdapter.setItems(new ArrayList<>(cinemasAtDates.get(datesAdapter.getSelectedItem())));
            cinemasAdapter.setSelectChangeListener(getCinemaSelectedListener());
            showTimesAdapter.setItems(cinemasAdapter.getSelectedItem().getShowTimesForDate(datesAdapter.getSelectedItem()));
            updateMapPosition(cinemasAdapter.getSelectedItem(), false);
            showTimesAdapter.setSelectChangeListener(getTimeOfShowSelectedListener());
        }
    }

    @NonNull
    private BaseSelectableRecyclerViewAdapter.SelectChangeListener<Cinema> getCinemaSelectedListener() {
        return new BaseSelectableRecyclerViewAdapter.SelectChangeListener<Cinema>() {
            @Override
            public void onSelectedChanged(Cinema cinema) {
                // The map animates to the newly chosen cinema, and its times are those for the
                // date currently selected.
                updateMapPosition(cinema, true);
                showTimesAdapter.setItems(cinema.getShowTimesForDate(datesAdapter.getSelectedItem()));
            }
        };
    }

    @NonNull
    private BaseSelectableRecyclerViewAdapter.SelectChangeListener<LocalTime> getTimeOfShowSelectedListener() {
        return new BaseSelectableRecyclerViewAdapter.SelectChangeListener<LocalTime>(){
            @Override
            public void onSelectedChanged(LocalTime selectedTimeOfMovieShow) {
                // Progress and dismiss appear at once. Every path below ends in
                // hideProgressAndShow, whether the link arrives, is empty or fails, or the show id
                // is missing, as does a tap on dismiss.
                showProgressAndHide(showTimesContainer);
                // Null when the selected cinema has no show id for the selected date and time; the
                // user then gets the not-found toast.
                String showId = getSelectedShowTimeId();
                if (showId != null) {
                    // The subscription is stored so that dismiss and onDestroyView can cancel the
                    // request.
                    getBookingLinkSubscription = new GetBookingLinkUseCase(showId, movie.getMovieProviderId())
                            .performAndObserve()
                            .subscribe(getReactionToBookingLinkDownloaded(), new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    hideProgressAndShow(showTimesContainer);
                                }
                            });
                } else {
                    Toast.makeText(getActivity(), getString(R.string.friendly_error_status_code_showtime_not_found), Toast.LENGTH_LONG).show();
                    hideProgressAndShow(showTimesContainer);
                }
            }
        };
    }

    @NonNull
    private Action1<BookingLinkResponse> getReactionToBookingLinkDownloaded() {
        return new Action1<BookingLinkResponse>() {
            @Override
            public void call(BookingLinkResponse bookingLinkResponse) {
                // TextUtils.isEmpty treats null and "" alike, so either gives the not-found toast.
                // Otherwise the link opens with ACTION_VIEW in whichever app handles that URI.
                if (!TextUtils.isEmpty(bookingLinkResponse.getBooklink())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bookingLinkResponse.getBooklink())));
                    hideProgressAndShow(showTimesContainer);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.friendly_error_status_code_showtime_not_found), Toast.LENGTH_LONG).show();
                    hideProgressAndShow(showTimesContainer);
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the view is torn down stops a late booking response from animating
        // views that are gone.
        getBookingLinkSubscription.unsubscribe();
        super.onDestroyView();
    }

    private View.OnClickListener getCancelGettingShowTimeListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBookingLinkSubscription.unsubscribe();
                hideProgressAndShow(showTimesContainer);
            }
        };
    }

    /**
     * Combines the three current selections into one show id lookup. The cinema is dereferenced,
     * so a cinema must be selected.
     */
    private String getSelectedShowTimeId() {
        Cinema cinema = cinemasAdapter.getSelectedItem();
        LocalDate date = datesAdapter.getSelectedItem();
        LocalTime time = showTimesAdapter.getSelectedItem();
        return cinema.getShowTimeIdForDateTime(date, time);
    }

    /**
     * A null cinema is ignored. getMapAsync waits until the map is ready and then places the
     * marker at zoom 12; animate is false for the first placement and true when the user changes
     * cinema.
     */
    private void updateMapPosition(final Cinema selectedCinema, final boolean animate) {
        if (selectedCinema != null) {
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    CinemaMapUtil.setMarkerOnMap(googleMap, selectedCinema, animate, DEFAULT_MAP_ZOOM);
                }
            });
        }
    }

    // ============================================================================================
    // Support classes
    // ============================================================================================

    private class HorizontalSeparator extends RecyclerView.ItemDecoration{

        private final int separatorWidth;

        public HorizontalSeparator(int separatorWidth) {
            this.separatorWidth = separatorWidth;
        }

        /**
         * Only the right offset is set, so every item, the last included, gets a gap of
         * separatorWidth dp converted to pixels on each call.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = (int) ViewUtils.convertDpToPixel(separatorWidth, getContext());
        }
    }
}
