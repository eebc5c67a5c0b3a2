/*
 * Persists SDK settings in one private SharedPreferences file, looked up afresh on each access:
 * the application ID, a hash of the server URL, the player as JSON, basket-sync and movie-fetch
 * timestamps, and mocked country and language codes. Writes use apply, so they are saved to disk
 * asynchronously but are visible at once to later reads in the same process. Getters return fixed
 * defaults when a key is absent, and getPlayer creates and stores a default player on its first
 * read.
 */
package com.bellabex.android.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bellabex.android.common.kit.Player;
import com.bellabex.android.core.internal.parsers.CiniKitGson;
import com.bellabex.android.core.utils.SdkLog;

import java.util.Locale;

/**
 * This class is responsible for managing all the preferences used across the Sdk
 */
public class PreferenceManager {

    /**
     * KEYs
     */
    private static final String KEY_APP_ID = "application_id";
    private static final String KEY_SERVER_URL_HASH = "server_url_hash";
    private static final String KEY_PLAYER = "bellabex_player";
    private static final String KEY_MOCKED_COUNTRY_CODE = "mockedCountryCode";
    private static final String KEY_MOCKED_LANGUAGE_CODE = "mockedLanguageCode";
    private static final String KEY_BASKET_SYNC_TIMESTAMP = "basket_sync_timestamp";
    private static final String KEY_MOVIE_FETCH_TIMESTAMP = "bellabex_movie_fetch_timestamp";
    private static final String PREFERENCES = "com.bellabex.android.core.preferences";
    /**
     * Keeps the application context rather than the one passed in, so the manager can outlive an
     * activity.
     */
    private final Context mContext;

    public PreferenceManager(@NonNull Context context) {
        mContext = context.getApplicationContext();
    }

    String getApplicationId() {
        return getPreferences().getString(KEY_APP_ID, null);
    }

    /**
     * Defaults to the text of Long.MIN_VALUE, "-9223372036854775808", when no sync has been
     * recorded or after null was written.
     */
    public String getBasketSyncTimeStamp() {
        return getPreferences().getString(KEY_BASKET_SYNC_TIMESTAMP,
                String.valueOf(Long.MIN_VALUE));
    }

    public Long getLastMovieFetchTimeStamp() {
        return getPreferences().getLong(KEY_MOVIE_FETCH_TIMESTAMP,
                Long.MIN_VALUE);
    }

    /**
     * A missing or empty stored JSON yields a default-built Player, which is written back so that
     * later reads parse the same value.
     */
    public Player getPlayer() {
        final String playerJson = getPreferences().getString(KEY_PLAYER, null);
        final Player player;

        if (TextUtils.isEmpty(playerJson)) {
            player = Player.Builder().build();
            writePlayer(player);
        } else {
            player = CiniKitGson.get().fromJson(playerJson, Player.class);
        }
        return player;
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    String getServerUrlHash() {
        return getPreferences().getString(KEY_SERVER_URL_HASH, null);
    }

    void writeApplicationId(final String applicationId) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(KEY_APP_ID, applicationId);
        editor.apply();
    }

    public void writeBasketSyncTimeStamp(String syncTimeStamp) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        // Passing null to putString removes the key, so the getter then falls back to its default.
        if (syncTimeStamp != null) {
            editor.putString(KEY_BASKET_SYNC_TIMESTAMP, syncTimeStamp);
        } else {
            editor.putString(KEY_BASKET_SYNC_TIMESTAMP, null);
        }
        editor.apply();
    }

    /**
     * Null is stored as Long.MIN_VALUE, the same value the getter returns when nothing is stored,
     * so the two cases read back identically.
     */
    public void writeLastMovieFetchTimeStamp(Long fetchTimestamp) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        long updatedTimestamp = Long.MIN_VALUE;
        if (fetchTimestamp != null) {
            updatedTimestamp = fetchTimestamp;
        }

        SdkLog.d(String.format(Locale.US,
                "PreferenceManager: Updated movie fetch with value= %d",
                updatedTimestamp));

        editor.putLong(KEY_MOVIE_FETCH_TIMESTAMP, updatedTimestamp);
        editor.apply();
    }

    public void writePlayer(Player player) {
        final SharedPreferences.Editor editor = getPreferences().edit();

        // Null removes the stored player; the next getPlayer call then creates and stores a
        // default one.
        if (player != null) {
            editor.putString(KEY_PLAYER, CiniKitGson.get().toJson(player));
        } else {
            editor.putString(KEY_PLAYER, null);
        }
        editor.apply();
    }

    void writeServerUrlHash(final String serverUrlHash) {
        final SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(KEY_SERVER_URL_HASH, serverUrlHash);
        editor.apply();
    }

    public void setCountryCode(String countryCode) {
        getPreferences().edit().putString(KEY_MOCKED_COUNTRY_CODE, countryCode).apply();
    }

    /**
     * The argument is only a fallback, returned when no mocked country code is stored.
     */
    public String getCountryCode(String countryCode) {
        return getPreferences().getString(KEY_MOCKED_COUNTRY_CODE, countryCode);
    }

    public void setLanguageCode(String languageCode) {
        getPreferences().edit().putString(KEY_MOCKED_LANGUAGE_CODE, languageCode).apply();
    }

    /**
     * As with the country code, the argument is returned only when no mocked language code is
     * stored.
     */
    public String getLanguageCode(String languageCode) {
        return getPreferences().getString(KEY_MOCKED_LANGUAGE_CODE, languageCode);
    }
}
