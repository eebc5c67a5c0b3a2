package com.bellabex.android.app.ui.core.common.notifications.inapp;

import android.content.Context;
import android.widget.Toast;

import com.bellabex.android.app.BuildConfig;

/**
 * The app's toasts. Debug toasts appear in dev builds only.
 */
public final class BellabexToast {

    /**
     * How long a toast stays on screen.
     */
    public enum Length {
        SHORT(Toast.LENGTH_SHORT),
        LONG(Toast.LENGTH_LONG);

        private final int mToastLength;

        Length(int toastLength) {
            mToastLength = toastLength;
        }

        int getToastLength() {
            return mToastLength;
        }
    }

    private BellabexToast() {
    }

    public static void show(Context context, CharSequence message) {
        show(context, message, Length.SHORT);
    }

    public static void show(Context context, int messageResId) {
        show(context, messageResId, Length.SHORT);
    }

    public static void show(Context context, int messageResId, Length length) {
        show(context, context.getText(messageResId), length);
    }

    public static void show(Context context, CharSequence message, Length length) {
        // The application context keeps a toast from holding a closing activity.
        Toast.makeText(context.getApplicationContext(), message, length.getToastLength()).show();
    }

    /**
     * Shown only in dev builds; release builds drop the message.
     */
    public static void showDebug(Context context, CharSequence message, Length length) {
        if (BuildConfig.DEV_MODE) {
            show(context, message, length);
        }
    }
}
