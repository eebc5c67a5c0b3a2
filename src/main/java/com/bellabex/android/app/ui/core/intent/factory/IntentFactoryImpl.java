/*
 * Builds Intents for the app's activities and for system actions such as calendar insert, email,
 * and view, from app model objects. It keeps only the application context, and hands navigation
 * requests to a NavigationRequestContentResolver that is given this factory. Most methods check
 * their input first and return null instead of an Intent when it is null, empty, or reports itself
 * invalid. Callers therefore need a null check before starting the result. getHomeIntent and
 * getWelcomeIntent add flags that replace the whole task.
 */
package com.bellabex.android.app.ui.core.intent.factory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.bellabex.android.app.R;
import com.bellabex.android.app.data.model.CalendarPayload;
import com.bellabex.android.app.data.model.EmailPayload;
import com.bellabex.android.app.ui.components.barcode.display.BarcodeDisplayActivity;
import com.bellabex.android.app.ui.components.competition.EmailCompetitionRegistrationActivity;
import com.bellabex.android.app.ui.components.game.GameLandscapeActivity;
import com.bellabex.android.app.ui.components.game.GamePortraitActivity;
import com.bellabex.android.app.ui.components.landing.LandingPageActivity;
import com.bellabex.android.app.ui.components.legal.TermsActivity;
import com.bellabex.android.app.ui.components.legal.WebActivity;
import com.bellabex.android.app.ui.components.movies.genrelist.GenreListActivity;
import com.bellabex.android.app.ui.components.movies.moviedetails.MovieDetailsActivity;
import com.bellabex.android.app.ui.components.movies.moviedetails.showtimes.CinemaMapActivity;
import com.bellabex.android.app.ui.components.movies.moviedetails.showtimes.search.CinemaSearchActivity;
import com.bellabex.android.app.ui.components.movies.moviegrid.MovieGridActivity;
import com.bellabex.android.app.ui.components.movies.moviesearch.MovieSearchActivity;
import com.bellabex.android.app.ui.components.passwords.ChangePasswordActivity;
import com.bellabex.android.app.ui.components.passwords.ResetPasswordActivity;
import com.bellabex.android.app.ui.components.preferences.EditDetailsActivity;
import com.bellabex.android.app.ui.components.preferences.PreferencesActivity;
import com.bellabex.android.app.ui.components.registration.RegistrationActivity;
import com.bellabex.android.app.ui.components.scan.PosterScannerActivity;
import com.bellabex.android.app.ui.components.signin.SignInActivity;
import com.bellabex.android.app.ui.components.videoplayback.MovieItemInfo;
import com.bellabex.android.app.ui.components.videoplayback.VideoPlayerActivity;
import com.bellabex.android.app.ui.components.welcome.WelcomeActivity;
import com.bellabex.android.app.ui.core.common.sharing.ShareActivity;
import com.bellabex.android.app.ui.core.intent.NavLog;
import com.bellabex.android.app.ui.core.intent.factory.sdknavigation.contentresolver.NavigationRequestContentResolver;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.kit.GameStartRequest;
import com.bellabex.android.common.model.content.types.GameOrientation;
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

public class IntentFactoryImpl implements IntentFactory {

    /**
     * Always the application context, so the intents built here never keep an activity alive.
     */
    private final Context mContext;
    /**
     * Receives BASKET and SDK navigation requests from getOpenIntent(UiNavigationRequest).
     */
    private final NavigationRequestContentResolver mNavigationRequestIntentFactory;

    public IntentFactoryImpl(final Context context) {
        mContext = context.getApplicationContext();
        // The resolver gets the caller's original context, not the application context, along with
        // this factory instance.
        mNavigationRequestIntentFactory = new NavigationRequestContentResolver(context, this);
    }

    @Override
    public Intent getAddToCalendarIntent(CalendarPayload payload) {
        // An invalid payload yields null instead of an insert intent that has no usable data.
        if (payload.isValid()) {
            final Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, payload.getTitle())
                    .putExtra(CalendarContract.Events.DESCRIPTION, payload.getDescription());
            // All-day events pass the start time as both begin and end, plus the ALL_DAY flag, so
            // only the day matters. Timed events use the payload's own end time.
            if (payload.isAllday()) {
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, payload.getStartTime());
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, payload.getStartTime());
                intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
            } else {
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, payload.getStartTime());
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, payload.getEndTime());
            }

            return intent;
        }

        return null;
    }

    @Override
    public Intent getCinemaSearchIntent(List<Cinema> result, LocalDate airDate) {
        // A null or empty result list returns null, so the search screen never opens with nothing
        // to show.
        if (result != null && !result.isEmpty()) {
            return CinemaSearchActivity.getIntent(mContext, result, airDate);
        } else {
            return null;
        }
    }

    @Override
    public Intent getEmailCompetitionIntent(final String title) {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(title)) {
            return null;
        }

        return EmailCompetitionRegistrationActivity.getInstance(mContext, title);
    }

    @Override
    public Intent getHomeIntent(long campaignId) {
        Intent intent = new Intent(mContext, LandingPageActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK. Together they finish every activity
        // in the task, leaving the landing page as the only one. NEW_TASK is also needed because
        // mContext is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The key string "campaignId" is the contract with the receiving activity, so it must
        // match exactly what that activity reads.
        intent.putExtra("campaignId", campaignId);
        return intent;
    }

    @Override
    public Intent getMovieDetailsIntent(String movieId) {
        if (TextUtils.isEmpty(movieId)) {
            return null;
        } else {
            return MovieDetailsActivity.getIntent(mContext, movieId);
        }
    }

    @Override
    public Intent getCinemaMapIntent(Cinema cinema) {
        // No null check here: the cinema is passed through as given.
        return CinemaMapActivity.getIntent(mContext, cinema);
    }

    @Override
    public Intent getOpenIntent(final BarcodeDisplayable payload) {
        final Intent intent;
        // Either a null payload or a payload without barcode data logs a warning and returns null.
        if (payload == null || payload.getBarcodeData() == null) {
            AppLog.w("Invalid barcode payload");
            intent = null;
        } else {
            intent = BarcodeDisplayActivity.getInstance(mContext, payload);
        }
        return intent;
    }

    @Override
    public Intent getOpenIntent(MovieFeedMovie item) {
        if (item == null) {
            return null;
        }

        return MovieDetailsActivity.getIntent(mContext, item);
    }

    @Override
    public Intent getOpenMovieDetailsActivity(Movie movie) {
        if (movie == null) {
            return null;
        }

        return MovieDetailsActivity.getIntent(mContext, movie);
    }


    @Override
    public Intent getOpenIntent(UiNavigationRequest item) {
        // The item must be non-null, since getSource() is called on it right away. Only BASKET and
        // SDK sources are handled; any other value throws IllegalStateException rather than
        // returning null.
        switch (item.getSource()) {
            case BASKET:
                return mNavigationRequestIntentFactory.getIntentForBasketAction(item);
            case SDK:
                return mNavigationRequestIntentFactory.getIntentForSdkAction(item);
            default:
                throw new IllegalStateException("Unknown Source: " + item.getSource());
        }
    }

    @Override
    public Intent getOpenIntent(GameStartRequest item) {
        if (item == null) {
            return null;
        }
        NavLog.d("New Game Intent. Orientation: " + item.getGameOrientation());
        final Intent intent;
        // Only LANDSCAPE selects the landscape activity. Every other orientation value, including
        // null, falls through to portrait.
        if (item.getGameOrientation() == GameOrientation.LANDSCAPE) {
            intent = GameLandscapeActivity.getIntent(mContext, item);
        } else {
            intent = GamePortraitActivity.getIntent(mContext, item);
        }
        return intent;
    }

    @Override
    public Intent getOpenIntent(StreamableVideo video, int durationInSeconds, int videoProgress, ArrayList<MovieItemInfo> relatedMovies) {
        if (video == null) {
            return null;
        }
        // Checking for an empty URL before Uri.parse returns null early, instead of parsing null
        // or "" into an unusable Uri.
        if (TextUtils.isEmpty(video.getVideoStreamUrl())) {
            return null;
        }
        final Uri uri = Uri.parse(video.getVideoStreamUrl());

        return VideoPlayerActivity.getInstance(mContext, uri, durationInSeconds, videoProgress, relatedMovies);
    }

    @Override
    public Intent getOpenIntent(Uri target) {
        if (target == null) {
            return null;
        }

        // No component is set, so the system picks a handler from the Uri's scheme. For example,
        // an http Uri opens in a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(target);
        return intent;
    }

    @Override
    public Intent getPosterScannerIntent() {
        return new Intent(mContext, PosterScannerActivity.class);
    }

    @Override
    public Intent getRegistrationIntent() {
        return RegistrationActivity.getInstance(mContext);
    }

    @Override
    public Intent getSearchMoviesIntent(final List<MovieFeedMovie> searchableMovies) {
        // Only null is rejected; an empty list still opens the search screen.
        if (searchableMovies == null) {
            return null;
        }

        return MovieSearchActivity.getIntent(mContext, searchableMovies);
    }

    @Override
    public Intent getSendEmailIntent(final EmailPayload emailPayload) {
        if (emailPayload == null) {
            return null;
        }

        if (!emailPayload.isValid()) {
            return null;
        }

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: Uri limits the handlers to email apps. The recipient
        // goes in EXTRA_EMAIL instead of the Uri.
        emailIntent.setData(Uri.parse("mailto:"));

        // EXTRA_EMAIL expects a String array, so the single address is wrapped in one.
        String[] addresses = {emailPayload.getEmailAddress()};
        emailIntent.putExtra(Intent.EXTRA_EMAIL, addresses);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailPayload.getSubject());
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailPayload.getBody());

        // The method returns the chooser that wraps the email intent, not the email intent itself,
        // so the user picks an app each time.
        return Intent.createChooser(emailIntent, mContext.getString(R.string.dialog_title_send_email_intent_chooser));
    }

    @Override
    public Intent getSettingsActivityIntent() {
        return PreferencesActivity.newInstance(mContext);
    }

    @Override
    public Intent getShareIntent(final Sharable item) {
        if (item == null) {
            return null;
        }

        // getSharePayload() is called up to three times, so it must return the same payload on
        // each call for these checks to cover the object that gets shared.
        if (item.getSharePayload() == null) {
            return null;
        }

        if (!item.getSharePayload().isSharable()) {
            return null;
        }

        return ShareActivity.getIntent(mContext, item.getSharePayload());
    }

    @Override
    public Intent getViewAllIntent(MovieFeedMovieBlock item) {
        if (item == null) {
            return null;
        }
        // Delegates to getViewMovieGridIntent, so a block whose item list is null also yields
        // null.
        return getViewMovieGridIntent(item.getTitle(), item.getItems());
    }

    @Override
    public Intent getViewAllIntent(MovieFeedGenreBlock item) {
        if (item == null) {
            return null;
        }
        // Unlike the movie block, the item list is not checked for null here.
        return GenreListActivity.getIntent(mContext, item.getTitle(), item.getItems());
    }

    @Override
    public Intent getViewMovieGridIntent(CharSequence title, List<MovieFeedMovie> items) {
        if (items == null) {
            return null;
        }
        return MovieGridActivity.getIntent(mContext, title, items);
    }

    @Override
    public Intent getWebIntent(String title, String urlString) {
        // Only the URL is required; a null or empty title is passed through.
        if (TextUtils.isEmpty(urlString)) {
            return null;
        }

        return WebActivity.getInstance(mContext, title, urlString);
    }

    @Override
    public Intent getEditDetailsActivityIntent() {
        return EditDetailsActivity.newInstance(mContext);
    }

    @Override
    public Intent getSignInIntent() {
        return SignInActivity.getInstance(mContext);
    }

    @Override
    public Intent getChangePasswordIntent() {
        return ChangePasswordActivity.getInstance(mContext);
    }

    @Override
    public Intent getResetPasswordIntent() {
        return ResetPasswordActivity.getInstance(mContext);
    }

    @Override
    public Intent getWelcomeIntent(final PlayerData playerData) {
        // The player data is forwarded without a null check. The same task-clearing flags as
        // getHomeIntent make the welcome screen the only activity.
        final Intent intent = WelcomeActivity.getInstance(mContext, playerData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    public Intent getTermsAndConditionsIntent(String termsAndConditions) {
        // Same rule as TextUtils.isEmpty: null and "" both give null.
        if (termsAndConditions == null || termsAndConditions.isEmpty()) {
            return null;
        }

        return TermsActivity.getIntent(mContext, termsAndConditions);
    }

    @Override
    public Intent getBackToSplash(final boolean logout) {
        // Asks the package manager for this app's own launcher intent, so the splash entry point
        // is reached without naming its activity class.
        Intent intent = mContext.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage(mContext.getApplicationContext().getPackageName());
        // With CLEAR_TOP and SINGLE_TOP together, if the launcher activity is already in the task,
        // the activities above it are finished. The existing instance then receives the intent
        // through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (logout) {
            intent.putExtra("logout", true);
        }
        return intent;
    }
}
