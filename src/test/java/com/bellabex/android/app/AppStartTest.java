/*
 * Tests the app's start with Robolectric against a BackendServer reset before each test. On a
 * first start the splash leads to the welcome screen, whose gender and birth date reach the server
 * before landing opens, and a later splash goes straight to landing. Each step waits through Await
 * for the next activity start Robolectric recorded, then builds that activity from the recorded
 * intent, so the screens are chained by hand. A second test stops the server so the splash shows
 * its error page, then restarts it and retries.
 */
package com.bellabex.android.app;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bellabex.android.app.ui.components.landing.LandingPageActivity;
import com.bellabex.android.app.ui.components.splash.SplashActivity;
import com.bellabex.android.app.ui.components.welcome.WelcomeActivity;
import com.bellabex.android.core.BellabexSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Shadow of the test application; its queue of recorded activity starts is what nextStarted
     * reads, one intent per call.
     */
    private ShadowApplication app;

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The offline test stops the server, so starting it again here leaves it running for
        // whichever test comes next, even if a test failed before its own restart.
        BackendServer.start();
    }

    /**
     * Waits for the oldest recorded activity start and fails under the given label unless it
     * targets the expected class; the intent is returned so the caller can build that activity
     * from it.
     */
    private Intent nextStarted(String what, Class<?> expected) throws Exception {
        Intent intent = Await.until(what, new Callable<Intent>() {
            @Override
            public Intent call() {
                // Null while nothing was started, which Await.until treats as not yet and keeps
                // polling.
                return app.getNextStartedActivity();
            }
        });
        assertEquals(what, expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens landing with the intent the app built; its three tabs show their titles when picked. */
    private void assertLandingWithItsTabs(Intent intent) {
        // setup runs the lifecycle through resume, so the tabs exist before they are counted.
        LandingPageActivity landing = Robolectric.buildActivity(LandingPageActivity.class, intent).setup().get();
        TabLayout tabs = (TabLayout) landing.findViewById(R.id.tabs);
        TextView title = (TextView) landing.findViewById(R.id.bellabex_toolbar_title_view);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"Movies", "Latest", "Goodies"};
        // Tabs are picked in order and the toolbar title must follow, e.g. picking index 2 must
        // show "Goodies".
        for (int i = 0; i < titles.length; i++) {
            assertNotNull(tabs.getTabAt(i).getIcon());
            tabs.getTabAt(i).select();
            assertEquals(titles[i], title.getText().toString());
        }
    }

    @Test
    public void firstStartAsksGenderAndBirthDateThenLaterStartsOpenLanding() throws Exception {
        // Built without an intent, as the launcher would start it; where it goes next is read from
        // the application's queue.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent welcome = nextStarted("welcome", WelcomeActivity.class);

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        activity.findViewById(R.id.radio_female).performClick();
        activity.findViewById(R.id.date_of_birth).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: Calendar.MARCH is 2, which the server must store as
        // "1990-03-07".
        picker.updateDate(1990, Calendar.MARCH, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again after a posted reset
        activity.findViewById(R.id.continue_button).performClick();

        assertLandingWithItsTabs(nextStarted("landing", LandingPageActivity.class));
        // The server is asked for the details stored under the SDK's current application id, which
        // must hold the gender and the date picked above.
        assertArrayEquals(new String[] {"Female", "1990-03-07"},
                BackendServer.start().personalDetails(BellabexSdk.getCurrentApplicationId()));

        // A later start: the player now has a date of birth, so welcome is skipped.
        app.clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertLandingWithItsTabs(nextStarted("landing on a later start", LandingPageActivity.class));
    }

    @Test
    public void offlineSplashShowsTheErrorPageAndItsRetryReachesTheApp() throws Exception {
        // Stopped before the splash is built, so its first request already fails.
        BackendServer.stop();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final ViewFlipper flipper = (ViewFlipper) splash.findViewById(R.id.view_flipper);
        Await.until("error page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Child 1 of the flipper is the error page the splash switches to.
                return flipper.getDisplayedChild() == 1;
            }
        });

        // Back up before the retry click, so the retried request gets through.
        BackendServer.start();
        splash.findViewById(R.id.error_button).performClick();
        nextStarted("welcome after retry", WelcomeActivity.class);
    }
}
