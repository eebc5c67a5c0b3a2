/*
 * Turns each navigation request into an Intent built by the intent factory, then starts it through
 * one shared internal dispatcher using a chained call that sets the source view, an animation and,
 * for some flows, a request code before dispatching. The activity given to the constructor backs
 * the factory and the internal dispatcher, and is the context for the developer screen intent.
 * Most methods ask for a scale-up from the view; movie details slide in from the left, URIs slide
 * up from the bottom, and openHome and openCinemaMap set no animation. Calendar, cinema search and
 * poster scanner are the flows that ask for a result.
 */
package com.bellabex.android.app.ui.core.intent.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.bellabex.android.app.BuildConfig;
import com.bellabex.android.app.data.model.CalendarPayload;
import com.bellabex.android.app.data.model.EmailPayload;
import com.bellabex.android.app.optional.DeveloperActivity;
import com.bellabex.android.app.ui.components.videoplayback.MovieItemInfo;
import com.bellabex.android.app.ui.core.intent.NavLog;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactory;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactoryImpl;
import com.bellabex.android.common.kit.GameStartRequest;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.common.model.showtimes.Cinema;
import com.bellabex.android.common.util.AnalyticsLogger;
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
 * to render the activity.
 */
public class IntentDispatcherImpl implements IntentDispatcher {

    /**
     * Shared by every navigation method; each call configures it through the chain and ends with
     * dispatch.
     */
    private final IntentDispatcherInternal mDispatcher;
    /**
     * Builds every Intent here except the developer screen one, and is handed out by
     * getIntentFactory so callers can build their own intent and pass it to dispatch.
     */
    private final IntentFactory mIntentFactory;
    /**
     * Read only by openDevScreen, which builds its intent directly instead of through the factory.
     */
    private final Context mContext;

    /**
     * The same activity is handed to the factory, to the internal dispatcher and to the context
     * field, so all three work against one screen.
     */
    public IntentDispatcherImpl(Activity activity) {
        mIntentFactory = new IntentFactoryImpl(activity);
        mDispatcher = new IntentDispatcherInternal(activity);
        mContext = activity;
    }

    /**
     * forResult carries the caller's request code, so the calendar flow's result comes back to
     * this activity tagged with that code.
     */
    @Override
    public void addToCalendar(View view, int requestCode, CalendarPayload data) {
        Intent intent = mIntentFactory.getAddToCalendarIntent(data);
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .forResult(requestCode)
                .dispatch(intent);
    }

    /**
     * Gives a caller-built intent the default scale-up animation.
     */
    @Override
    public void dispatch(View view, Intent intent) {
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    @Override
    public IntentFactory getIntentFactory() {
        return mIntentFactory;
    }

    @Override
    public void open(View view, BarcodeDisplayable displayable) {
        Intent intent = mIntentFactory.getOpenIntent(displayable);
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    /**
     * The only method here that asks for SLIDE_UP_FROM_BOTTOM; the Uri is logged before the
     * factory turns it into an intent.
     */
    @Override
    public void open(View view, Uri uri) {
        NavLog.d("Opening Uri: " + uri);
        Intent intent = mIntentFactory.getOpenIntent(uri);
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SLIDE_UP_FROM_BOTTOM)
                .dispatch(intent);
    }

    @Override
    public void open(View view, UiNavigationRequest promoOpenerRequest) {
        NavLog.d("Opening Navigation Event: " + promoOpenerRequest);
        Intent intent = mIntentFactory.getOpenIntent(promoOpenerRequest);
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    /**
     * Builds its intent with getOpenMovieDetailsActivity; open with a MovieFeedMovie reaches movie
     * details through getOpenIntent, and both slide in from the left.
     */
    @Override
    public void openMovieDetailsActivity(View view, Movie movie) {
        NavLog.d("Opening Movie Details: " + movie);
        Intent intent = mIntentFactory.getOpenMovieDetailsActivity(movie);
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SLIDE_IN_FROM_LEFT)
                .dispatch(intent);
    }

    @Override
    public void open(View view, MovieFeedMovie newMovie) {
        NavLog.d("Opening Movie Details: " + newMovie);
        Intent intent = mIntentFactory.getOpenIntent(newMovie);
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SLIDE_IN_FROM_LEFT)
                .dispatch(intent);
    }

    /**
     * The caller's cinema list and date go to the factory, and the request code lets the caller
     * pick up the selected cinema in its result handler.
     */
    @Override
    public void openCinemaSearchForResult(View view, int requestCode, List<Cinema> cinemasToSelectFrom, LocalDate movieDate) {
        NavLog.d("Opening Cinema Search Details");
        Intent intent = mIntentFactory.getCinemaSearchIntent(cinemasToSelectFrom, movieDate);
        mDispatcher
                .withView(view)
                .forResult(requestCode)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    /**
     * Not declared on the interface, so callers need this concrete type. When BuildConfig.DEV_MODE
     * is false it throws IllegalStateException and nothing is started.
     */
    public void openDevScreen(View view) {
        if (!BuildConfig.DEV_MODE) {
            throw new IllegalStateException("You should NOT be here");
        } else {
            Intent intent = new Intent(mContext, DeveloperActivity.class);
            mDispatcher
                    .withView(view)
                    .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                    .dispatch(intent);
        }
    }

    @Override
    public void openHome(View view) {
        // Passes -1L as the campaign id, the value this class uses to mean that no campaign was
        // asked for.
        openHome(view, -1L);
    }

    @Override
    public void openHome(View view, long campaignId) {
        NavLog.d("Going home");
        Intent intent = mIntentFactory.getHomeIntent(campaignId);
        // Unlike most methods, no animation is chosen here, only the source view.
        mDispatcher
                .withView(view)
                .dispatch(intent);
    }

    @Override
    public void openCinemaMap(View view, Cinema cinemaLocation) {
        NavLog.d("Open cinema map");
        // Sets the view but no animation, the same as openHome.
        mDispatcher
                .withView(view)
                .dispatch(mIntentFactory.getCinemaMapIntent(cinemaLocation));
    }

    @Override
    public void openMovieGrid(View view, CharSequence genre, List<MovieFeedMovie> movies) {
        Intent intent;
        // The analytics event is logged before the intent is built, and genre.toString() throws
        // NullPointerException on a null genre before any navigation happens.
        AnalyticsLogger.ParamsBuilder pb = AnalyticsLogger.ParamsBuilder.create();
        pb.addParams("SELECTED_GENRE", genre.toString());
        AnalyticsLogger.ANALYTICS_LOGGER.logEvent("FILM_GENRE_SELECT", pb);
        intent = mIntentFactory.getViewMovieGridIntent(genre, movies);
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    @Override
    public void openMovieSearch(View view, List<MovieFeedMovie> movies) {
        Intent intent = mIntentFactory.getSearchMoviesIntent(movies);
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    @Override
    public void openPosterScanner(View view, int requestCode) {
        Intent intent = mIntentFactory.getPosterScannerIntent();
        mDispatcher
                .withView(view)
                .forResult(requestCode)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    @Override
    public void openSettings(View view) {
        Intent intent = mIntentFactory.getSettingsActivityIntent();
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    @Override
    public void openWeb(View view, String title, String url) {
        Intent intent = mIntentFactory.getWebIntent(title, url);
        mDispatcher
            .withView(view)
            .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
            .dispatch(intent);
    }

    @Override
    public void openViewMore(View view, MovieFeedMovieBlock movieFeedBlock) {
        Intent intent = mIntentFactory.getViewAllIntent(movieFeedBlock);
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    @Override
    public void openViewMore(View view, MovieFeedGenreBlock movieFeedBlock) {
        Intent intent = mIntentFactory.getViewAllIntent(movieFeedBlock);
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    /**
     * No view parameter exists, so the chain starts at withAnimation without a source view.
     */
    @Override
    public void openWelcome(PlayerData playerData) {
        Intent intent = mIntentFactory.getWelcomeIntent(playerData);
        mDispatcher
            .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
            .dispatch(intent);
    }

    @Override
    public void play(View view, StreamableVideo payload) {
        NavLog.d("Opening StreamableVideo: " + payload);
        // Passes zero for top and height and an empty related-movies list, so the player gets no
        // source position and no related movies; playInPlace supplies real values.
        Intent intent = mIntentFactory.getOpenIntent(payload, 0, 0, new ArrayList<MovieItemInfo>(0));
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    @Override
    public void playInPlace(View view, StreamableVideo initialVideoToStartsAt, ArrayList<MovieItemInfo> movies) {
        NavLog.d("Opening StreamableVideo: " + initialVideoToStartsAt);
        // Fills the rect with the part of the view that is visible, in global coordinates, so the
        // player can be told where the video sat on screen.
        Rect videoRect = new Rect();
        view.getGlobalVisibleRect(videoRect);
        // Top comes from the visible rect but height from the whole view, so for a view 300 pixels
        // tall whose visible part starts at y 120, top is 120 and height is 300 even when part of
        // the view is clipped.
        int top =  videoRect.top;
        int height = view.getHeight();

        // The source position and the caller's related-movie list go into the intent alongside the
        // starting video.
        Intent intent = mIntentFactory.getOpenIntent(initialVideoToStartsAt, top, height, movies);
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    @Override
    public void play(View view, GameStartRequest payload) {
        NavLog.d("Opening Game with Request: " + payload);
        Intent intent = mIntentFactory.getOpenIntent(payload);
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    @Override
    public void sendEmail(View view, EmailPayload data) {
        Intent intent = mIntentFactory.getSendEmailIntent(data);
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    @Override
    public void share(View view, Sharable item) {
        // The factory turns the sharable item into the intent, and it is started with the same
        // scale-up from the tapped view.
        Intent intent = mIntentFactory.getShareIntent(item);
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    @Override
    public void openEditDetails(View view) {
        Intent intent = mIntentFactory.getEditDetailsActivityIntent();
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    @Override
    public void openRegistration(View view) {
        Intent intent = mIntentFactory.getRegistrationIntent();
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    @Override
    public void openSignIn(View view) {
        Intent intent = mIntentFactory.getSignInIntent();
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    @Override
    public void openChangePassword(View view) {
        Intent intent = mIntentFactory.getChangePasswordIntent();
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    @Override
    public void openResetPassword(View view) {
        Intent intent = mIntentFactory.getResetPasswordIntent();
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    /**
     * The interface names this parameter key; it is passed to the factory unchanged.
     */
    @Override
    public void openTermsAndConditions(View view, String idOfTermsAndConditions) {
        Intent intent = mIntentFactory.getTermsAndConditionsIntent(idOfTermsAndConditions);
        mDispatcher
                .withView(view)
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }

    /**
     * Like openWelcome, no source view is set; the logout flag is passed only to the factory,
     * which builds the splash intent from it.
     */
    @Override
    public void backToSplash(boolean logout) {
        Intent intent = mIntentFactory.getBackToSplash(logout);
        mDispatcher
                .withAnimation(ActivityAnimation.SCALE_UP_FROM_VIEW)
                .dispatch(intent);
    }
}
