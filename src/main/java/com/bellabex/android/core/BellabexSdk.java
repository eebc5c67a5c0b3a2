package com.bellabex.android.core;

import android.content.Context;
import android.text.TextUtils;

import com.bellabex.android.common.kit.Player;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.core.configuration.BellabexConfig;
import com.bellabex.android.core.event.events.CiniKitInternalEvent;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.database.previous.PlayerData;
import com.bellabex.android.core.services.containers.CiniKitService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.statekeeper.SdkState;
import com.bellabex.android.core.utils.SdkLog;

import rx.Observable;

/**
 * The API representing the SDK. A thin wrapper around {@link com.bellabex.android.core.BellabexSdkCore} class.
 */
@SuppressWarnings("ALL")
public final class BellabexSdk {

    private static final Object LOCK = new Object();
    private static volatile BellabexSdkCore instance;

    private BellabexSdk() {
    }

    /**
     * Passes the supplied {@link CiniKitInternalEvent} into the SDK
     * <b>This should not be invoked directly in production code!</b>
     *
     * @param event event to pass to the SDK
     */
    public static void addEvent(CiniKitInternalEvent event) {
        getInstance().addEvent(event);
    }

    public static BellabexConfig getConfig() {
        // This needs init first; before that the settings instance is null, and this throws
        // NullPointerException.
        return CiniKitGlobalSettings.get().getConfig();
    }

    public static String getCurrentApplicationId() {
        return getInstance().getApplicationId();
    }

    public static void setCurrentApplicationId(String applicationId) {
        // A non-null id also replaces the stored player with a fresh one of that id.
        getInstance().setApplicationId(applicationId);
    }

    public static SdkState getCurrentState() {
        return getInstance().getCurrentState();
    }

    public static String getInstallationId() {
        return getInstance().getInstallationId();
    }

    /**
     * The core is created lazily on first use. The second null check inside the lock stops two
     * threads from both creating one.
     */
    static BellabexSdkCore getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new BellabexSdkCore();
                }
            }
        }
        return instance;
    }

    public static Player getPlayer() {
        return getInstance().getPlayer();
    }

    public static boolean playerIsRegistered() {
        // A player counts as registered only if it exists and has a non-empty email.
        return playerProvidedUsWithEmail();
    }

    private static boolean playerProvidedUsWithEmail() {
        return getInstance().getPlayer() != null && !TextUtils.isEmpty(getInstance().getPlayer().getEmail());
    }

    public static PreferenceManager getPreferenceManager() {
        return getInstance().getPreferenceManager();
    }

    public static CiniKitService getService(Service serviceID) {
        return getInstance().getService(serviceID);
    }

    /**
     * Returns the currently used version of the Bellabex SDK. Useful to check compatibility of various components manually.
     *
     * @return version of the SDK
     */
    private static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Prepares the SDK to operate and as such, should be called before any other methods.
     *
     * @param applicationContext - android application context
     */
    public static synchronized void init(Context applicationContext) {
        // Every init overload is synchronized on the class, so concurrent calls run one after
        // another.
        init(applicationContext, false, false);
    }

    public static synchronized void init(Context applicationContext, boolean editMode) {
        // The second flag is forwarded as editMode, and testMode stays false.
        init(applicationContext, editMode, false);
    }

    /**
     * Initialises the SDK by preparing and caching the config, as well as instantiating all SDK registries.
     *
     * @param applicationContext - android context
     * @param editMode           - enables strict mode in the SDK core
     * @param testMode           - test mode flag passed to the SDK core
     */
    public static synchronized void init(Context applicationContext, boolean editMode, boolean testMode) {
        // Strict mode is set before any other init work, so it is already in force while
        // initialising.
        getInstance().setStrictModeEnabled(editMode);

        // Only the application context reaches the core, which avoids holding on to an Activity.
        Context actualContext = applicationContext.getApplicationContext();

        // Settings must exist before getConfig() is called below and before the core init. A null
        // parse throws IllegalStateException here.
        CiniKitGlobalSettings.init(applicationContext);
        SdkLog.d("Config Initialised: " + BellabexSdk.getConfig().toString());

        getInstance().init(actualContext, testMode);
        SdkLog.d("Bellabex SDK version " + getVersion() + " initialised successfully");
    }

    /**
     * Forcefully syncs the currently cached {@link com.bellabex.android.common.model.basket.Basket} with the server.
     *
     * @param bellabexBasketCallback callback to receive basket or an error.
     */
    public static void forceSyncBasket(CiniKitObjectCallback<Basket> bellabexBasketCallback) {
        getInstance().forceSyncBasket(bellabexBasketCallback);
    }

    public static void initialiseApplicationId(CiniKitCallback callback) {
        getInstance().initialiseApplicationId(callback);
    }

    public static Observable<PlayerData> initialisePlayerData() {
        return getInstance().initialisePlayerData();
    }

    public static boolean isAudioDebugEnabled() {
        return getInstance().isAudioDebugEnabled();
    }

    /**
     * @param enabled if enabled, will trigger audio debugging
     */
    public static void setAudioDebugEnabled(boolean enabled) {
        getInstance().setAudioDebugEnabled(enabled);
    }

    public static boolean isDebugEnabled() {
        return getInstance().isDebugEnabled();
    }

    public static void setDebugEnabled(boolean enabled) {
        getInstance().setDebugEnabled(enabled);
    }

    public static void registerPlayer(Player player) {
        getInstance().registerPlayer(player);
    }
}
