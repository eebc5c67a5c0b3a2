/*
 * Reads and writes the user's settings in the default SharedPreferences. Keys and default values
 * come from string and boolean resources through BasePreferences. Each setter writes with apply,
 * and registration status comes from BellabexSdk, not from preferences.
 */
package com.bellabex.android.app.ui.components.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bellabex.android.app.R;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.utils.LocaleUtils;

import java.util.Locale;

/**
 * Handle preferences based on the user settings.
 */
public class AppPreferences extends BasePreferences {

    private final SharedPreferences mPrefs;

    public AppPreferences(Context context) {
        super(context);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns the boolean resource default when the user has never set this preference.
     */
    public boolean isNotificationsEnalbled() {
        return mPrefs.getBoolean(
                getString(R.string.prefs_notifications_enabled),
                getBoolean(R.bool.prefs_notifications_enabled_value));
    }

    /**
     * Reads the SDK's player state; nothing is stored in preferences for this.
     */
    public boolean isUserRegistered() {
        return BellabexSdk.playerIsRegistered();
    }

    public boolean isVibrationEnabled() {
        return mPrefs.getBoolean(
                getString(R.string.prefs_vibration_enabled),
                getBoolean(R.bool.prefs_vibration_enabled_value));
    }

    public void setAge(String age) {
        mPrefs.edit().putString(getString(R.string.prefs_age), age).apply();
    }

    /**
     * Each call counts as one more start: it reads the stored count, adds one and writes it back.
     * The first call returns 1, the next returns 2.
     */
    public int getAppStarts() {
        int appStarts = mPrefs.getInt(getString(R.string.prefs_app_starts), 0);
        appStarts++;
        mPrefs.edit().putInt(getString(R.string.prefs_app_starts), appStarts).apply();
        return appStarts;
    }

    public void setIdentifyAs(String identifyAs){
        mPrefs.edit().putString(getString(R.string.prefs_i_identify_as), identifyAs).apply();
    }

    public String getAge() {
        return mPrefs.getString(getString(R.string.prefs_age),"");
    }

    public String getIdentifyAs() {
        return mPrefs.getString(getString(R.string.prefs_i_identify_as),"");
    }

    /**
     * The key is the resource string followed by the email, so each email address has its own
     * flag.
     */
    public void setPasswordHasBeenReset(String email, boolean passwordHasBeenReset) {
        mPrefs.edit().putBoolean(getString(R.string.prefs_password_has_been_reset) + email,
         passwordHasBeenReset).apply();
    }

    public boolean isPasswordHasBeenReset(String email) {
        // An email that has never been recorded reads as false.
        return mPrefs.getBoolean(getString(R.string.prefs_password_has_been_reset) + email, false);
    }

    public void setLocale(String locale) {
        mPrefs.edit().putString(getString(R.string.prefs_locale), locale).apply();
    }

    public String getLocale() {
        // An empty string means no locale has been saved.
        return mPrefs.getString(getString(R.string.prefs_locale),"");
    }

    /**
     * True only when a locale has been saved and it differs from the application locale's
     * toString. For example, a saved "fr_FR" with the app on "en_US" gives true, and nothing saved
     * gives false.
     */
    public boolean isLocaleChange() {
        Locale locale = LocaleUtils.getApplicationLocale(getContext());
        return !locale.toString().equals(getLocale()) && !getLocale().equals("");
    }

}
