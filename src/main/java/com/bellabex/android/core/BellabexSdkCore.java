/*
 * Holds the SDK's runtime core: init sets up preferences, the database context, the installation
 * ID, the service manager and the event manager, then settles the application ID state and, when
 * the state keeper reports READY, syncs the basket with the server. The state keeper is the shared
 * state that gates this work: init only runs its body while the state is not READY, and only
 * re-creates services and the event manager when the keeper says to reinitialise.
 * PreferenceManager is the persistent store behind the application ID, the player and the server
 * URL hash. Most members need init to have run first, since the managers and the initialiser stay
 * null until then.
 */
package com.bellabex.android.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.bellabex.android.common.hash.HashUtils;
import com.bellabex.android.common.kit.Gender;
import com.bellabex.android.common.kit.Player;
import com.bellabex.android.common.model.basket.Basket;
import com.bellabex.android.core.callbacks.BasketSyncDefaultCallback;
import com.bellabex.android.core.event.CiniKitActionCallback;
import com.bellabex.android.core.event.CiniKitEventManager;
import com.bellabex.android.core.event.actionresolving.CiniKitActionProcessor;
import com.bellabex.android.core.event.actionresolving.actionproviders.CiniKitAudioEventActionHandler;
import com.bellabex.android.core.event.actionresolving.actionproviders.CiniKitBasketUpdatedActionHandler;
import com.bellabex.android.core.event.actionresolving.actionproviders.CiniKitCoreDataUpdatedActionHandler;
import com.bellabex.android.core.event.actionresolving.actionproviders.CiniKitDebugActionHandler;
import com.bellabex.android.core.event.actionresolving.actionproviders.CiniKitUiNavigationActionHandler;
import com.bellabex.android.core.event.events.CiniKitInternalEvent;
import com.bellabex.android.core.internal.callbacks.CiniKitCallback;
import com.bellabex.android.core.internal.callbacks.CiniKitObjectCallback;
import com.bellabex.android.core.internal.providers.database.BellabexDatabase;
import com.bellabex.android.core.internal.providers.database.previous.PlayerData;
import com.bellabex.android.core.services.CiniKitServiceManager;
import com.bellabex.android.core.services.CiniKitServiceManagerImpl;
import com.bellabex.android.core.services.basket.CiniKitBasketService;
import com.bellabex.android.core.services.containers.CiniKitService;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.statekeeper.SdkState;
import com.bellabex.android.core.statekeeper.SdkStateKeeper;
import com.bellabex.android.core.utils.LocaleUtils;
import com.bellabex.android.core.utils.SdkLog;

import java.security.MessageDigest;

import rx.Observable;

/**
 * Suppresses the lint warning raised by the static Context field below.
 */
@SuppressLint("StaticFieldLeak")
public final class BellabexSdkCore {

    /**
     * Assigned only by init, and only when mock data is requested; otherwise it keeps whatever
     * value it last had, or null.
     */
    public static Context STATIC_CONTEXT;
    /**
     * Tracks the SDK lifecycle state; init, setApplicationId and the basket sync methods read or
     * advance it.
     */
    private final SdkStateKeeper mStateKeeper = new SdkStateKeeper();
    /**
     * Debug flags default to on and strict mode to off; they are volatile so a change made on one
     * thread is seen by others without locking.
     */
    private volatile boolean mIsAudioDebugEnabled = true;

    private volatile boolean mIsDebugEnabled = true;
    private volatile boolean mIsStrictMode = false;
    /**
     * Null until init takes the reinitialise branch; getInstallationId throws while it is null.
     */
    private String mInstallationId;

    private CiniKitServiceManager mServiceManager;
    private CiniKitEventManager mEventProcessor;
    private CiniKitInitialiser mInitialiser;

    private PreferenceManager mPreferenceManager;

    BellabexSdkCore() {
    }

    /**
     * Delegates to the event manager, which is only built by setupEventProcessor during init.
     */
    void addBellabexActionCallback(final CiniKitActionCallback callback) {
        mEventProcessor.addCallback(callback);
    }

    void addEvent(final CiniKitInternalEvent event) {
        SdkLog.d("Event received: " + event);
        mEventProcessor.process(event);
    }


    /**
     * Strict mode is read at call time, so setStrictModeEnabled must be called before init to
     * affect these checks.
     */
    private void checkPermissions(@NonNull final Context context) {
        CiniKitValidator.hasInternetPermissions(context, isStrictModeEnabled());
        CiniKitValidator.hasMicrophonePermissions(context, isStrictModeEnabled());
    }

    /**
     * Compares a SHA-1 of the configured endpoint with the stored hash; any mismatch clears the
     * application ID and then stores the new hash. This includes the first run with no stored
     * hash, because equalsIgnoreCase(null) returns false.
     */
    private void checkServerChange(final String serverUrl) {
        final String serverUrlHash = HashUtils.sha1(serverUrl);
        final String oldServerUrl = mPreferenceManager.getServerUrlHash();

        if (!serverUrlHash.equalsIgnoreCase(oldServerUrl)) {
            SdkLog.w("Server URL has changed. Wiping application Id");
            // Goes through setApplicationId(null), which also moves the state keeper to the
            // missing-ID state.
            setApplicationId(null);
            mPreferenceManager.writeServerUrlHash(serverUrlHash);
        }
    }

    String getApplicationId() {
        return mPreferenceManager.getApplicationId();
    }

    /**
     * A non-null ID marks the ID present and replaces the stored player with a fresh one carrying
     * that ID, an UNDEFINED gender and the current locale parameter. Null marks the ID missing and
     * leaves the stored player untouched.
     */
    void setApplicationId(final String value) {
        mPreferenceManager.writeApplicationId(value);

        if (value != null) {
            mStateKeeper.applicationIdPresent();
            final Player player = Player.Builder()
                    .withApplicationId(value)
                    .withGender(Gender.UNDEFINED)
                    .withLocale(LocaleUtils.getBellabexLocaleQueryParameter())
                    .build();

            registerPlayer(player);

        } else {
            mStateKeeper.applicationIdMissing();
        }
    }

    public SdkState getCurrentState() {
        return mStateKeeper.getCurrentState();
    }

    String getInstallationId() {
        if (mInstallationId == null) {
            throw new IllegalStateException("Installation ID requested before initialising the SDK.");
        }
        return mInstallationId;
    }

    Player getPlayer() {
        return mPreferenceManager.getPlayer();
    }

    public PreferenceManager getPreferenceManager() {
        return mPreferenceManager;
    }

    CiniKitService getService(final Service service) {
        return mServiceManager.getService(service);
    }

    /**
     * Every call rebuilds the preference manager and sets the database context, but the rest is
     * skipped once the state is READY. The server check must run before the ID is read back, and
     * the initialiser must exist before initialiseApplicationId or initialisePlayerData is called.
     */
    void init(@NonNull final Context context, final boolean useMockData) {

        if (useMockData) {
            BellabexSdkCore.STATIC_CONTEXT = context;
        }

        mPreferenceManager = new PreferenceManager(context);
        BellabexDatabase.setContext(context);

        if (mStateKeeper.getCurrentState() != SdkState.READY) {
            SdkLog.d("Core: Config initialised");
            // When the keeper says not to reinitialise, the existing installation ID, service
            // manager and event manager are kept as they are.
            if (mStateKeeper.shouldReinitialise()) {
                mStateKeeper.applicationStarted();

                checkPermissions(context);

                mInstallationId = CiniKitInstaller.generateInstallationId(context);

                mServiceManager = new CiniKitServiceManagerImpl(context, useMockData);

                setupEventProcessor();

            } else {
                SdkLog.d("No need to reinitialise. Current state is: " + getCurrentState());
            }

            // Runs before the ID is loaded, so an ID wiped here is reported as missing below.
            checkServerChange(CiniKitGlobalSettings.get().getServerEndpoint());

            mInitialiser = new CiniKitInitialiser(context, this);

            mStateKeeper.loadingAppIdLocally();

            final String appId = mPreferenceManager.getApplicationId();
            // Reads the ID straight from preferences; null and an empty string both count as
            // missing.
            if (TextUtils.isEmpty(appId)) {
                mStateKeeper.applicationIdMissing();
            } else {
                mStateKeeper.applicationIdPresent();
            }

            SdkLog.d("Init completed. Current state is: " + getCurrentState());

            // Basket sync starts only if the ID step has left the state at READY; the default
            // callback receives the result.
            if (getCurrentState() == SdkState.READY) {
                SdkLog.d("Syncing basket with server");
                ((CiniKitBasketService) getService(Service.BASKET)).syncBasketWithServer(new BasketSyncDefaultCallback());
            }

            logKeyHash(context);

        }
    }

    /**
     * Does nothing, and never calls back, unless the state is READY; when it is, the given
     * callback gets the server sync result.
     */
    void forceSyncBasket(final CiniKitObjectCallback<Basket> tCiniKitObjectCallback) {
        if (getCurrentState() == SdkState.READY) {
            SdkLog.d("Syncing basket with server");
            ((CiniKitBasketService) getService(Service.BASKET)).syncBasketWithServer(tCiniKitObjectCallback);
        }
    }

    /**
     * Throws until init has created the initialiser.
     */
    public void initialiseApplicationId(final CiniKitCallback callback) {
        if (mInitialiser != null) {
            mInitialiser.initialiseApplicationId(callback);
        } else {
            throw new IllegalStateException("Initialiser is null");
        }
    }

    public Observable<PlayerData> initialisePlayerData() {
        if (mInitialiser != null) {
            return mInitialiser.initialisePlayerData();
        } else {
            throw new IllegalStateException("Initialiser is null");
        }
    }

    boolean isAudioDebugEnabled() {
        return mIsAudioDebugEnabled;
    }

    void setAudioDebugEnabled(final boolean audioDebugEnabled) {
        mIsAudioDebugEnabled = audioDebugEnabled;
    }

    boolean isDebugEnabled() {
        return mIsDebugEnabled;
    }

    void setDebugEnabled(final boolean debugEnabled) {
        mIsDebugEnabled = debugEnabled;
    }

    boolean isStrictModeEnabled() {
        return mIsStrictMode;
    }

    void setStrictModeEnabled(boolean strictMode) {
        mIsStrictMode = strictMode;
    }

    /**
     * Logs, in debug mode only, each signing certificate's SHA digest as colon-separated
     * upper-case hex and as Base64. The 0xFF mask stops sign extension: byte -1 becomes 255, which
     * gives "ff" and then "FF", rather than "ffffffff". One-digit values get a leading zero, so
     * 0x0A prints as "0A". Any exception ends the logging without being rethrown, so init carries
     * on.
     */
    private void logKeyHash(@NonNull Context context) {
        if (isDebugEnabled()) {
            try {
                @SuppressLint("PackageManagerGetSignatures")
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                for (Signature signature : info.signatures) {
                    // "SHA" is the standard algorithm name for SHA-1, matching the log label
                    // below.
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());

                    byte[] hash = md.digest();
                    boolean first = true;
                    StringBuilder sb = new StringBuilder();
                    for (byte digest : hash) {
                        if (first) {
                            first = false;
                        } else {
                            sb.append(":");
                        }
                        String hexString = Integer.toHexString(0xFF & digest).toUpperCase();
                        if (hexString.length() == 1) {
                            sb.append("0");
                        }
                        String part = hexString;

                        sb.append(part);
                    }
                    SdkLog.d("SHA1 Key Hash= " + sb.toString());
                    SdkLog.d("Base64 Key Hash= " + Base64.encodeToString(hash, Base64.DEFAULT));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stores the player as JSON through the preference manager, replacing any stored player.
     */
    void registerPlayer(final Player player) {
        mPreferenceManager.writePlayer(player);
    }

    void removeBellabexActionCallback(final CiniKitActionCallback callback) {
        mEventProcessor.removeCallback(callback);
    }

    /**
     * Builds a fresh action processor with five handlers and wraps it in a new event manager;
     * callbacks added to an earlier manager are not carried over.
     */
    private void setupEventProcessor() {
        final CiniKitActionProcessor actionProcessor = new CiniKitActionProcessor();
        actionProcessor.register(new CiniKitBasketUpdatedActionHandler());
        actionProcessor.register(new CiniKitCoreDataUpdatedActionHandler());
        actionProcessor.register(new CiniKitAudioEventActionHandler());
        actionProcessor.register(new CiniKitUiNavigationActionHandler());
        actionProcessor.register(new CiniKitDebugActionHandler());
        mEventProcessor = new CiniKitEventManager(actionProcessor);
    }
}
