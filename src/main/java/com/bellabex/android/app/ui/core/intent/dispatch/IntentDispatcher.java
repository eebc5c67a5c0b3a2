package com.bellabex.android.app.ui.core.intent.dispatch;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bellabex.android.app.data.model.CalendarPayload;
import com.bellabex.android.app.data.model.EmailPayload;
import com.bellabex.android.app.ui.components.videoplayback.MovieItemInfo;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.common.kit.GameStartRequest;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.common.model.showtimes.Cinema;
import com.bellabex.android.core.internal.providers.database.previous.PlayerData;
import com.bellabex.android.ui.model.MovieFeedGenreBlock;
import com.bellabex.android.ui.model.MovieFeedMovie;
import com.bellabex.android.ui.model.MovieFeedMovieBlock;
import com.bellabex.android.ui.model.UiNavigationRequest;
import com.bellabex.android.ui.model.barcode.BarcodeDisplayable;
import com.bellabex.android.ui.model.base.Sharable;
import com.bellabex.android.ui.model.base.StreamableVideo;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Delegates an intent to start an activity which passes through appropriate factories
 * to render the activity. Handles activity animations and the rules around those.
 */
public interface IntentDispatcher {

    /**
     * Opens the Home Activity, no campaign to open to
     */
    void openHome(View view);

    /**
     * Opens the Home Activity for the campaign specified
     */
    void openHome(View view, long campaignId);

    /**
     * Opens a movie details activity.
     *
     * @param movie to open
     */
    void openMovieDetailsActivity(View view, Movie movie);

    /**
     * Opens a movie details activity.
     *
     * @param newMovie to open
     */
    void open(View view, MovieFeedMovie newMovie);

    /**
     * Opens a navigation request.
     */
    void open(View view, UiNavigationRequest promoOpenerRequest);

    /**
     * Opens a barcode for display
     *
     * @param displayable displayable containing the barcode data
     */
    void open(View view, BarcodeDisplayable displayable);

    /**
     * Opens a given URI
     *
     * @param uri to open
     */
    void open(View view, Uri uri);

    /** Shares an item */
    void share(View view, Sharable item);

    /**
     * Opens a video player for the given video.
     *
     * @param view for animation feedback
     */
    void play(View view, StreamableVideo payload);

    /**
     * Opens a video player, passing the on-screen position and height of the
     * source view along with related movies.
     *
     * @param view                   for animation feedback
     * @param initialVideoToStartsAt to start at
     * @param movies                 related movies for the player
     */
    void playInPlace(View view, StreamableVideo initialVideoToStartsAt, ArrayList<MovieItemInfo> movies);

    /**
     * Opens a game for play
     */
    void play(View view, GameStartRequest payload);

    /** Sends an email */
    void sendEmail(View view, EmailPayload data);

    /**
     * Save a particular event into a calendar.
     * Note: This might open up another activity so a requestCode
     * is necessary for onActivityResult to check if the event is actually added or not.
     *
     * @param requestCode A user-defined request code to match result against
     */
    void addToCalendar(View view, int requestCode, CalendarPayload data);

    /** Opens the settings activity */
    void openSettings(View view);

    /** Opens a web page */
    void openWeb(View view, String title, String url);

    /** Opens a view-all screen for the block */
    void openViewMore(View view, MovieFeedMovieBlock movieFeedBlock);

    /** Opens a view-all screen for the block */
    void openViewMore(View view, MovieFeedGenreBlock movieFeedBlock);

    /**
     * Opens a movie grid for the given genre
     *
     * @param genre title of the grid
     * @param movies to show
     */
    void openMovieGrid(View view, CharSequence genre, List<MovieFeedMovie> movies);

    /** Opens a movies search activity over the given movies list */
    void openMovieSearch(View view, List<MovieFeedMovie> movies);

    /** Opens the poster scanner */
    void openPosterScanner(View view, int requestCode);

    /**
     * Opens cinema map for requested location
     *
     * @param cinema location
     */
    void openCinemaMap(View view, Cinema cinema);

    /**
     * <p>
     *  Opens the cinema search for a result
     * </p>
     *
     * @param view parameter for animation
     * @param requestCode for resolving onActivityResult
     */
    void openCinemaSearchForResult(View view, int requestCode, List<Cinema> cinemasToSelectFrom, LocalDate movieDate);

    /**
     * Edit My details
     */
    void openEditDetails(View view);

    /** Register */
    void openRegistration(View view);

    /** Sign in */
    void openSignIn(View view);

    /** Change password */
    void openChangePassword(View view);

    /** Reset password */
    void openResetPassword(View view);

    /** Terms and Conditions */
    void openTermsAndConditions(View view, String key);

    /**
     * Opens the welcome screen
     * @param playerData for our intent
     */
    void openWelcome(PlayerData playerData);

    /**
     * Returns to the splash screen
     */
    void backToSplash(boolean logout);

    /**
     * Starts a caller-built intent with the default scale-up animation from the view.
     */
    void dispatch(View view, Intent intent);

    /**
     * Returns the factory the dispatch methods build their intents from. Use it when a caller
     * needs an intent that no method here covers. Most methods take the view that started the
     * navigation. openWelcome and backToSplash take none, so they can be called where no source
     * view exists.
     */
    IntentFactory getIntentFactory();
}
