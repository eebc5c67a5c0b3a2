/*
 * Polls a condition until it yields something other than null or false, draining the main looper
 * before each try so results that background threads posted there are run. It fails after about 30
 * seconds, and the label passed in names what was being awaited.
 */
package com.bellabex.android.app;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until a condition holds: background threads (Retrofit, executors) post
 * their results there.
 */
public final class Await {

    private Await() {
    }

    public static <T> T until(String what, Callable<T> condition) throws Exception {
        final long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = condition.call();
            // Non-Boolean results count once they are non-null, so callers can return an Intent or
            // a Notification directly.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
