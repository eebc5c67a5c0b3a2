/*
 * Robolectric tests of the movie details screen and the screens it leads to: the info tab,
 * sharing, the fullscreen trailer, a legal web page and adding a release to the calendar. Each
 * test starts and resets the local backend server, then runs MovieScreens.startApp and keeps the
 * returned intent factory in intents for building later screens. Activities the app starts are not
 * run automatically; a test reads each one back in order with MovieScreens.nextStarted and builds
 * it by hand. The nested Calendar provider answers the calendar queries made in the
 * add-to-calendar test.
 */
package com.bellabex.android.app.ui.components.movies;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellabex.android.app.Await;
import com.bellabex.android.app.R;
import com.bellabex.android.app.data.api.bellabex.BellabexApiFactory;
import com.bellabex.android.app.ui.components.legal.WebActivity;
import com.bellabex.android.app.ui.components.movies.moviedetails.MovieDetailsActivity;
import com.bellabex.android.app.ui.components.movies.moviedetails.info.MovieDetailsInfoFragment;
import com.bellabex.android.app.ui.components.videoplayback.FullscreenVideoPlayerActivity;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.app.ui.core.common.sharing.ShareActivity;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactoryImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.BackendServer;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailsTest {

    private IntentFactoryImpl intents;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // The server is started and reset before the app is launched, so the splash screen's
        // requests already go to it.
        BackendServer.reset();
        // startApp runs the splash screen, consumes the activity it starts, and returns a factory
        // bound to that splash activity.
        intents = MovieScreens.startApp();
    }

    /**
     * Loads the feed first and then opens the movie, returning only once the details activity has
     * at least one fragment, so tab lookups by index can follow at once.
     */
    private MovieDetailsActivity details(String movieId) throws Exception {
        return MovieScreens.details(intents, movieId);
    }

    /** The device's calendar: the app reads the highest event id before it opens the insert screen. */
    public static class Calendar extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever its uri, projection or selection, gets a fresh one-column cursor
         * holding the single value 7, so the app's max-id read always finds a row.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"max_id"});
            cursor.addRow(new Object[]{7L});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Writes are accepted and ignored: insert returns no uri and delete and update report zero
         * rows, since the test checks the intent the app starts rather than a stored event.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void detailsOfAMovieByIdShowItsInfoAndReadMore() throws Exception {
        MovieDetailsActivity details = details("1001");
        // Index 0 picks the first MovieDetailsInfoFragment found in the activity's fragment
        // manager.
        MovieDetailsInfoFragment info = MovieScreens.fragment(details, MovieDetailsInfoFragment.class, 0);
        TextView description = (TextView) info.getView().findViewById(R.id.description);
        TextView cast = (TextView) info.getView().findViewById(R.id.cast_listing);
        TextView readMore = (TextView) info.getView().findViewById(R.id.read_more);
        assertEquals("The Last Harbour", ((TextView) details.findViewById(R.id.title)).getText().toString());
        assertEquals("A retired captain returns to the storm-battered port she swore to leave behind.", description.getText().toString());
        assertEquals("Mara Quill, Tobias Renn, Ada Morrow", cast.getText().toString());
        assertEquals("Lena Astor", ((TextView) info.getView().findViewById(R.id.director_listing)).getText().toString());
        // The short synopsis fits in its three lines, so "read more" stays hidden once its delayed check has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, readMore.getVisibility());
        // leaving the screen reports how long the film's details were viewed
        ShadowLog.clear();
        // Clearing ShadowLog first means the match can only come from this pause; the message must
        // start with the event name and contain FILM_ID=1001 anywhere after it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(details);
        assertTrue(ShadowLog.getLogsForTag("Localytics").stream()
                .anyMatch(item -> item.msg.startsWith("event FILM_DETAILS_VIEW ") && item.msg.contains("FILM_ID=1001")));
    }

    @Test
    public void shareListsTheShareTargets() throws Exception {
        // A single ACTION_SEND text/plain target is registered with the shadow package manager, so
        // the share list is expected to hold exactly one row.
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "org.example.notes";
        target.activityInfo.name = "org.example.notes.Share";
        target.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        target.activityInfo.applicationInfo.packageName = "org.example.notes";
        target.nonLocalizedLabel = "Notes";
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, target);

        MovieDetailsActivity details = details("1001");
        // The menu click does not launch ShareActivity itself; its intent is taken from the
        // started-activity queue and built with setup().
        shadowOf(details).clickMenuItem(R.id.action_share);
        Intent share = MovieScreens.nextStarted("share");
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertEquals(1, list.getCount());
        // Clicking the only row starts an intent aimed at the registered package, carrying the
        // movie title as its subject.
        shadowOf(list).performItemClick(0);
        Intent sent = MovieScreens.nextStarted("sent");
        assertEquals("org.example.notes", sent.getComponent().getPackageName());
        assertEquals("The Last Harbour", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void fullscreenTrailerKeepsItsPosition() throws Exception {
        // The player is given the trailer on the local server and the position 42000.
        Intent intent = FullscreenVideoPlayerActivity.createIntent(RuntimeEnvironment.getApplication(),
                Uri.parse("http://127.0.0.1:18765/assets/video/trailer-1001.mp4"), 42000, null, false);
        FullscreenVideoPlayerActivity player = Robolectric.buildActivity(FullscreenVideoPlayerActivity.class, intent).setup().get();
        // Turning to portrait finishes the fullscreen player, and the result code carries the same
        // 42000 back to its caller.
        player.onOrientationChanged(BaseActivity.Orientation.PORTRAIT_POSITIVE);
        assertTrue(player.isFinishing());
        assertEquals(42000, shadowOf(player).getResultCode());
    }

    @Test
    public void legalLinkOpensItsPageFromConfig() throws Exception {
        // The terms URL is expected to point at the local server, and the WebView must have loaded
        // exactly that URL.
        String url = BellabexApiFactory.getTncUrl();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intents.getWebIntent("Terms", url)).setup().get();
        WebView view = (WebView) web.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1:18765/legal/terms.html", url);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void addingTheMovieToTheCalendarStartsTheInsertIntent() throws Exception {
        // The read permission and the Calendar provider under the CalendarContract authority must
        // both be in place before the details screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        // Signal Lost opens in two days; the item shows only before the release date.
        MovieDetailsActivity details = details("1003");
        Toolbar toolbar = (Toolbar) details.findViewById(R.id.toolbar_actionbar);
        // The menu item may be absent or hidden at first, so the test polls until it exists and is
        // visible before clicking it.
        Await.until("calendar item", () -> toolbar.getMenu().findItem(R.id.action_add_to_calendar) != null
                && toolbar.getMenu().findItem(R.id.action_add_to_calendar).isVisible());
        shadowOf(details).clickMenuItem(R.id.action_add_to_calendar);
        Intent insert = MovieScreens.nextStarted("calendar");
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        assertEquals("Signal Lost", insert.getStringExtra(CalendarContract.Events.TITLE));
        long start = insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0);
        // Both sides are taken in UTC: if today is the 10th in UTC, the begin time must fall on
        // the 12th in UTC.
        assertEquals(new LocalDate(DateTimeZone.UTC).plusDays(2), new LocalDate(start, DateTimeZone.UTC));
    }
}
