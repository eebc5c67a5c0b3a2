/*
 * Robolectric tests for the campaign list, the goodies basket and its delete sync, coupon barcodes
 * and the e-mail competition, plus static helpers that CampaignContentTest reuses. Each test runs
 * against a reset local BackendServer and a signed-out app. Activities opened through start() are
 * kept in STARTED, so tearDown can drain queued main-looper work and then pause, stop and destroy
 * them. The helpers drive the UI: landing() goes from splash, through welcome if it shows, to
 * landing; tapCampaign clicks a row and the snackbar action; nextStarted waits for the next intent
 * the app started; details and actionButton start and check content details. Started intents are
 * consumed one at a time in order, so a test must read them in the order the app starts them.
 */
package com.bellabex.android.app.ui.components.campaigns;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellabex.android.app.Await;
import com.bellabex.android.app.BellabexApplication;
import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.components.barcode.display.BarcodeDisplayActivity;
import com.bellabex.android.app.ui.components.competition.EmailCompetitionRegistrationActivity;
import com.bellabex.android.app.ui.components.contentdetails.ContentDetailsActivity;
import com.bellabex.android.app.ui.components.coupon.CouponRetrievalActivity;
import com.bellabex.android.app.ui.components.landing.LandingPageActivity;
import com.bellabex.android.app.ui.components.splash.SplashActivity;
import com.bellabex.android.app.ui.components.welcome.WelcomeActivity;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.core.internal.providers.database.BellabexDatabase;
import com.bellabex.android.ui.model.barcode.BarcodeDisplayable;
import com.bellabex.android.ui.model.barcode.BarcodeFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CampaignsTest {

    @Before
    public void setUp() {
        BackendServer.start();
        // Reset after start so each test sees only its own records, e.g.
        // couponRedemptions().get(0) is this test's redemption.
        BackendServer.reset();
        // the SDK outlives a test: start each from a signed-out device
        BellabexApplication.clearUserData(RuntimeEnvironment.getApplication());
    }

    /** Activities built by a test; paused and destroyed after it, as the system would, so none stays registered with the SDK. */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    @After
    public void tearDown() {
        // snackbars still queued time out now, or the next test's would wait behind them
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Closed only after the looper is idled, so queued work runs while the activities still
        // exist.
        for (ActivityController<?> c : STARTED) {
            close(c);
        }
        // STARTED is static, so without clearing, later tests would try to close these controllers
        // again.
        STARTED.clear();
    }

    private static void close(ActivityController<?> c) {
        // Any RuntimeException from the chain is swallowed, so one failed close does not stop
        // tearDown from closing the rest.
        try {
            c.pause().stop().destroy();
        } catch (RuntimeException e) {
            // already gone
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume; the controller is recorded so tearDown closes it.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(c);
        return c.get();
    }

    /** The user leaves the activity started last. */
    static void back() {
        // Removing it from STARTED stops tearDown closing it twice; with nothing started,
        // remove(-1) throws IndexOutOfBoundsException.
        close(STARTED.remove(STARTED.size() - 1));
    }

    static Intent nextStarted(String what) throws Exception {
        // getNextStartedActivity hands back and removes the oldest recorded intent, or null when
        // there is none, so Await polls until the app has started something.
        return Await.until(what, () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Starts the app from its launcher and returns the landing page it opens. */
    static LandingPageActivity landing() throws Exception {
        // The splash is closed straight away and never enters STARTED, as it only hands on to the
        // next screen.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted("splash");
        close(splash);
        // Only a first start shows the welcome screen; picking a radio option and continuing leads
        // to the landing intent.
        if (WelcomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup();
            welcome.get().findViewById(R.id.radio_female).performClick();
            welcome.get().findViewById(R.id.continue_button).performClick();
            next = nextStarted("landing");
            close(welcome);
        }
        return start(LandingPageActivity.class, next);
    }

    static RecyclerView list(LandingPageActivity landing, Class<? extends Fragment> type) {
        // The first fragment of the type wins; with none, the AssertionError names the missing
        // fragment type.
        for (Fragment f : landing.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lays out a list so its rows have view holders. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A 0 measure spec is UNSPECIFIED with size 0; the fixed 1000 by 6000 layout then gives
        // rows room to bind, and a position outside the laid-out rows gives null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 6000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Taps the campaign with this title in the list and opens what the SDK's request navigates to. */
    static Intent tapCampaign(LandingPageActivity landing, String title) throws Exception {
        final RecyclerView list = list(landing, CampaignListFragment.class);
        // The fixture is expected to serve exactly four campaigns, so only rows 0 to 3 are
        // searched.
        Await.until("campaigns", () -> list.getAdapter().getItemCount() == 4);
        for (int i = 0; i < 4; i++) {
            CampaignViewHolder holder = (CampaignViewHolder) row(list, i);
            if (title.equals(holder.getLine1().getText().toString())) {
                holder.getInformationContainer().performClick();
                // Each poll advances the main looper by one second, so a snackbar queued behind an
                // earlier one gets its turn.
                Await.until("snackbar", () -> {
                    // a snackbar still showing keeps the next one queued until its time is up
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    return landing.findViewById(R.id.snackbar_action) != null;
                });
                landing.findViewById(R.id.snackbar_action).performClick();
                Intent content = nextStarted("content");
                // the snackbar goes once its time is up
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                return content;
            }
        }
        throw new AssertionError("no campaign " + title);
    }

    static ContentDetailsActivity details(Intent intent, String title) throws Exception {
        assertEquals(ContentDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ContentDetailsActivity details = start(ContentDetailsActivity.class, intent);
        assertEquals(title, ((TextView) details.findViewById(R.id.title)).getText().toString());
        return details;
    }

    static Button actionButton(ContentDetailsActivity details, String label) throws Exception {
        final Button button = (Button) details.findViewById(R.id.do_more);
        // The label is set once content has loaded, so both visibility and text are awaited.
        Await.until("action " + label, () -> button.getVisibility() == View.VISIBLE
                && label.equals(button.getText().toString()));
        return button;
    }

    static String appId() {
        // The first application id the server registered, used to read that app's basket.
        return BackendServer.start().applicationIds().get(0);
    }

    @Test
    public void campaignListShowsTheServersCampaignsAndATapOpensItsContent() throws Exception {
        LandingPageActivity landing = landing();
        ContentDetailsActivity details = details(tapCampaign(landing, "Summer of Cinema"), "Season programme");
        actionButton(details, "Open link").performClick();
        // "Open link" sends an ACTION_VIEW intent for the server's page.
        Intent web = nextStarted("link");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(BackendServer.start().baseUrl() + "/pages/summer.html", web.getDataString());
    }

    @Test
    public void goodiesListTheBasketAndADeleteReachesTheServer() throws Exception {
        LandingPageActivity landing = landing();
        tapCampaign(landing, "Summer of Cinema");
        final RecyclerView goodies = list(landing, com.bellabex.android.app.ui.components.basket.BasketListFragment.class);
        // Content 1011 must be in the server basket before the device can show and delete it.
        Await.until("server basket", () -> entry(1011L) != null);
        View row = Await.until("goodie", () -> goodie(goodies, "Season programme"));
        // a sync still under way when the item is deleted would store the server's copy over the deletion
        Await.until("synced on the device", () -> stored(1011L).isSynced());
        row.findViewById(R.id.more_button).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content may be the ListView itself or a container holding it as its first
        // child.
        ListView menu = (ListView) (popup instanceof ListView ? popup : ((android.view.ViewGroup) popup).getChildAt(0));
        // Item 0 is taken as delete; the next assertion checks the row is gone.
        menu.performItemClick(null, 0, 0);
        assertNull(goodie(goodies, "Season programme"));
        // the deletion is stored in the background; a sync started before that would send the item unchanged
        Await.until("deleted on the device", () -> stored(1011L).isDeleted());
        // the deletion reaches the server with the next basket sync
        shadowOf(landing).clickMenuItem(R.id.action_sync_campaigns);
        Await.until("deleted on the server", () -> "DELETED".equals(entry(1011L).status));
    }

    static BackendServer.BasketEntry entry(long contentId) {
        for (BackendServer.BasketEntry e : BackendServer.start().basket(appId())) {
            // Returns null when the content is absent, which the Await calls read as not there
            // yet.
            if (e.contentId == contentId) {
                return e;
            }
        }
        return null;
    }

    /** The device's stored basket item for this content. */
    static BasketItem stored(long contentId) {
        // Throws rather than returning null, so a missing item fails the test at once.
        for (BasketItem item : BellabexDatabase.getInstance().getBasketItems().getAll()) {
            if (item.getContent().getContentId() == contentId) {
                return item;
            }
        }
        throw new AssertionError("no stored item for content " + contentId);
    }

    static View goodie(RecyclerView goodies, String title) {
        for (int i = 0; i < goodies.getAdapter().getItemCount(); i++) {
            // Each row is laid out first, since an unbound position has no view holder.
            View row = row(goodies, i).itemView;
            if (title.equals(((TextView) row.findViewById(R.id.line1)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void contentDetailsShowsTheActionOfEachContentType() throws Exception {
        LandingPageActivity landing = landing();
        actionButton(details(tapCampaign(landing, "Trailer Night"), "Signal Lost teaser"), "Watch video");
        // Closes the first details screen so the second tapCampaign runs with the landing page on
        // top.
        back();
        actionButton(details(tapCampaign(landing, "Free popcorn"), "Free regular popcorn"), "Claim coupon");
    }

    @Test
    public void redeemingACouponShowsItsBarcode() throws Exception {
        LandingPageActivity landing = landing();
        ContentDetailsActivity details = details(tapCampaign(landing, "Free popcorn"), "Free regular popcorn");
        actionButton(details, "Claim coupon").performClick();
        // The claim screen starts the barcode screen itself once the redemption succeeds.
        start(CouponRetrievalActivity.class, nextStarted("claim"));
        Intent barcode = nextStarted("barcode");
        BarcodeDisplayActivity shown = start(BarcodeDisplayActivity.class, barcode);
        String code = BackendServer.start().couponRedemptions().get(0).couponCode;
        // The extra key is the activity's class name plus ".CONTENT"; its data must equal the
        // server's code and use the QR format.
        BarcodeDisplayable displayed = barcode.getParcelableExtra(BarcodeDisplayActivity.class.getName() + ".CONTENT");
        assertEquals(code, displayed.getBarcodeData());
        assertEquals(BarcodeFormat.QR_CODE, displayed.getFormat());
        assertNotNull(((ImageView) shown.findViewById(R.id.image)).getDrawable());
    }

    /** Opens the competition from its campaign and returns the entry screen's intent. */
    static Intent competitionEntry() throws Exception {
        // Starts from a fresh landing page, so each caller gets a new launcher start.
        ContentDetailsActivity details = details(tapCampaign(landing(), "Win premiere tickets"), "Enter with your e-mail");
        actionButton(details, "Enter competition").performClick();
        return nextStarted("enter");
    }

    @Test
    public void enteringACompetitionIsRecordedAndABadAddressIsRefused() throws Exception {
        EmailCompetitionRegistrationActivity enter = start(EmailCompetitionRegistrationActivity.class, competitionEntry());
        final EditText email = (EditText) enter.findViewById(R.id.email);
        Await.until("form", () -> email.isShown());
        ((android.widget.CompoundButton) enter.findViewById(R.id.switch_terms)).setChecked(true);
        // With terms accepted, an invalid address keeps submit disabled; a valid one enables it.
        email.setText("not-an-address");
        View submit = enter.findViewById(R.id.do_more);
        assertFalse(submit.isEnabled());
        email.setText("fan@example.com");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The server records exactly one entry with the typed address before the result text
        // shows.
        Await.until("entry", () -> BackendServer.start().competitionEntries().size() == 1);
        assertEquals("fan@example.com", BackendServer.start().competitionEntries().get(0).email);
        final TextView result = (TextView) enter.findViewById(R.id.text_result);
        Await.until("result", () -> result.isShown());
        assertEquals(enter.getString(R.string.text_competition_entered), result.getText().toString());
    }

    @Test
    public void leavingBeforeTheEntryIsAnsweredKeepsItAndDoneLeavesTheEnteredCompetition() throws Exception {
        // The same intent is kept so the entry screen can be reopened after leaving.
        Intent entry = competitionEntry();
        EmailCompetitionRegistrationActivity enter = start(EmailCompetitionRegistrationActivity.class, entry);
        final EditText email = (EditText) enter.findViewById(R.id.email);
        Await.until("form", () -> email.isShown());
        ((android.widget.CompoundButton) enter.findViewById(R.id.switch_terms)).setChecked(true);
        email.setText("fan@example.com");
        // on a device an exception on any thread ends the app
        final List<Throwable> crashes = new CopyOnWriteArrayList<>();
        final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on any thread are collected instead of ending the test run, so the check
        // after the retry can fail on them.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            enter.findViewById(R.id.do_more).performClick();
            // the user leaves before the entry is answered
            back();
            Await.until("entry", () -> BackendServer.start().competitionEntries().size() == 1);
            // The competition content 1041 is marked consumed on the device once the entry is
            // answered.
            Await.until("consumed on the device", () -> stored(1041L).getDetails().isConsumed());
            // back on the entry screen, the entry is known and Done leaves it
            final EmailCompetitionRegistrationActivity again = start(EmailCompetitionRegistrationActivity.class, entry);
            final TextView result = (TextView) again.findViewById(R.id.text_result);
            Await.until("result", () -> result.isShown());
            // The reopened screen sees the earlier entry and shows the already-entered text.
            assertEquals(again.getString(R.string.text_competition_already_entered), result.getText().toString());
            again.findViewById(R.id.button_done).performClick();
            assertTrue(again.isFinishing());
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            // Restored in finally so later tests keep the previous default handler.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
