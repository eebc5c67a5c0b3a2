/*
 * Checks how the app meets services outside itself: card and PayPal payments, poster scanning, the
 * listening icon, push registration and messages, and analytics hits. Each test starts from a
 * reset BackendServer, usually reaches landing through openLanding as a user would, then drives
 * activities and services by hand from the intents and service starts Robolectric recorded,
 * waiting with Await for asynchronous results. A scan is simulated by encoding an item id into a
 * QR bitmap and handing it to the scanner as a camera frame. Results are read from toasts,
 * notifications, log lines, the server's stored state and the SDK.
 */
package com.bellabex.android.app.outside;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.widget.TextView;

import com.bellabex.android.app.Await;
import com.bellabex.android.app.R;
import com.bellabex.android.app.data.api.ulab.UlabApiFactory;
import com.bellabex.android.app.gcm.GcmListenerService;
import com.bellabex.android.app.gcm.RegistrationIntentService;
import com.bellabex.android.app.ui.components.contentdetails.ContentDetailsActivity;
import com.bellabex.android.app.ui.components.landing.LandingPageActivity;
import com.bellabex.android.app.ui.components.legal.WebActivity;
import com.bellabex.android.app.ui.components.movies.moviedetails.MovieDetailsActivity;
import com.bellabex.android.app.ui.components.payment.PaymentActivity;
import com.bellabex.android.app.ui.components.preferences.PreferencesActivity;
import com.bellabex.android.app.ui.components.scan.PosterScannerActivity;
import com.bellabex.android.app.ui.components.splash.SplashActivity;
import com.bellabex.android.app.ui.components.welcome.WelcomeActivity;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.services.audio.CiniKitAudioService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.ui.model.BasketDisplayableItem;
import com.google.android.gms.iid.InstanceID;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OutsideServicesTest {

    /**
     * Ids written into the QR codes; the tests below expect the server to treat POPCORN_UUID as a
     * campaign goodie and MOVIE_UUID as a movie.
     */
    private static final String POPCORN_UUID = "c2a8e5f4-0102-47d3-b6e9-poster102";
    private static final String MOVIE_UUID = "7f1c2d1e-1001-4a51-9d2b-poster001";

    /**
     * Kept from start() so tests can change what the server publishes and read the token it
     * stored.
     */
    private BackendServer server;
    private Context context;
    private ShadowApplication app;

    @Before
    public void setUp() {
        server = BackendServer.start();
        BackendServer.reset();
        context = RuntimeEnvironment.getApplication();
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits for the oldest recorded activity start or fails after Await's limit under the given
     * label.
     */
    private Intent nextStarted(String what) throws Exception {
        return Await.until(what, new Callable<Intent>() {
            @Override
            public Intent call() {
                return app.getNextStartedActivity();
            }
        });
    }

    /** Starts the app from the splash (through the welcome page on a first start) and opens the landing page. */
    private LandingPageActivity openLanding() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted("splash result");
        // On a first start the splash picks welcome, which is answered with female and continue;
        // on a later start its intent already leads to landing, and both paths must end at the
        // check below.
        if (next.getComponent().getClassName().equals(WelcomeActivity.class.getName())) {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
            welcome.findViewById(R.id.radio_female).performClick();
            welcome.findViewById(R.id.continue_button).performClick();
            next = nextStarted("landing");
        }
        assertEquals(LandingPageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LandingPageActivity.class, next).setup().get();
    }

    // F1
    @Test
    public void cardAndPayPalPaymentsEndInTheErrorMessage() {
        // Built from PaymentActivity's own intent factory, with no landing before it.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class,
                PaymentActivity.getIntent(context)).setup().get();
        String refused = context.getString(R.string.payment_verification_problem);

        for (int button : new int[]{R.id.payment_screen_credit_card, R.id.payment_screen_paypal}) {
            // Reset before each click so a toast left by the first button cannot satisfy the check
            // for the second.
            ShadowToast.reset();
            payment.findViewById(button).performClick();
            // The click's outcome is posted to the main looper; idling runs it before the toast is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(refused, ShadowToast.getTextOfLatestToast());
        }
        // Neither button may have started another screen.
        assertEquals(null, app.getNextStartedActivity());
    }

    /** Opens the scanner from the landing menu and shows its camera a frame with the item's QR code. */
    private PosterScannerActivity scan(LandingPageActivity landing, String uuid) throws Exception {
        // Granted up front so opening the scanner is not held up by a permission request.
        app.grantPermissions(Manifest.permission.CAMERA);
        shadowOf(landing).clickMenuItem(R.id.action_open_poster_scanner);
        // The menu item starts the scanner for a result; the same start also sits on the
        // application's queue and is taken off by this assertion, so later waits see only newer
        // starts.
        Intent intent = shadowOf(landing).getNextStartedActivityForResult().intent;
        assertEquals(intent, app.getNextStartedActivity());
        PosterScannerActivity scanner = Robolectric.buildActivity(PosterScannerActivity.class, intent).setup().get();
        // The QR bitmap is handed over as if it were a camera frame.
        scanner.onFrameCaptured(qrCode(uuid));
        return scanner;
    }

    // F2
    @Test
    public void scannedCampaignPosterBecomesAScannedGoodieAndOpensItsPage() throws Exception {
        LandingPageActivity landing = openLanding();
        // the same poster scanned twice is stored once
        for (int i = 0; i < 2; i++) {
            final PosterScannerActivity scanner = scan(landing, POPCORN_UUID);
            // For a campaign poster the scanner finishes itself, so its result is set once this
            // wait ends.
            Await.until("scan result", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return scanner.isFinishing();
                }
            });
            assertEquals(WebActivity.class.getName(), nextStarted("web page").getComponent().getClassName());

            // Returns the scanner's result to landing by hand, as Android would when the scanner
            // closes.
            shadowOf(landing).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(),
                    shadowOf(scanner).getResultIntent());
        }
        List<BasketDisplayableItem> scanned = UlabApiFactory.getScannedItems(landing);
        // Two scans of the same poster must leave exactly one stored item, carrying that poster's
        // id and campaign title.
        assertEquals(1, scanned.size());
        assertEquals(POPCORN_UUID, scanned.get(0).getItemUuid());
        assertEquals("Free Popcorn Week", scanned.get(0).getCampaignTitle());
    }

    @Test
    public void scannedMoviePosterOpensTheMovieDetailsAndAddsNoGoodie() throws Exception {
        LandingPageActivity landing = openLanding();
        PosterScannerActivity scanner = scan(landing, MOVIE_UUID);
        // A movie poster opens the movie details directly, while the scanner stays open and
        // nothing is stored.
        assertEquals(MovieDetailsActivity.class.getName(), nextStarted("movie details").getComponent().getClassName());
        assertFalse(scanner.isFinishing());
        assertTrue(UlabApiFactory.getScannedItems(landing).isEmpty());
    }

    @Test
    public void afterAnUnknownPosterTheScannerFindsTheNextOne() throws Exception {
        // An id that matches no item.
        final PosterScannerActivity scanner = scan(openLanding(), "0000aaaa-0000-4000-8000-unknown000");
        Intent next = Await.until("next poster found", new Callable<Intent>() {
            @Override
            public Intent call() throws Exception {
                // A frame is fed on every poll, since the scanner may still be busy with the
                // unknown poster; the wait ends once a frame of the movie code leads to a started
                // activity.
                scanner.onFrameCaptured(qrCode(MOVIE_UUID));
                return app.getNextStartedActivity();
            }
        });
        assertEquals(MovieDetailsActivity.class.getName(), next.getComponent().getClassName());
    }

    // F3
    @Test
    public void listeningIconEndsInTheLicenceRefusalAndTheAppGoesOn() throws Exception {
        LandingPageActivity landing = openLanding();
        app.grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Cleared after landing opened, so only lines logged by this click are searched.
        ShadowLog.clear();

        landing.findViewById(R.id.bellabex_toolbar_listening_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The SDK's audio service is looked up by its AUDIO key and must not be running after the
        // refusal.
        CiniKitAudioService audio = (CiniKitAudioService) BellabexSdk.getService(Service.AUDIO);
        assertFalse(audio.isAudioServiceRunning());
        assertFalse(landing.isFinishing());
        // Any message under tag BellabexSdk containing "not licensed" passes.
        assertTrue(logContains("BellabexSdk", "not licensed"));
    }

    // F4
    @Test
    public void pushTokenReachesTheServerAndAMessageOpensItsCampaign() throws Exception {
        // the campaign is published on the server after the app's first sync
        server.setPublished(102, false);
        // the registration the application started ran at once, before the app had an id: dropped
        assertEquals(RegistrationIntentService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        openLanding();
        // Runs the registrations queued by now, when the app has its id.
        runStartedRegistrations();
        final String appId = BellabexSdk.getCurrentApplicationId();
        // Asked with the same sender id and the "GCM" scope; the server must end up storing
        // exactly this token under the app's id.
        final String token = InstanceID.getInstance(context)
                .getToken(context.getString(R.string.gcm_defaultSenderId), "GCM", null);
        // Keeps polling while the stored token differs, since false counts as not yet.
        Await.until("token on the server", () -> token.equals(server.notificationToken(appId)));
        // Published only now, so the push below points at a live campaign.
        server.setPublished(102, true);

        push();
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Null while nothing was posted; the first notification is the one the push produced.
        Notification notification = Await.until("notification", new Callable<Notification>() {
            @Override
            public Notification call() {
                List<Notification> all = shadowOf(manager).getAllNotifications();
                return all.isEmpty() ? null : all.get(0);
            }
        });
        // The notification's pending intent must open the splash with extra campaignId 102; the
        // default of -1 would fail the check if the extra were missing.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(102L, open.getLongExtra("campaignId", -1));

        // opening it ends on the campaign's content
        Robolectric.buildActivity(SplashActivity.class, open).setup();
        // The splash, opened from the notification, must lead to landing.
        Intent home = nextStarted("landing");
        // the landing page clears the task: the screens before it no longer take the SDK's requests
        pauseResumedActivities();
        final LandingPageActivity landing = Robolectric.buildActivity(LandingPageActivity.class, home).setup().get();
        // idleFor advances the main looper's clock by a second each poll, so delayed posts such as
        // the snackbar's get run.
        Await.until("snackbar", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return landing.findViewById(R.id.snackbar_action) != null;
        });
        landing.findViewById(R.id.snackbar_action).performClick();
        ContentDetailsActivity details = Robolectric.buildActivity(ContentDetailsActivity.class,
                nextStarted("content")).setup().get();
        // The snackbar action must end on the content screen of campaign 102, shown by its title.
        assertEquals("Free regular popcorn", ((TextView) details.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aMessageWithNotificationsSwitchedOffPostsNoNotification() throws Exception {
        openLanding();
        // Opened through PreferencesActivity's own intent factory.
        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class,
                PreferencesActivity.newInstance(context)).setup().get();
        // Each preference fragment has its notifications switch clicked, which flips the stored
        // setting before the push arrives.
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PreferenceFragmentCompat) {
                ((PreferenceFragmentCompat) fragment)
                        .findPreference(context.getString(R.string.prefs_notifications_enabled)).performClick();
            }
        }
        final GcmListenerService listener = push();
        // The listener stops itself once it has handled the message; only then is the absence of a
        // notification meaningful.
        Await.until("message handled", () -> shadowOf(listener).isStoppedBySelf());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    /** The SDK outlives a test: no screen left resumed keeps taking its requests. */
    @After
    public void pauseResumedActivities() {
        // Each activity still resumed is moved to paused through instrumentation.
        for (Activity open : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(open);
        }
    }

    /** Runs the token registrations started so far, each to its end, as the system would have then. */
    private void runStartedRegistrations() throws Exception {
        // Drains the service queue; starts of other services are taken off and dropped.
        for (Intent started; (started = app.getNextStartedService()) != null; ) {
            if (RegistrationIntentService.class.getName().equals(started.getComponent().getClassName())) {
                final RegistrationIntentService service = Robolectric.buildService(RegistrationIntentService.class,
                        started).create().startCommand(0, 1).get();
                // Waits until the service stops itself, which marks its work as done.
                Await.until("registration", () -> shadowOf(service).isStoppedBySelf());
            }
        }
    }

    /** A push message for campaign 102 reaches the app's listener. */
    private GcmListenerService push() {
        // A RECEIVE intent with the from, id, title and message extras; id 102 is the campaign the
        // push test publishes.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "sender").putExtra("id", "102")
                .putExtra("title", "Popcorn").putExtra("message", "Free popcorn");
        // The service is returned so callers can wait for it to stop itself.
        return Robolectric.buildService(GcmListenerService.class, push).create().startCommand(0, 1).get();
    }

    // F5
    @Test
    public void leavingTheFilmFeedReachesTheAnalyticsTracker() throws Exception {
        LandingPageActivity landing = openLanding();
        ShadowLog.clear();
        TabLayout tabs = (TabLayout) landing.findViewById(R.id.tabs);
        // Tab 0 then tab 1: leaving the film feed tab sends the view hit, and idling runs the
        // posted work.
        tabs.getTabAt(0).select();
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // the hit reaches the tracker stand-in, timed from when the feed page was shown
        assertTrue(logContains("Analytics", "&el=FILM_FEED_VIEW"));
        // One or two digits followed by a comma or a closing brace: "VIEW_DURATION=3," matches,
        // while "VIEW_DURATION=120," does not, so the duration must stay below 100.
        assertTrue(logContains("Analytics", "VIEW_DURATION=\\d{1,2}[,}]"));
    }

    private static boolean logContains(String tag, String regex) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // The pattern is wrapped as "(?s).*" + regex + ".*", so it may match anywhere in the
            // message, across line breaks.
            if (item.msg.matches("(?s).*" + regex + ".*")) {
                return true;
            }
        }
        return false;
    }

    private static Bitmap qrCode(String text) throws Exception {
        // The 300 by 300 module matrix is copied pixel by pixel, set modules black and the rest
        // white, giving a bitmap a QR decoder reads back as the text.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}
