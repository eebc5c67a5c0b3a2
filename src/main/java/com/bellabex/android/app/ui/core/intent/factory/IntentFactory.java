/*
 * Declares one builder per screen or external action the app can open, each turning a model object
 * or simple value into an Intent. The implementation in this package returns null from many of
 * these when the input is missing or invalid, so callers must check the result before starting it.
 */
package com.bellabex.android.app.ui.core.intent.factory;

import android.content.Intent;
import android.net.Uri;

import com.bellabex.android.app.data.model.CalendarPayload;
import com.bellabex.android.app.data.model.EmailPayload;
import com.bellabex.android.app.ui.components.videoplayback.MovieItemInfo;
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
 * Produces all intents for this app.
 */
public interface IntentFactory {

    Intent getAddToCalendarIntent(CalendarPayload payload);

    Intent getCinemaSearchIntent(List<Cinema> result, LocalDate airDate);

    /**
     * The implementation returns null for a null or empty string and otherwise passes it on to the
     * competition registration screen.
     */
    Intent getEmailCompetitionIntent(String basketItemId);

    Intent getHomeIntent(long campaignId);

    Intent getMovieDetailsIntent(String movieId);

    Intent getCinemaMapIntent(Cinema cinema);

    /**
     * The getOpenIntent overloads are chosen by the argument's static type at compile time, so a
     * caller holding a more general type may reach a different overload than expected.
     */
    Intent getOpenIntent(BarcodeDisplayable payload);

    Intent getOpenIntent(MovieFeedMovie item);

    Intent getOpenIntent(Uri target);

    Intent getPosterScannerIntent();

    Intent getRegistrationIntent();

    Intent getSearchMoviesIntent(List<MovieFeedMovie> topPickMovies);

    Intent getSendEmailIntent(EmailPayload emailPayload);

    Intent getSettingsActivityIntent();

    Intent getShareIntent(Sharable item);

    Intent getViewAllIntent(MovieFeedMovieBlock block);

    Intent getViewAllIntent(MovieFeedGenreBlock block);

    Intent getViewMovieGridIntent(CharSequence title, List<MovieFeedMovie> items);

    Intent getWebIntent(String title, String url);

    Intent getEditDetailsActivityIntent();

    Intent getSignInIntent();

    Intent getChangePasswordIntent();

    Intent getResetPasswordIntent();

    Intent getWelcomeIntent(PlayerData playerData);

    Intent getTermsAndConditionsIntent(String termsAndConditions);

    /**
     * When the flag is true, the returned intent carries an extra that tells the launch screen to
     * log out; when false, no extra is added at all.
     */
    Intent getBackToSplash(boolean logout);

    Intent getOpenMovieDetailsActivity(Movie movie);

    Intent getOpenIntent(GameStartRequest item);

    Intent getOpenIntent(UiNavigationRequest item);

    /**
     * Duration and progress are forwarded unchanged, so the caller chooses their units.
     */
    Intent getOpenIntent(StreamableVideo video, int durationInSeconds, int videoProgress, ArrayList<MovieItemInfo> relatedMovies);
}
