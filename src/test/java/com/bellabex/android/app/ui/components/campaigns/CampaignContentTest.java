/*
 * Robolectric tests for what a campaign's content opens: an instant game in the portrait or
 * landscape activity, a text coupon and its till-code refusal, the HTML game's web view bridge,
 * and the video player's playlist. Each test starts from a landing page, either through the
 * launcher or a campaign's notification intent, then goes to a goodie or campaign, to its content
 * details and its action button. From there it reads the next intent the app started, starts it
 * and checks the screen and what the local backend recorded. The static helpers, backend reset and
 * activity teardown all come from CampaignsTest.
 */
package com.bellabex.android.app.ui.components.campaigns;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.bellabex.android.app.Await;
import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.components.basket.BasketListFragment;
import com.bellabex.android.app.ui.components.contentdetails.ContentDetailsActivity;
import com.bellabex.android.app.ui.components.coupon.CouponRetrievalActivity;
import com.bellabex.android.app.ui.components.game.GameLandscapeActivity;
import com.bellabex.android.app.ui.components.game.GamePortraitActivity;
import com.bellabex.android.app.ui.components.landing.LandingPageActivity;
import com.bellabex.android.app.ui.components.videoplayback.MovieItemInfo;
import com.bellabex.android.app.ui.components.videoplayback.VideoPlayerActivity;
import com.bellabex.android.app.ui.components.videoplayback.VideoPlayerFragment;
import com.bellabex.android.app.ui.core.intent.factory.IntentFactoryImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import backend.BackendServer;

import static com.bellabex.android.app.ui.components.campaigns.CampaignsTest.actionButton;
import static com.bellabex.android.app.ui.components.campaigns.CampaignsTest.details;
import static com.bellabex.android.app.ui.components.campaigns.CampaignsTest.goodie;
import static com.bellabex.android.app.ui.components.campaigns.CampaignsTest.list;
import static com.bellabex.android.app.ui.components.campaigns.CampaignsTest.nextStarted;
import static com.bellabex.android.app.ui.components.campaigns.CampaignsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Content details of the game, the text coupon, the HTML game and the video player. */
@RunWith(RobolectricTestRunner.class)
public class CampaignContentTest {

    /**
     * Held only to run CampaignsTest's setUp and tearDown; its helpers are static and share one
     * list of started activities, so its tearDown also closes the activities these tests open.
     */
    private final CampaignsTest mCampaigns = new CampaignsTest();

    @Before
    public void setUp() {
        mCampaigns.setUp();
    }

    @After
    public void tearDown() {
        mCampaigns.tearDown();
    }

    /** Starts the app, then opens the landing page for a campaign as its push notification does. */
    static LandingPageActivity landingFor(long campaignId) throws Exception {
        // The launcher start runs first so a signed-out device gets past the welcome screen;
        // back() then closes that landing, leaving only the notification's one open.
        CampaignsTest.landing();
        CampaignsTest.back();
        // The home intent carries the campaign id, e.g. 103 for the instant game below.
        return start(LandingPageActivity.class,
                new IntentFactoryImpl(RuntimeEnvironment.getApplication()).getHomeIntent(campaignId));
    }

    /** Taps a goodie and opens the content details it navigates to. */
    static ContentDetailsActivity openGoodie(LandingPageActivity landing, String title) throws Exception {
        // Goodies fill in asynchronously, so the row is awaited rather than looked up once.
        final RecyclerView goodies = list(landing, BasketListFragment.class);
        Await.until("goodie " + title, () -> goodie(goodies, title)).performClick();
        // details() also asserts the intent targets ContentDetailsActivity and shows this title.
        return details(nextStarted("details"), title);
    }

    @Test
    public void gameCampaignFromItsNotificationShowsTheGameButton() throws Exception {
        LandingPageActivity landing = landingFor(103);
        // an instant game opens at once, and waits in the goodies
        assertEquals(GamePortraitActivity.class.getName(), nextStarted("game").getComponent().getClassName());
        actionButton(openGoodie(landing, "Tap the Reel"), "Play game");
    }

    @Test
    public void aLandscapeGameOpensInTheLandscapeActivity() throws Exception {
        landingFor(106);
        assertEquals(GameLandscapeActivity.class.getName(), nextStarted("game").getComponent().getClassName());
    }

    @Test
    public void aTextCouponShowsItsCodeAsText() throws Exception {
        // The code shown must be the one the server recorded for this test's only redemption; no
        // activity started afterwards means a text coupon opens no barcode screen.
        CouponRetrievalActivity claim = claim("Free large drink");
        final TextView code = (TextView) claim.findViewById(R.id.text_result);
        Await.until("code", () -> code.isShown());
        assertEquals(BackendServer.start().couponRedemptions().get(0).couponCode, code.getText().toString());
        assertTrue(code.getText().toString().startsWith("DRINK"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aWrongTillCodeIsToldAsSuch() throws Exception {
        CouponRetrievalActivity claim = claim("2 for 1 drinks");
        final EditText till = (EditText) claim.findViewById(R.id.coupon_code);
        Await.until("till code", () -> till.isShown());
        // A till code the server refuses: the friendly invalid-passcode text appears and no
        // redemption is recorded.
        till.setText("1111");
        claim.findViewById(R.id.button_submit).performClick();
        final TextView info = (TextView) claim.findViewById(R.id.text_info);
        Await.until("refusal", () -> info.isShown());
        assertEquals(claim.getString(R.string.friendly_error_status_code_invalid_passcode), info.getText().toString());
        assertTrue(BackendServer.start().couponRedemptions().isEmpty());
    }

    /** Opens the claim of a coupon of the "Free popcorn" campaign from its content details. */
    private static CouponRetrievalActivity claim(String coupon) throws Exception {
        LandingPageActivity landing = CampaignsTest.landing();
        // The intent tapCampaign returns is dropped; the coupon is opened from the goodies it
        // added instead.
        CampaignsTest.tapCampaign(landing, "Free popcorn");
        actionButton(openGoodie(landing, coupon), "Claim coupon").performClick();
        return start(CouponRetrievalActivity.class, nextStarted("claim"));
    }

    @Test
    public void playingTheGameLoadsTheBundleInjectsAndSubmitsTheScore() throws Exception {
        landingFor(103);
        // recreated at once, as when the system restores it, the game still loads
        GamePortraitActivity game = Robolectric.buildActivity(GamePortraitActivity.class, nextStarted("game")).setup()
                .recreate().get();
        final WebView web = (WebView) game.findViewById(R.id.web_view);
        final ShadowWebView shadow = shadowOf(web);
        // Null until the game bundle is loaded, so the last load call is polled.
        ShadowWebView.LoadDataWithBaseURL page =
                Await.until("game page", () -> shadow.getLastLoadDataWithBaseURL());
        assertTrue(page.baseUrl, page.baseUrl.startsWith("file://") && page.baseUrl.endsWith("/"));
        assertTrue(page.data.contains("<title>Tap the Reel</title>"));
        // the page as the web view would: loaded, then the game's calls
        WebViewClient client = shadow.getWebViewClient();
        // The shadow web view runs no page, so the test makes the page-finished call itself, with
        // the bundle's index page under the base URL.
        client.onPageFinished(web, page.baseUrl + "index.html");
        assertEquals("javascript:(function () { window.init?init():hasBeenInit=true })()",
                shadow.getLastEvaluatedJavascript());
        // True means the client handled the URL instead of loading it; its query values score=27
        // and campaignId=103 must reach the server as "27" and 103L.
        assertTrue(client.shouldOverrideUrlLoading(web, "uniwebview://scores/Game?score=27&campaignId=103"));
        Await.until("score", () -> BackendServer.start().gameScores().size() == 1);
        assertEquals("27", BackendServer.start().gameScores().get(0).score);
        assertEquals(103L, BackendServer.start().gameScores().get(0).campaignId);
        // The game's close URL must finish the activity.
        client.shouldOverrideUrlLoading(web, "uniwebview://close");
        assertTrue(game.isFinishing());
    }

    @Test
    public void theVideoPlayerMovesThroughItsPlaylist() throws Exception {
        LandingPageActivity landing = CampaignsTest.landing();
        ContentDetailsActivity details = details(CampaignsTest.tapCampaign(landing, "Trailer Night"), "Signal Lost teaser");
        actionButton(details, "Watch video").performClick();
        Intent play = nextStarted("player");
        // The first URL is the one the details screen put on the player intent.
        String first = play.getDataString();
        String second = BackendServer.start().baseUrl() + "/assets/video/trailer-1001.mp4";
        ArrayList<MovieItemInfo> playlist = new ArrayList<>();
        playlist.add(new MovieItemInfo(0, first, "Signal Lost"));
        playlist.add(new MovieItemInfo(1, second, "The Last Harbour"));
        // The test's own two-item list is added before the start, giving the player a playlist to
        // step through.
        play.putExtra(VideoPlayerFragment.EXTRA_VIDEOS, playlist);
        VideoPlayerActivity player = start(VideoPlayerActivity.class, play);
        final VideoView video = (VideoView) player.findViewById(R.id.video_player);
        assertEquals(first, shadowOf(video).getVideoURIString());
        View previous = player.findViewById(R.id.video_previous);
        View next = player.findViewById(R.id.video_next);
        // At index 0 there is nothing before, so previous is hidden.
        assertEquals(View.GONE, previous.getVisibility());
        next.performClick();
        assertEquals(second, shadowOf(video).getVideoURIString());
        // On the last item next hides and previous shows; stepping back returns to the first URL.
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, previous.getVisibility());
        previous.performClick();
        assertEquals(first, shadowOf(video).getVideoURIString());
    }
}
