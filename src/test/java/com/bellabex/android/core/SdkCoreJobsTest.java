/*
 * Drives the SDK core's public service calls under Robolectric against a local BackendServer, the
 * way the app would make them. Each test hands an Sdk.Result to a call and blocks on content() or
 * error(). It then checks the delivered value, its data source or its error, and often reads back
 * what the server recorded. setUp resets the server and clears user data, so every test starts
 * with an empty store. The unlock helper chains a campaign interaction, a poll of the server's
 * basket and an offline read of the local basket. Several tests stop the server to force the local
 * path, and tearDown starts it again.
 */
package com.bellabex.android.core;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.location.Location;

import com.bellabex.android.common.events.navigation.NavigationRequest;
import com.bellabex.android.common.events.ui.UiAudioAction;
import com.bellabex.android.common.events.ui.UiBasketUpdatedAction;
import com.bellabex.android.common.events.ui.UiDataUpdatedAction;
import com.bellabex.android.common.kit.CiniKitLoaderStrategy;
import com.bellabex.android.common.kit.CiniKitStrategyManagerImpl;
import com.bellabex.android.common.kit.TriggerPayloadImpl;
import com.bellabex.android.common.model.ApiStatusCode;
import com.bellabex.android.common.model.Status;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.common.model.basket.BasketItem;
import com.bellabex.android.common.model.campaign.Campaign;
import com.bellabex.android.common.model.campaign.CampaignMapWrapper;
import com.bellabex.android.common.model.campaign.ServerContainer;
import com.bellabex.android.common.model.clientsync.ClientSync;
import com.bellabex.android.common.model.content.Content;
import com.bellabex.android.common.model.movies.Movie;
import com.bellabex.android.common.model.movies.MovieFeed;
import com.bellabex.android.common.model.player.Details;
import com.bellabex.android.common.model.showtimes.Cinema;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.responses.BellabexErrorKind;
import com.bellabex.android.core.internal.providers.database.BellabexDatabase;
import com.bellabex.android.app.Await;
import com.bellabex.android.core.configuration.BellabexConfig;
import com.bellabex.android.core.event.CiniKitActionCallback;
import com.bellabex.android.core.services.appsync.CiniKitAppSyncService;
import com.bellabex.android.common.responses.BellabexDeliverable;
import com.bellabex.android.core.internal.model.CiniKitDownloadable;
import com.bellabex.android.core.internal.model.CiniKitDownloadable.CiniKitAssetType;
import com.bellabex.android.core.internal.model.CiniKitDownloadableImpl;
import com.bellabex.android.core.services.asset.CiniKitAssetService;
import com.bellabex.android.core.services.asset.internal.callbacks.DownloadAssetCallback;
import com.bellabex.android.core.services.asset.internal.utils.AssetOperationFlag;
import com.bellabex.android.core.services.asset.internal.utils.AssetUtils;
import com.bellabex.android.core.services.audio.CiniKitAudioService;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.services.campaign.CiniKitCampaignService;
import com.bellabex.android.core.services.config.CiniKitConfigService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.services.game.CiniKitGameService;
import com.bellabex.android.core.services.movies.CiniKitMovieService;
import com.bellabex.android.core.services.player.CiniKitPlayerService;
import com.bellabex.android.core.statekeeper.SdkState;
import com.bellabex.android.core.tasks.CiniKitAssetSyncService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK core's public calls, made as the app makes them, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreJobsTest {

    /**
     * Account address shared by the player, competition and error tests; the server keys its
     * player record by it, so server().player(EMAIL) reads back what the SDK sent.
     */
    private static final String EMAIL = "ines@example.org";

    /**
     * Reset comes after start so the running server holds none of an earlier test's ids, basket
     * entries, mails or scores; counts such as applicationIds().size() == 1 depend on that.
     */
    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        // As a sign-out does: the SDK keeps no campaigns, movies, basket or files of an earlier test.
        ((CiniKitConfigService) BellabexSdk.getService(Service.CONFIG)).clearUserData();
    }

    /**
     * Some tests end with BackendServer.stop(), so the server is started again here.
     */
    @After
    public void tearDown() {
        BackendServer.start();
    }

    /**
     * Every inspection goes through start(), the same call setUp used, which returns the server
     * handle.
     */
    private static BackendServer server() {
        return BackendServer.start();
    }

    /**
     * Goes through Sdk.service, so the first call in a test also obtains an application id if the
     * SDK holds none; the cast's type comes from this method's return type.
     */
    private static CiniKitCampaignService campaigns() throws Exception {
        return Sdk.service(Service.CAMPAIGN);
    }

    /**
     * The offline strategy makes this read only what the SDK has stored, not what the server
     * holds; content() fails the test if the load fails.
     */
    private static List<BasketItem> localBasket() throws Exception {
        final Sdk.Result<Basket> basket = new Sdk.Result<>();
        ((CiniKitBasketService) Sdk.service(Service.BASKET))
                .loadBellabexBasket(CiniKitStrategyManagerImpl.getOffline(), basket);
        return basket.content().getBasketItems();
    }

    /** Unlocks a campaign as a tap in the campaign list does, and returns the stored item of a content. */
    private static BasketItem unlock(long campaignId, final long contentId) throws Exception {
        // The server basket is keyed by application id, so the poll below needs it.
        final String appId = Sdk.applicationId();
        // The interaction syncs the basket in the background, so the server entry appears some
        // time after this call returns.
        campaigns().interactedWithCampaign(campaignId);
        Await.until("content " + contentId + " synced", () -> {
            for (BackendServer.BasketEntry entry : server().basket(appId)) {
                if (entry.contentId == contentId) {
                    return true;
                }
            }
            return false;
        });
        // An item without a server id has not yet received the sync reply, so it is skipped even
        // if its content matches.
        for (BasketItem item : localBasket()) {
            if (item.getContent().getContentId() == contentId && item.getServerId() != null) {
                return item;
            }
        }
        // Reached when the server has the entry but the local store has not yet stored it with a
        // server id.
        throw new AssertionError("No synced basket item for content " + contentId);
    }

    // B1
    @Test
    public void initReadsTheConfigFile() {
        // The configuration comes from the config file read at init, so these checks involve no
        // network call.
        final BellabexConfig config = BellabexSdk.getConfig();
        assertEquals("127.0.0.1:18765", config.getBuildConfig().getGameEngineUrl());
        assertEquals(Long.valueOf(1), config.getPlayerConfig().getGameGroupId());
        assertEquals("feedback@bellabex.example", config.getAppConfig().getFeedbackEmail());
        assertTrue(config.getAppConfig().getTermsAndConditionsUrl().endsWith("/legal/terms.html"));
    }

    // B2
    @Test
    public void applicationIdIsIssuedAndKeptWithItsPlayer() throws Exception {
        // The first call asks the server for an id because setUp cleared the SDK's user data.
        final String appId = Sdk.applicationId();
        assertTrue(server().applicationIds().contains(appId));
        assertEquals(SdkState.READY, BellabexSdk.getCurrentState());
        assertEquals(appId, BellabexSdk.getPlayer().getApplicationId());
        // No activatePlayer call has been made, so the player carries the id but is not
        // registered.
        assertFalse(BellabexSdk.playerIsRegistered());

        // A second init must reuse the stored id; the server still counting one id shows that no
        // new one was requested.
        BellabexSdk.init(RuntimeEnvironment.getApplication());
        assertEquals(appId, BellabexSdk.getCurrentApplicationId());
        assertEquals(1, server().applicationIds().size());
    }

    // B3
    @Test
    public void basketRoundTripsThroughTheServer() throws Exception {
        final String appId = Sdk.applicationId();
        final BasketItem link = unlock(101, 1011);
        // The basket is keyed by the application id.
        assertEquals(appId, link.getBasketId().getBasketId());
        // The unlock's own syncs run alongside; a reply landing after the deletion would restore
        // the item, so one more round trip settles them first.
        final Sdk.Result<Basket> settled = new Sdk.Result<>();
        BellabexSdk.forceSyncBasket(settled);
        // Three is the number of items the synced basket holds after unlocking campaign 101.
        assertEquals(3, settled.content().getBasketItems().size());

        final Sdk.Result<Void> deleted = new Sdk.Result<>();
        ((CiniKitBasketService) Sdk.service(Service.BASKET)).deleteBasketItem(link.getId(), deleted);
        deleted.content();
        Await.until("deletion stored", () -> {
            for (BasketItem item : localBasket()) {
                if (item.getId().equals(link.getId())) {
                    // Checks the flag only on the item with the deleted id; every other item keeps
                    // the poll waiting.
                    return item.isDeleted();
                }
            }
            return false;
        });
        // This sync carries the stored deletion to the server.
        final Sdk.Result<Basket> synced = new Sdk.Result<>();
        BellabexSdk.forceSyncBasket(synced);
        synced.content();
        for (BackendServer.BasketEntry entry : server().basket(appId)) {
            // Only the unlocked content 1011 should be deleted; each other entry of the campaign
            // stays NEW.
            assertEquals(entry.contentId == 1011 ? "DELETED" : "NEW", entry.status);
        }
    }

    // B4
    @Test
    public void campaignMapPromosAndCampaignById() throws Exception {
        final Sdk.Result<CampaignMapWrapper> map = new Sdk.Result<>();
        campaigns().loadCampaignMap(CiniKitStrategyManagerImpl.getOnline(), map);
        // The server's campaign map holds six campaigns.
        assertEquals(6, map.content().getBellabexCampaignMap().size());

        final Sdk.Result<CampaignMapWrapper> promos = new Sdk.Result<>();
        campaigns().loadPromoCampaigns(promos);
        for (Campaign campaign : promos.content().getBellabexCampaignMap().values()) {
            assertTrue(campaign.isPromo() || campaign.hasPromoItem());
        }
        // Without this check the loop above would also pass on an empty map.
        assertFalse(promos.content().getBellabexCampaignMap().isEmpty());

        final Sdk.Result<Campaign> byId = new Sdk.Result<>();
        campaigns().getCampaignForId(102L, byId);
        assertEquals(Long.valueOf(102), byId.content().getCampaignId());
        // The campaign is served from the store that the earlier map load filled, not from the
        // network.
        assertEquals(CiniKitLoaderStrategy.LOCAL, byId.deliverable.getDataSource());
    }

    // B5
    @Test
    public void campaignSyncDownloadsTheAssets() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Sdk.Result<ServerContainer> sync = new Sdk.Result<>();
        // The sync also starts services through the application, which Robolectric records instead
        // of running.
        campaigns().performCampaignSync(AssetOperationFlag.ALL, sync);
        sync.content();
        Intent started;
        // Skips any other service started during the sync until the asset sync service's intent is
        // found.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!CiniKitAssetSyncService.class.getName().equals(started.getComponent().getClassName()));

        // A one-element array lets the anonymous receiver set a flag the test thread then reads.
        final boolean[] complete = new boolean[1];
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                complete[0] = true;
            }
        };
        // The receiver is registered before the service runs, so the completion broadcast cannot
        // be missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver,
                new IntentFilter("com.bellabex.android.result_data_loading_complete"));
        // Runs the captured intent in a Robolectric-built service, with flags 0 and start id 1.
        Robolectric.buildService(CiniKitAssetSyncService.class, started).create().startCommand(0, 1);
        Await.until("asset sync complete", () -> complete[0]);
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);

        // Offline, only a downloaded file can be served.
        final String url = server().baseUrl() + "/assets/images/header-101.png";
        // With the server stopped, retrieveAsset can succeed only from a file the sync wrote.
        BackendServer.stop();
        final Sdk.Result<Uri> asset = new Sdk.Result<>();
        ((CiniKitAssetService) BellabexSdk.getService(Service.ASSET))
                .retrieveAsset(CiniKitDownloadableImpl.from(url, 1, CiniKitAssetType.IMAGE), asset);
        final File file = new File(asset.content().getPath());
        assertEquals(CiniKitLoaderStrategy.LOCAL, asset.deliverable.getDataSource());
        // The file is named by the hash of the URL, under the SDK's asset folder.
        assertTrue(file.getPath().endsWith("/files/bellabex/assets/" + AssetUtils.calcNameHash(url)));
        assertTrue(file.length() > 0);
    }

    // B5: two downloads of one asset that end together
    @Test
    public void aDownloadWhoseFileIsStillBeingWrittenIsAnswered() throws Exception {
        final String url = server().baseUrl() + "/assets/images/header-101.png";
        // Both callbacks below write this same file, named by the URL hash.
        final File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), AssetUtils.calcNameHash(url));
        final CiniKitDownloadable downloadable = CiniKitDownloadableImpl.from(url, 1, CiniKitAssetType.IMAGE);
        final CountDownLatch received = new CountDownLatch(1);
        // Each read blocks until the latch is released, then yields 1, 1, 1 and -1, as left counts
        // 3, 2, 1, 0; the first file therefore has three bytes.
        final InputStream first = new InputStream() {
            private int left = 3;

            @Override
            public int read() throws IOException {
                try {
                    received.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                return left-- > 0 ? 1 : -1;
            }
        };
        final Sdk.Result<Uri> written = new Sdk.Result<>();
        final Sdk.Result<Uri> refused = new Sdk.Result<>();
        // The test only gets past this call if the write runs off the calling thread, because the
        // stream blocks until the latch is released below.
        new DownloadAssetCallback(file, downloadable, written)
                .onSuccess(BellabexDeliverable.from(first, CiniKitLoaderStrategy.NETWORK));
        // A one-byte download of the same file arrives while the first is still blocked writing.
        new DownloadAssetCallback(file, downloadable, refused)
                .onSuccess(BellabexDeliverable.from((InputStream) new ByteArrayInputStream(new byte[]{2}), CiniKitLoaderStrategy.NETWORK));
        // The second download is refused with an IO error and not queued; the latch is still
        // closed here, so the first write is in progress.
        assertEquals(BellabexErrorKind.IO_EXCEPTION, refused.error().getKind());
        // Releasing the latch lets the first write finish.
        received.countDown();
        assertEquals(file.getAbsolutePath(), written.content().getPath());
        // Three bytes means the file holds the first download and not the refused single byte.
        assertEquals(3, file.length());
    }

    // B6
    @Test
    public void movieFeedIsStoredAndReadBackOffline() throws Exception {
        final CiniKitMovieService movies = Sdk.service(Service.MOVIE_FEED);
        final Sdk.Result<MovieFeed> online = new Sdk.Result<>();
        movies.loadMovieFeed(CiniKitStrategyManagerImpl.getOnline(), online);
        // The server's feed holds five movies.
        assertEquals(5, online.content().getMovies().size());

        // Offline, the feed and its genres can only come from what the online load stored.
        BackendServer.stop();
        final Sdk.Result<MovieFeed> offline = new Sdk.Result<>();
        movies.loadMovieFeed(CiniKitStrategyManagerImpl.getOffline(), offline);
        assertEquals(5, offline.content().getMovies().size());
        assertFalse(offline.content().getGenres().isEmpty());
        assertEquals(CiniKitLoaderStrategy.LOCAL, offline.deliverable.getDataSource());
    }

    // B6
    @Test
    public void movieByIdAndItsShowTimesNearestFirst() throws Exception {
        final CiniKitMovieService movies = Sdk.service(Service.MOVIE_FEED);
        final Sdk.Result<Movie> remote = new Sdk.Result<>();
        movies.getMovieForId("P1001", true, remote);
        assertEquals("The Last Harbour", remote.content().getDetails().getTitle());

        final Sdk.Result<List<Cinema>> shows = new Sdk.Result<>();
        // The service takes longitude then latitude, while Location.distanceBetween below takes
        // latitude first.
        movies.getShowTimes(remote.content().getId(), -0.1276f, 51.5072f, shows);
        final List<Cinema> cinemas = shows.content();
        assertFalse(cinemas.isEmpty());
        // Starting at 0 metres, each cinema's distance must be at least the one before, so the
        // list is nearest first.
        float previous = 0;
        for (Cinema cinema : cinemas) {
            // distanceBetween writes the distance in metres into the first element.
            final float[] metres = new float[1];
            Location.distanceBetween(51.5072, -0.1276, cinema.getLat(), cinema.getLon(), metres);
            assertTrue(previous <= metres[0]);
            previous = metres[0];
        }
        // The nearest cinema's show times must parse into date-times.
        assertFalse(cinemas.get(0).getShowTimesAsDateTime().isEmpty());
    }

    // B7
    @Test
    public void playerRegistersLogsInAndManagesTheAccount() throws Exception {
        final CiniKitPlayerService players = Sdk.service(Service.PLAYER);
        final Sdk.Result<Details> registered = new Sdk.Result<>();
        // The two boolean arguments differ between this registering call and the login calls
        // below.
        players.activatePlayer(EMAIL, "secret1", "EMAIL", false, true, registered);
        assertTrue(registered.content().isActivated());
        final Sdk.Result<Details> login = new Sdk.Result<>();
        players.activatePlayer(EMAIL, "secret1", "EMAIL", true, false, login);
        // A login returns details tied to this device's application id.
        assertEquals(Sdk.applicationId(), login.content().getApplicationId());
        final Sdk.Result<Details> wrong = new Sdk.Result<>();
        players.activatePlayer(EMAIL, "nope123", "EMAIL", true, false, wrong);
        // A wrong password fails with the server's INVALID_PASSWORD code.
        assertEquals(ApiStatusCode.INVALID_PASSWORD, wrong.error().getCode());

        final Sdk.Result<Void> changed = new Sdk.Result<>();
        players.changePassword(EMAIL, "secret1", "secret2", changed);
        changed.content();
        // The server now stores the new password.
        assertEquals("secret2", server().player(EMAIL).password);

        final Sdk.Result<Void> details = new Sdk.Result<>();
        players.updatePersonalDetails("female", "1990-04-01", details);
        details.content();
        // The birth date reaches the server as the string given.
        assertEquals("1990-04-01", server().player(EMAIL).dob);

        final Sdk.Result<Void> reminder = new Sdk.Result<>();
        players.passwordReminder(EMAIL, reminder);
        reminder.content();
        // get(0) assumes this reminder is the only mail sent so far in the test.
        assertTrue(server().sentMails().get(0).startsWith(EMAIL));

        final Sdk.Result<Void> push = new Sdk.Result<>();
        players.setNotificationDetails("GCM", "token-1", push);
        push.content();
        // The push token is stored against the application id.
        assertEquals("token-1", server().notificationToken(Sdk.applicationId()));
    }

    // B8
    @Test
    public void gameScoreReachesTheServer() throws Exception {
        final Sdk.Result<Campaign> game = new Sdk.Result<>();
        campaigns().getCampaignForId(103L, game);
        // The first content of campaign 103 is the game the score is submitted for.
        final Content html = game.content().getContents().get(0);
        final Sdk.Result<Void> scored = new Sdk.Result<>();
        ((CiniKitGameService) Sdk.service(Service.GAME)).submitScore(TriggerPayloadImpl.Builder()
                .withCampaignId(103L).withContent(html).withStartTime(System.currentTimeMillis() - 5000)
                .withScore("42").build(), scored);
        scored.content();
        // The score may be recorded after the callback returns, so the list is polled.
        Await.until("score recorded", () -> !server().gameScores().isEmpty());
        assertEquals("42", server().gameScores().get(0).score);
    }

    // B9
    @Test
    public void couponIsRedeemed() throws Exception {
        final BasketItem coupon = unlock(102, 1021);
        final Sdk.Result<BasketItem> redeemed = new Sdk.Result<>();
        // A null passcode is passed for this coupon, and the server issues a code.
        campaigns().getCoupon(coupon.getId(), null, redeemed);
        final String code = redeemed.content().getDetails().getCouponCode();
        assertNotNull(code);
        // The code the caller receives must be the one the server recorded as redeemed.
        assertEquals(code, server().couponRedemptions().get(0).couponCode);
    }

    // B10
    @Test
    public void competitionIsEntered() throws Exception {
        final BasketItem competition = unlock(104, 1041);
        final Sdk.Result<Status> entered = new Sdk.Result<>();
        // The competition is entered with the unlocked item's id and the account address.
        campaigns().enterCompetition(competition.getId(), EMAIL, entered);
        entered.content();
        assertEquals(EMAIL, server().competitionEntries().get(0).email);
    }

    // B11
    @Test
    public void clientSyncAndAudioMetadataSync() throws Exception {
        final Sdk.Result<ClientSync> sync = new Sdk.Result<>();
        ((CiniKitAppSyncService) Sdk.service(Service.APP_SYNC)).performClientSync(sync);
        // The client sync returns the game client URL, which the server sets to its own base URL.
        assertEquals(server().baseUrl(), sync.content().getDetails().getGameClientUrl());

        ((CiniKitAudioService) Sdk.service(Service.AUDIO)).loadNortaren();
        Await.until("audio metadata stored",
                () -> BellabexDatabase.getInstance().getNortarenMetaDatas().getAll().size() == 5);
        // getAll() has no defined order: compare the stored films as a sorted list
        assertEquals(java.util.Arrays.asList("1001", "1002", "1003", "1004", "1005"),
                BellabexDatabase.getInstance().getNortarenMetaDatas().getAll().stream()
                        .map(m -> m.getMovieId()).sorted().collect(java.util.stream.Collectors.toList()));
    }

    // B12
    @Test
    public void unlockEventsReachTheActionCallback() throws Exception {
        // Callbacks can arrive on other threads, so the list is synchronized.
        final List<Object> actions = java.util.Collections.synchronizedList(new ArrayList<>());
        final CiniKitActionCallback callback = new CiniKitActionCallback() {
            @Override
            public void onNavigationRequest(NavigationRequest navigationRequest) {
                actions.add(navigationRequest);
            }

            @Override
            public void onCoreDataUpdated(UiDataUpdatedAction uiDataUpdatedAction) {
                actions.add(uiDataUpdatedAction);
            }

            @Override
            public void onBasketUpdated(UiBasketUpdatedAction uiBasketUpdatedAction) {
                actions.add(uiBasketUpdatedAction);
            }

            @Override
            public void onAudioEvent(UiAudioAction uiAudioAction) {
                actions.add(uiAudioAction);
            }
        };
        // The delegate passes the SDK's UI actions to the callback set on it.
        final CiniKitDelegate delegate = new CiniKitDelegate();
        delegate.setActionCallback(callback);
        campaigns().interactedWithCampaign(101);
        Await.until("navigation request", () -> {
            // Iterating a synchronizedList needs its lock held by hand.
            synchronized (actions) {
                for (Object action : actions) {
                    if (action instanceof NavigationRequest) {
                        return true;
                    }
                }
                return false;
            }
        });
        // The callback is detached once the navigation request has been seen.
        delegate.setActionCallback(null);
    }

    // Rules: strategies are tried in order, and the store serves what the network gave.
    @Test
    public void strategiesRunInOrderAndTheStoreServesOffline() throws Exception {
        final Sdk.Result<CampaignMapWrapper> first = new Sdk.Result<>();
        campaigns().loadCampaignMap(CiniKitStrategyManagerImpl.getDefault(), first);
        first.content();
        // setUp emptied the store, so the default strategy's first load comes from the network.
        assertEquals(CiniKitLoaderStrategy.NETWORK, first.deliverable.getDataSource());
        final Sdk.Result<CampaignMapWrapper> second = new Sdk.Result<>();
        campaigns().loadCampaignMap(CiniKitStrategyManagerImpl.getDefault(), second);
        second.content();
        // The second load finds the map stored by the first and serves it locally.
        assertEquals(CiniKitLoaderStrategy.LOCAL, second.deliverable.getDataSource());

        BackendServer.stop();
        final Sdk.Result<CampaignMapWrapper> online = new Sdk.Result<>();
        campaigns().loadCampaignMap(CiniKitStrategyManagerImpl.getOnline(), online);
        // An online-only strategy has nothing to fall back on while the server is stopped.
        assertEquals(BellabexErrorKind.REQUEST_FAILED, online.error().getKind());
        final Sdk.Result<CampaignMapWrapper> fallback = new Sdk.Result<>();
        // Strategies are tried in the order given: the network fails first, then the store
        // answers.
        campaigns().loadCampaignMap(new CiniKitStrategyManagerImpl(CiniKitLoaderStrategy.NETWORK,
                CiniKitLoaderStrategy.LOCAL), fallback);
        assertEquals(6, fallback.content().getBellabexCampaignMap().size());
        assertEquals(CiniKitLoaderStrategy.LOCAL, fallback.deliverable.getDataSource());
    }

    // Rules: a movie feed older than a minute is fetched again, a fresh one is read from the store.
    @Test
    public void anExpiredMovieFeedGoesToTheNetworkFirst() throws Exception {
        final CiniKitMovieService movies = Sdk.service(Service.MOVIE_FEED);
        final Sdk.Result<MovieFeed> online = new Sdk.Result<>();
        // An online load stores the feed and its fetch time.
        movies.loadMovieFeed(CiniKitStrategyManagerImpl.getOnline(), online);
        online.content();
        final Sdk.Result<MovieFeed> fresh = new Sdk.Result<>();
        // Without a strategy argument, a feed fetched moments ago is served from the store.
        movies.loadMovieFeed(fresh);
        fresh.content();
        assertEquals(CiniKitLoaderStrategy.LOCAL, fresh.deliverable.getDataSource());

        // Setting the fetch time 61000 ms back makes the feed more than 60000 ms old, so it counts
        // as expired.
        BellabexSdk.getPreferenceManager().writeLastMovieFetchTimeStamp(System.currentTimeMillis() - 61000);
        final Sdk.Result<MovieFeed> expired = new Sdk.Result<>();
        movies.loadMovieFeed(expired);
        expired.content();
        assertEquals(CiniKitLoaderStrategy.NETWORK, expired.deliverable.getDataSource());
    }

    // Errors: a refusal by the server reaches the caller with the server's code.
    @Test
    public void serverRefusalsCarryTheirCode() throws Exception {
        final BasketItem keyed = unlock(102, 1022);
        final Sdk.Result<BasketItem> wrongCode = new Sdk.Result<>();
        // The passcode "0000" is wrong for this coupon, so the server refuses it.
        campaigns().getCoupon(keyed.getId(), "0000", wrongCode);
        final BellabexError refused = wrongCode.error();
        assertEquals(BellabexErrorKind.SERVER, refused.getKind());
        // The refusal arrives as a SERVER error that carries the server's own status code.
        assertEquals(ApiStatusCode.INVALID_PASSCODE, refused.getCode());

        final Sdk.Result<Void> future = new Sdk.Result<>();
        ((CiniKitPlayerService) Sdk.service(Service.PLAYER)).updatePersonalDetails("male", "2999-01-01", future);
        assertEquals(ApiStatusCode.INVALID_DATE, future.error().getCode());
    }
}
