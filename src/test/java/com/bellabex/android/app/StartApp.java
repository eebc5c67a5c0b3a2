/*
 * Drives the app through the screens it opens on a start and writes a PNG of each: the splash, the
 * welcome screen only when the splash chose it, then landing once per tab. Each next screen is
 * built by hand from the intent the application shadow recorded, and the services queued before
 * landing are run explicitly first. save lays out the window's decor view at its current size and
 * draws it into a bitmap, with the device fixed by the Config qualifiers and native graphics so
 * the drawing yields real pixels.
 */
package com.bellabex.android.app;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.bellabex.android.app.ui.components.landing.LandingPageActivity;
import com.bellabex.android.app.ui.components.splash.SplashActivity;
import com.bellabex.android.app.ui.components.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does: the backend stand-in, then BellabexApplication and the launcher
 * SplashActivity, following the app to the screens it opens and saving each one as a PNG in
 * target/screens. Not a test; run it with
 * {@code mvn -B -ntp verify -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * A relative path, resolved against the JVM's working directory.
     */
    private static final File SCREENS = new File("target/screens");

    private ShadowApplication app;

    @Test
    public void run() throws Exception {
        // No reset here: whether welcome appears is decided by the splash at run time, and the
        // check below follows either outcome.
        BackendServer.start();
        app = shadowOf(RuntimeEnvironment.getApplication());

        // visible() attaches the window, so the decor view has a size before save draws it.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
        save(splash, "1-splash");
        Intent next = nextStarted();

        // Only when the splash chose welcome is it captured and answered with female and continue;
        // otherwise the splash's intent already targets landing and is used as is.
        if (WelcomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().visible().get();
            save(welcome, "2-welcome");
            welcome.findViewById(R.id.radio_female).performClick();
            welcome.findViewById(R.id.continue_button).performClick();
            next = nextStarted();
        }

        // Services queued by the application and the screens so far are run before landing is
        // built, since Robolectric would leave them unrun.
        runStartedServices();
        Activity landing = Robolectric.buildActivity(LandingPageActivity.class, next).setup().visible().get();
        TabLayout tabs = (TabLayout) landing.findViewById(R.id.tabs);
        // File names follow tab order 0, 1, 2.
        String[] names = {"3-landing-movies", "4-landing-latest", "5-landing-goodies"};
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            // Each tab gets three seconds for its feed and images to arrive before the capture.
            settle(3000);
            save(landing, names[i]);
        }
    }

    private Intent nextStarted() throws Exception {
        return Await.until("the next screen", new Callable<Intent>() {
            @Override
            public Intent call() {
                return app.getNextStartedActivity();
            }
        });
    }

    /** Runs the services the app started so far, as Android would (Robolectric only records them). */
    @SuppressWarnings("unchecked")
    private void runStartedServices() throws Exception {
        Intent intent;
        // getNextStartedService hands back each recorded start once and null when the queue is
        // empty, which ends the loop.
        while ((intent = app.getNextStartedService()) != null) {
            Class<? extends Service> service =
                    (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Flags 0 and start id 1, as for a first start of the service.
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
    }

    /** Lets background loads (feeds, images) post their results for a while. */
    private static void settle(final long millis) throws Exception {
        // The condition turns true only once the deadline passes, so this always waits the full
        // time while Await keeps draining the main looper.
        final long end = System.currentTimeMillis() + millis;
        Await.until("settling", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measured exactly at the size the window already has and laid out from the origin, so the
        // bitmap matches what is on screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // ARGB_8888 keeps full colour and alpha for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        File file = new File(SCREENS, name + ".png");
        OutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Closed in finally so the file handle is released even when compress throws.
            out.close();
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
