/*
 * Builds the app settings screen from an XML preference resource, prepares a feedback email with
 * app and device details, and routes taps on preference rows to navigation calls through an
 * IntentDispatcher. onCreatePreferences runs first. It creates the dispatcher and the feedback
 * payload, which onPreferenceTreeClick later reads from fields. It also prunes the feedback row
 * and the about section when they have nothing to show. Each onResume re-reads the current player
 * from the SDK and toggles which account rows are visible (sign in, sign out, change password), so
 * the list follows logins and logouts made elsewhere.
 */
package com.bellabex.android.app.ui.components.preferences;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceGroup;
import android.support.v7.preference.PreferenceScreen;
import android.text.TextUtils;

import com.bellabex.android.app.BellabexApplication;
import com.bellabex.android.app.R;
import com.bellabex.android.app.data.api.bellabex.BellabexApiFactory;
import com.bellabex.android.app.data.model.EmailPayload;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcher;
import com.bellabex.android.app.ui.core.intent.dispatch.IntentDispatcherImpl;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.common.kit.Player;
import com.bellabex.android.common.kit.PlayerType;
import com.bellabex.android.common.util.AnalyticsLogger;
import com.bellabex.android.common.validators.UrlValidator;
import com.bellabex.android.core.BellabexSdk;

public class PreferencesFragment extends PreferenceFragmentCompat {

    /**
     * Shared static validator, used only by getUri.
     */
    private static final UrlValidator URL_VALIDATOR = new UrlValidator();
    private IntentDispatcher intentDispatcher;
    /**
     * Built once in onCreatePreferences and reused for every feedback tap, so its body reflects
     * the device state at that moment.
     */
    private EmailPayload feedbackEmail;

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // Must run before any findPreference call below, because the rows only exist once the
        // resource is inflated.
        addPreferencesFromResource(R.xml.application_preferences);
        intentDispatcher = new IntentDispatcherImpl(getActivity());
        // The version text is a literal rather than read from the package, e.g. the first line
        // reads "App version: 2.3.0(2144)" followed by a newline.
        StringBuilder emailBody = new StringBuilder();
        emailBody.append("App version: ")
                .append("2.3.0")
                .append("(")
                .append(2144)
                .append(")\n");
        // Manufacturer, device and model are joined by single spaces on one line.
        emailBody.append("Phone model: ")
                .append(Build.MANUFACTURER)
                .append(" ")
                .append(Build.DEVICE)
                .append(" ")
                .append(Build.MODEL)
                .append("\n");
        emailBody.append("OS version: ")
                .append(Build.VERSION.RELEASE)
                .append("\n");
        // Adds an empty line after the OS version, which ends the details block.
        emailBody.append("\n");
        // The recipient comes from the SDK app config, and the subject is fixed.
        feedbackEmail = new EmailPayload(BellabexSdk.getConfig().getAppConfig().getFeedbackEmail(), "Bellabex Feedback", emailBody.toString());

        PreferenceScreen rootScreen = (PreferenceScreen) findPreference(
                getString(R.string.prefs_root_screen));
        PreferenceCategory aboutCategory = (PreferenceCategory) findPreference(
                getString(R.string.prefs_section_about));
        // Passing the negated validity as the condition removes the feedback row only when the
        // payload is not valid; otherwise the category is left as inflated.
        removeAsNeeded(aboutCategory, R.string.prefs_feedback, !feedbackEmail.isValid());

        // Runs after the feedback pruning, so an about category left with zero rows is dropped
        // from the root screen instead of showing as an empty header.
        removeAsNeeded(rootScreen, aboutCategory);
    }

    /**
     * Picks one of three account states. With no player or no email, only sign in shows. A player
     * whose type is not REGULAR gets sign out but no change password. A regular player with an
     * email gets both change password and sign out.
     */
    private void checkLoginState() {
        Player loggedInUser = BellabexSdk.getPlayer();
        Preference changePassword = findPreference(getString(R.string.prefs_change_password));
        Preference signIn = findPreference(getString(R.string.prefs_sign_in));
        Preference signOut = findPreference(getString(R.string.prefs_sign_out));
        // Checked first, so a null player never reaches playerSignedInWithExternalAccount, which
        // dereferences it.
        if (userEmailNotAvailable(loggedInUser)) {
            hidePreferenceView(changePassword);
            hidePreferenceView(signOut);
            showPreferenceView(signIn);
        } else if (playerSignedInWithExternalAccount(loggedInUser)) {
            hidePreferenceView(changePassword);
            showPreferenceView(signOut);
            hidePreferenceView(signIn);
        } else {
            showPreferenceView(changePassword);
            showPreferenceView(signOut);
            hidePreferenceView(signIn);
        }

    }

    private boolean playerSignedInWithExternalAccount(Player loggedInUser) {
        // Any type other than REGULAR counts as external.
        return !PlayerType.REGULAR.equals(loggedInUser.getPlayerType());
    }

    /**
     * The visibility checks here and in showPreferenceView skip setVisible when the row is already
     * in the wanted state.
     */
    private void hidePreferenceView(Preference preference) {
        if (preference.isVisible()) {
            preference.setVisible(false);
        }
    }

    private void showPreferenceView(Preference preference) {
        if (!preference.isVisible()) {
            preference.setVisible(true);
        }
    }

    private boolean userEmailNotAvailable(Player loggedInUser) {
        // An empty string is treated the same as a missing email.
        return loggedInUser == null || loggedInUser.getEmail() == null || loggedInUser.getEmail().equals("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once at creation, so the account rows follow login
        // state changes made on other screens.
        checkLoginState();
    }

    /**
     * Compares the tapped row's key against string resources in order, and the first match wins. A
     * row without a key reports not consumed, and a key matching none falls through to the
     * superclass, whose result is returned.
     */
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        boolean consumed = true;
        String key = preference.getKey();
        if (TextUtils.isEmpty(key)) {
            consumed = false;
        } else if (key.equals(getString(R.string.prefs_feedback))) {
            AnalyticsLogger.ANALYTICS_LOGGER.logEvent("FEEDBACK_SEND");
            // Sends the payload built in onCreatePreferences; every dispatcher call in this method
            // passes null as its first argument.
            intentDispatcher.sendEmail(null, feedbackEmail);
        } else if (key.equals(getString(R.string.prefs_credits))) {
            intentDispatcher.openWeb(null, getString(R.string.prefs_credits_title), BellabexApiFactory.getCreditsUrl());
        } else if (key.equals(getString(R.string.prefs_faq))) {
            AnalyticsLogger.ANALYTICS_LOGGER.logEvent("FEEDBACK_OPEN");
            intentDispatcher.openWeb(null, getString(R.string.prefs_faq_title), BellabexApiFactory.getFaqUrl());
        } else if (key.equals(getString(R.string.prefs_privacy_policy))) {
            intentDispatcher.openWeb(null, getString(R.string.prefs_privacy_policy_title), BellabexApiFactory.getPpUrl());
        } else if (key.equals(getString(R.string.prefs_terms_and_conditions))) {
            intentDispatcher.openWeb(null, getString(R.string.terms_and_conditions), BellabexApiFactory.getTncUrl());
        } else if (key.equals(getString(R.string.prefs_edit_details))) {
            intentDispatcher.openEditDetails(null);
        } else if (key.equals(getString(R.string.prefs_sign_in))){
            intentDispatcher.openRegistration(null);
        } else if (key.equals(getString(R.string.prefs_change_password))){
            intentDispatcher.openChangePassword(null);
        } else if (key.equals(getString(R.string.prefs_sign_out))){
            // Stored user data is cleared before returning to the splash screen.
            BellabexApplication.clearUserData(getContext());
            intentDispatcher.backToSplash(true);
        } else {
            consumed = super.onPreferenceTreeClick(preference);
        }
        return consumed;
    }

    /**
     * Drops child from parent only when it holds no preferences.
     */
    private static void removeAsNeeded(PreferenceGroup parent, PreferenceGroup child) {
        if (child.getPreferenceCount() == 0) {
            parent.removePreference(child);
        }
    }

    /**
     * Looks the row up by its key string only when condition is true; false does nothing.
     */
    private void removeAsNeeded(PreferenceCategory category, @StringRes int preferenceKeyId, boolean condition) {
        if (condition) {
            Preference preference = findPreference(getString(preferenceKeyId));
            category.removePreference(preference);
        }
    }

    /**
     * Returns a parsed Uri for a URL that passes the validator, or null after writing a debug log
     * line for one that fails.
     */
    private static Uri getUri(String url) {
        Uri uri = null;
        if (URL_VALIDATOR.validate(url)) {
            uri = Uri.parse(url);
        } else {
            AppLog.d("PREFS: Url '" + url + "' is not valid");
        }
        return uri;
    }

    /**
     * Factory returning a fresh fragment with no arguments.
     */
    public static Fragment newInstance() {
        return new PreferencesFragment();
    }

}
