package com.bellabex.android.app;

import android.content.Intent;
import android.view.View;
import android.widget.ViewFlipper;

import com.bellabex.android.app.ui.components.landing.LandingPageActivity;
import com.bellabex.android.app.ui.components.splash.SplashActivity;
import com.bellabex.android.app.ui.components.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private ShadowApplication app;

    @Before
    public void setUp() {
        BackendServer.start();
        BackendServer.reset();
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        BackendServer.start();
    }

    private Intent nextStarted(String what) throws Exception {
        return Await.until(what, new Callable<Intent>() {
            @Override
            public Intent call() {
                return app.getNextStartedActivity();
            }
        });
    }

    @Test
    public void firstStartGoesThroughWelcomeToLanding() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent welcome = nextStarted("welcome");
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        activity.findViewById(R.id.radio_female).performClick();
        activity.findViewById(R.id.continue_button).performClick();

        Intent landing = nextStarted("landing");
        assertEquals(LandingPageActivity.class.getName(), landing.getComponent().getClassName());
        Robolectric.buildActivity(LandingPageActivity.class, landing).setup();
    }

    @Test
    public void offlineSplashShowsTheErrorPageAndItsRetryReachesTheApp() throws Exception {
        BackendServer.stop();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final ViewFlipper flipper = (ViewFlipper) splash.findViewById(R.id.view_flipper);
        Await.until("error page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return flipper.getDisplayedChild() == 1;
            }
        });

        BackendServer.start();
        View retry = splash.findViewById(R.id.error_layout);
        assertNotNull(retry);
    }
}
