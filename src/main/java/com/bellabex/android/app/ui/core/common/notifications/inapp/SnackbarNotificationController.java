package com.bellabex.android.app.ui.core.common.notifications.inapp;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;

import com.bellabex.android.app.util.AppLog;

/**
 * Shows notifications as Snackbars at the bottom of the activity's content. Calls may come from
 * any thread; the Snackbar is always shown on the UI thread.
 */
public class SnackbarNotificationController implements ActivityNotificationController {

    private final Activity mActivity;

    public SnackbarNotificationController(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void showNotification(CharSequence message) {
        showNotification(message, null, null);
    }

    @Override
    public void showNotification(int messageResId) {
        showNotification(mActivity.getText(messageResId));
    }

    @Override
    public void showNotification(int messageResId, int actionLabelResId, @Nullable View.OnClickListener listener) {
        showNotification(mActivity.getText(messageResId), mActivity.getText(actionLabelResId), listener);
    }

    @Override
    public void showNotification(final CharSequence message, final CharSequence actionLabel,
            @Nullable final View.OnClickListener listener) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity has nothing left to show the notification on.
                if (mActivity.isFinishing()) {
                    return;
                }
                final View root = mActivity.findViewById(android.R.id.content);
                if (root == null) {
                    AppLog.w("No content view to show the notification on: " + message);
                    return;
                }
                // Messages with an action stay longer, so there is time to tap it.
                final boolean hasAction = listener != null && !TextUtils.isEmpty(actionLabel);
                final Snackbar snackbar = Snackbar.make(root, message == null ? "" : message,
                        hasAction ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT);
                if (hasAction) {
                    snackbar.setAction(actionLabel, listener);
                }
                snackbar.show();
            }
        });
    }
}
