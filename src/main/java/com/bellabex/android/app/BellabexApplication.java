package com.bellabex.android.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.bellabex.android.app.data.api.ulab.UlabApiFactory;
import com.bellabex.android.app.gcm.RegistrationIntentService;
import com.bellabex.android.common.kit.Gender;
import com.bellabex.android.common.kit.Player;
import com.bellabex.android.common.kit.PlayerType;
import com.bellabex.android.common.util.AnalyticsLogger;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.services.config.CiniKitConfigService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.utils.LocaleUtils;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * The app's process entry point: joins the SDK, the analytics tracker, the Facebook SDK and the
 * push token registration to the running app, and switches the stored user on login and sign-out.
 */
public class BellabexApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // The SDK reads its configuration here; everything below may use it.
        BellabexSdk.init(this);

        AnalyticsLogger.ANALYTICS_LOGGER.setTracker(
                GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId)));

        // Must run before any Facebook login or share call.
        FacebookSdk.sdkInitialize(getApplicationContext());

        // Sends the push token when the SDK holds an application id; on a first start the splash
        // starts the service again once the id is fetched.
        startService(new Intent(this, RegistrationIntentService.class));
    }

    /**
     * Makes the account's application id the SDK's current one and stores the user who just
     * logged in as the SDK's player: the user id (an email, or the
     * Facebook or Google account id) as its email, which makes the player count as registered,
     * the application id of the account and the login type. Date of birth, gender and locale of
     * the current player are kept.
     */
    public static void changeUser(String userId, String appId, PlayerType playerType) {
        final Player current = BellabexSdk.getPlayer();
        BellabexSdk.setCurrentApplicationId(appId);
        final Player player = Player.Builder()
                .from(current)
                .withEmail(userId)
                .withApplicationId(appId)
                .withPlayerType(playerType)
                .build();
        BellabexSdk.registerPlayer(player);
    }

    /**
     * Signs the user out on this device: the SDK's stored campaigns, movies, basket and files,
     * the scanned items and the Facebook session are cleared, and the player is replaced by an
     * anonymous one of the current application id, as the SDK makes for a new id.
     */
    public static void clearUserData(Context context) {
        final CiniKitConfigService configService = (CiniKitConfigService) BellabexSdk.getService(Service.CONFIG);
        configService.clearUserData();

        UlabApiFactory.clearScannedItems(context);

        final Player player = Player.Builder()
                .withApplicationId(BellabexSdk.getCurrentApplicationId())
                .withGender(Gender.UNDEFINED)
                .withLocale(LocaleUtils.getBellabexLocaleQueryParameter())
                .withPlayerType(PlayerType.REGULAR)
                .build();
        BellabexSdk.registerPlayer(player);

        LoginManager.getInstance().logOut();
    }
}
