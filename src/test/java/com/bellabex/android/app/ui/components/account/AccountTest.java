/*
 * Exercises the account screens reached from settings: registering, signing in with email,
 * Facebook and Google, the password reminder and change, editing details, preferences, signing out
 * and refused requests. setUp resets BackendServer and runs the splash once, so the installation
 * has an application id before any test. Each test then follows the intents Robolectric recorded,
 * building each next activity by hand. Helpers keep a fixed order: tap idles the main looper after
 * every click, next waits for the oldest recorded start, and toast waits until the latest toast
 * shows a given message. The server's stored players and mails confirm what reached it.
 */
package com.bellabex.android.app.ui.components.account;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bellabex.android.app.Await;
import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.components.legal.WebActivity;
import com.bellabex.android.app.ui.components.passwords.ChangePasswordActivity;
import com.bellabex.android.app.ui.components.passwords.ResetPasswordActivity;
import com.bellabex.android.app.ui.components.preferences.AppPreferences;
import com.bellabex.android.app.ui.components.preferences.PreferencesActivity;
import com.bellabex.android.app.ui.components.registration.RegistrationActivity;
import com.bellabex.android.app.ui.components.signin.SignInActivity;
import com.bellabex.android.app.ui.components.splash.SplashActivity;
import com.bellabex.android.common.kit.PlayerType;
import com.bellabex.android.core.BellabexSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs (E1–E9), each from the settings screen the Goodies tab opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * One email and password pair shared by the tests, both for this installation and for the
     * account made on another one.
     */
    private static final String EMAIL = "ann@example.com";
    private static final String PASSWORD = "secret1";

    private Application app;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        app = RuntimeEnvironment.getApplication();
        // The splash gets this installation an application id, as on every first start.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash's started screen is taken off the queue, so each test's first next() sees
        // only the starts that test caused.
        next("first screen after splash");
    }

    @After
    public void tearDown() {
        // Lets the views' click debouncing re-enable itself before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        BackendServer.start();
    }

    // ---- jobs

    @Test
    public void registeringStoresThePlayerAndTheAppCountsAsRegistered() throws Exception {
        register(EMAIL, PASSWORD);
        // The server keeps the password as typed and ties the player to this installation's
        // application id.
        BackendServer.Player player = BackendServer.start().player(EMAIL);
        assertEquals(PASSWORD, player.password);
        assertEquals(BellabexSdk.getCurrentApplicationId(), player.applicationId);
        assertTrue(BellabexSdk.playerIsRegistered());
        assertEquals(EMAIL, BellabexSdk.getPlayer().getEmail());
    }

    @Test
    public void signingInWithEmailChecksThePasswordAndSwitchesToTheAccountsApplicationId() throws Exception {
        final String otherDevice = registerOnAnotherDevice(EMAIL, PASSWORD);
        SignInActivity signIn = openSignIn();

        // A wrong password must give the toast, leave the player unregistered and hide the loading
        // overlay again.
        fill(signIn, EMAIL, "wrong-password");
        tap(signIn, R.id.continue_button);
        toast(R.string.wrong_email_or_password);
        assertFalse(BellabexSdk.playerIsRegistered());
        assertFalse("the loading overlay is gone", overlayUp(signIn));

        // The right password opens settings and switches the SDK to the application id of the
        // installation that made the account.
        fill(signIn, EMAIL, PASSWORD);
        tap(signIn, R.id.continue_button);
        assertEquals(PreferencesActivity.class.getName(), next("settings").getComponent().getClassName());
        assertEquals(EMAIL, BellabexSdk.getPlayer().getEmail());
        assertEquals(otherDevice, BellabexSdk.getCurrentApplicationId());
    }

    @Test
    public void facebookSignInReachesTheServerAndSwitchesTheUser() throws Exception {
        SignInActivity signIn = openSignIn();
        tap(signIn, R.id.fb_login_button);
        // startedForResult yields the login intent the Facebook button started; answering it with
        // RESULT_OK and an empty intent completes the login.
        Intent login = startedForResult(signIn);
        shadowOf(signIn).receiveResult(login, Activity.RESULT_OK, new Intent());

        assertEquals(PreferencesActivity.class.getName(), next("settings").getComponent().getClassName());
        final String userId = login.getStringExtra("com.facebook.login.EXTRA_USER_ID");
        assertEquals(userId, BellabexSdk.getPlayer().getEmail());
        assertEquals(PlayerType.FACEBOOK, BellabexSdk.getPlayer().getPlayerType());
        // The server keys a Facebook player as "fb:" plus the user id from the login intent.
        assertEquals(BellabexSdk.getCurrentApplicationId(), BackendServer.start().player("fb:" + userId).applicationId);
    }

    @Test
    public void googleSignInReachesTheServerAndSwitchesTheUser() throws Exception {
        RegistrationActivity registration = openRegistration();
        tap(registration, R.id.google_login_button);
        Intent signIn = startedForResult(registration);
        shadowOf(registration).receiveResult(signIn, Activity.RESULT_OK, new Intent());

        assertEquals(PreferencesActivity.class.getName(), next("settings").getComponent().getClassName());
        final String accountId = signIn.getStringExtra("com.google.android.gms.auth.EXTRA_ACCOUNT_ID");
        assertEquals(accountId, BellabexSdk.getPlayer().getEmail());
        assertEquals(PlayerType.GOOGLE, BellabexSdk.getPlayer().getPlayerType());
        // A Google player is keyed as "google:" plus the account id from the sign-in intent.
        assertNotNull(BackendServer.start().player("google:" + accountId));
    }

    @Test
    public void cancelledOrFailedSocialLoginsHandTheScreenBack() throws Exception {
        SignInActivity signIn = openSignIn();
        tap(signIn, R.id.fb_login_button);
        assertTrue(overlayUp(signIn));
        // A cancel and a RESULT_FIRST_USER error must both take the overlay down, leaving the
        // screen usable.
        shadowOf(signIn).receiveResult(startedForResult(signIn), Activity.RESULT_CANCELED, null);
        assertFalse("overlay after a Facebook cancel", overlayUp(signIn));
        tap(signIn, R.id.fb_login_button);
        shadowOf(signIn).receiveResult(startedForResult(signIn), Activity.RESULT_FIRST_USER, null);
        assertFalse("overlay after a Facebook error", overlayUp(signIn));

        RegistrationActivity registration = openRegistration();
        tap(registration, R.id.google_login_button);
        assertTrue(overlayUp(registration));
        shadowOf(registration).receiveResult(startedForResult(registration), Activity.RESULT_CANCELED, null);
        assertFalse("overlay after a Google cancel", overlayUp(registration));
    }

    @Test
    public void passwordReminderIsMailedAndSigningInWithItAsksToChangeThePassword() throws Exception {
        registerOnAnotherDevice(EMAIL, PASSWORD);
        SignInActivity signIn = openSignIn();
        tap(signIn, R.id.reset_password);
        // open builds whichever activity class the intent names.
        FragmentActivity reset = open(next("reset password"));
        assertTrue(reset instanceof ResetPasswordActivity);
        ((TextView) reset.findViewById(R.id.email)).setText(EMAIL);
        tap(reset, R.id.continue_button);
        // The confirmation dialog appears only after the server answered; its positive button
        // leads back to sign-in.
        Await.until("reset dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final Intent backToSignIn = next("sign in");
        assertEquals(EMAIL, backToSignIn.getStringExtra(SignInActivity.EXTRA_LOGIN));

        List<String> mails = BackendServer.start().sentMails();
        assertEquals(1, mails.size());
        // The last word of the only mail, after its last space, is the temporary password; e.g. a
        // mail ending "is abc123" gives "abc123".
        final String temporary = mails.get(0).substring(mails.get(0).lastIndexOf(' ') + 1);
        // The sign-in screen below takes it, also when it was recreated meanwhile (the phone turned).
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class, signIn.getIntent()).setup()
                .recreate().newIntent(backToSignIn).get();
        // Recreated first and only then given the intent, the sign-in screen must still fill the
        // email field from EXTRA_LOGIN.
        assertEquals(EMAIL, ((TextView) again.findViewById(R.id.email)).getText().toString());
        fill(again, EMAIL, temporary);
        tap(again, R.id.continue_button);
        final Intent settings = next("settings");
        // Signing in with the temporary password passes it to settings under "change_password".
        assertEquals(temporary, settings.getStringExtra("change_password"));

        // The settings screen already in the task gets it and opens the password change.
        Robolectric.buildActivity(PreferencesActivity.class, PreferencesActivity.newInstance(app)).setup()
                .newIntent(settings);
        // A settings screen already built receives the intent through newIntent and must start the
        // password change.
        assertEquals(ChangePasswordActivity.class.getName(), next("change password").getComponent().getClassName());
    }

    @Test
    public void changingThePasswordNeedsTheCurrentOne() throws Exception {
        register(EMAIL, PASSWORD);
        PreferencesActivity settings = openSettings();
        click(settings, R.string.prefs_change_password);
        final FragmentActivity change = open(next("change password"));
        final TextView current = (TextView) change.findViewById(R.id.current_password);
        ((TextView) change.findViewById(R.id.new_password)).setText("newsecret");

        current.setText("not-my-password");
        tap(change, R.id.continue_button);
        // A wrong current password gives the toast and leaves the server's password as it was.
        toast(R.string.wrong_email_or_password);
        assertEquals(PASSWORD, BackendServer.start().player(EMAIL).password);

        current.setText(PASSWORD);
        tap(change, R.id.continue_button);
        // A successful change is seen as the screen finishing itself.
        Await.until("password changed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return change.isFinishing();
            }
        });
        assertEquals("newsecret", BackendServer.start().player(EMAIL).password);
    }

    @Test
    public void editedDetailsReachTheServer() throws Exception {
        register(EMAIL, PASSWORD);
        PreferencesActivity settings = openSettings();
        click(settings, R.string.prefs_edit_details);
        final FragmentActivity details = open(next("edit details"));

        tap(details, R.id.identify_as);
        AlertDialog genders = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the gender list, which must reach the server as "Male".
        shadowOf(genders.getListView()).performItemClick(1);
        tap(details, R.id.date_of_birth);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker datePicker = picker.getDatePicker();
        // Month 2 is March, as months are zero-based, so the stored date is "1990-03-07".
        datePicker.updateDate(1990, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date the dialog posted land before saving.
        shadowOf(Looper.getMainLooper()).idle();

        tap(details, R.id.save_changes);
        Await.until("details saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return details.isFinishing();
            }
        });
        BackendServer.Player player = BackendServer.start().player(EMAIL);
        assertEquals("Male", player.gender);
        assertEquals("1990-03-07", player.dob);
        assertEquals("1990-03-07", BellabexSdk.getPlayer().getDayOfBirth());
    }

    @Test
    public void preferenceSwitchIsKeptAndLegalRowOpensItsPage() throws Exception {
        PreferencesActivity settings = openSettings();
        // Vibration starts on, and one click on its row must store it as off.
        assertTrue(new AppPreferences(app).isVibrationEnabled());
        click(settings, R.string.prefs_vibration_enabled);
        assertFalse(new AppPreferences(app).isVibrationEnabled());

        click(settings, R.string.prefs_terms_and_conditions);
        Intent web = next("terms page");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The URL extra key is the class name plus ".EXTRA_URL", and its value must point at the
        // terms page.
        assertTrue(web.getStringExtra(WebActivity.class.getName() + ".EXTRA_URL").endsWith("/legal/terms.html"));
    }

    @Test
    public void signingOutClearsTheUserAndReturnsToTheSplash() throws Exception {
        register(EMAIL, PASSWORD);
        PreferencesActivity settings = openSettings();
        click(settings, R.string.prefs_sign_out);
        assertFalse(BellabexSdk.playerIsRegistered());
        Intent splash = next("splash");
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash is started with EXTRA_LOGOUT set.
        assertTrue(splash.getBooleanExtra(SplashActivity.EXTRA_LOGOUT, false));
    }

    @Test
    public void refusedRequestsShowWhyAndChangeNothing() throws Exception {
        register(EMAIL, PASSWORD);
        RegistrationActivity again = openRegistration();
        // A second registration with an email already in use is refused and the stored password
        // stays.
        fill(again, EMAIL, "another1");
        tap(again, R.id.continue_button);
        toast(R.string.email_already_register);
        assertEquals(PASSWORD, BackendServer.start().player(EMAIL).password);

        SignInActivity signIn = openSignIn();
        tap(signIn, R.id.reset_password);
        FragmentActivity reset = open(next("reset password"));
        ((TextView) reset.findViewById(R.id.email)).setText("nobody@example.com");
        tap(reset, R.id.continue_button);
        toast(R.string.email_not_register);
        // An unknown email gets the toast and no mail is sent.
        assertTrue(BackendServer.start().sentMails().isEmpty());

        click(openSettings(), R.string.prefs_change_password);
        FragmentActivity change = open(next("change password"));
        ((TextView) change.findViewById(R.id.current_password)).setText(PASSWORD);
        ((TextView) change.findViewById(R.id.new_password)).setText(PASSWORD);
        tap(change, R.id.continue_button);
        // A new password equal to the current one is refused with a toast, and the screen stays
        // open.
        assertEquals(app.getString(R.string.new_password_cannot_be_the_same), ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }

    // ---- helpers

    private void toast(final int messageId) throws Exception {
        // The label is the message itself, so a timeout names the toast that never showed.
        Await.until(app.getString(messageId), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.getString(messageId).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Waits for the oldest start recorded on the application, or fails after Await's limit under
     * the given label.
     */
    private Intent next(String what) throws Exception {
        return Await.until(what, new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(app).getNextStartedActivity();
            }
        });
    }

    /** Clicks a view as the user does: the next click only counts once the main thread ran. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The loading overlay that blocks the screen's taps. */
    private static boolean overlayUp(Activity activity) {
        // A loading overlay in VISIBLE state means it is up; GONE and INVISIBLE both count as
        // down.
        return activity.findViewById(R.id.cm_std_progress).getVisibility() == View.VISIBLE;
    }

    /** The login screen a social sign-in button started for a result. */
    private Intent startedForResult(Activity activity) {
        // The login start is also on the application's queue; taking it off there keeps later
        // next() calls from returning it.
        shadowOf(app).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @SuppressWarnings("unchecked")
    private FragmentActivity open(Intent intent) throws Exception {
        // The class is loaded by the name in the intent's component.
        Class<? extends FragmentActivity> type =
                (Class<? extends FragmentActivity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Goodies tab → settings. */
    private PreferencesActivity openSettings() {
        return Robolectric.buildActivity(PreferencesActivity.class, PreferencesActivity.newInstance(app)).setup().get();
    }

    private void click(FragmentActivity settings, int keyId) {
        // Every preference fragment on screen gets the click, with the row found by the key string
        // behind the resource id.
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PreferenceFragmentCompat) {
                ((PreferenceFragmentCompat) fragment).findPreference(app.getString(keyId)).performClick();
            }
        }
    }

    /** Settings → sign in row. */
    private RegistrationActivity openRegistration() throws Exception {
        // Settings' sign-in row opens the registration screen.
        click(openSettings(), R.string.prefs_sign_in);
        return (RegistrationActivity) open(next("registration"));
    }

    /** Settings → sign in row → "sign in" link. */
    private SignInActivity openSignIn() throws Exception {
        // The registration screen's sign-in link leads on to the sign-in screen.
        tap(openRegistration(), R.id.sign_in);
        return (SignInActivity) open(next("sign in"));
    }

    private static void fill(Activity activity, String email, String password) {
        ((TextView) activity.findViewById(R.id.email)).setText(email);
        ((TextView) activity.findViewById(R.id.password)).setText(password);
    }

    private void register(String email, String password) throws Exception {
        RegistrationActivity registration = openRegistration();
        fill(registration, email, password);
        tap(registration, R.id.continue_button);
        // A successful registration ends on settings.
        assertEquals(PreferencesActivity.class.getName(), next("settings").getComponent().getClassName());
    }

    /** An account made on another installation; returns that installation's application id. */
    private static String registerOnAnotherDevice(String email, String password) throws Exception {
        final String base = "http://127.0.0.1:18765";
        // The server is asked for an application id for a different device id, then a player with
        // the given email and password is activated on that id over plain HTTP.
        String reply = get(base + "/gameclient/getApplicationId.html?gameGroupId=1&udid=other-device");
        // Pulls the quoted applicationId value out of the reply, e.g. {"applicationId":"42"} gives
        // 42; with no match replaceAll leaves the whole reply unchanged.
        final String appId = reply.replaceAll("(?s).*\"applicationId\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        get(base + "/player/activate?applicationId=" + appId + "&netId=" + email + "&netUID=" + password
                + "&isLogin=false");
        assertNotNull(BackendServer.start().player(email));
        return appId;
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\A" delimiter makes next() return the whole stream at once; an empty body
            // throws NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
