package com.bellabex.android.app.ui.core.common.notifications.inapp;

import android.support.annotation.Nullable;
import android.view.View;

/**
 * Shows short in-app notifications over an activity, optionally with one action.
 */
public interface ActivityNotificationController {

    void showNotification(CharSequence message);

    void showNotification(int messageResId);

    /**
     * Shows the message with an action labelled actionLabel. A null listener shows the message
     * without any action.
     */
    void showNotification(CharSequence message, CharSequence actionLabel, @Nullable View.OnClickListener listener);

    void showNotification(int messageResId, int actionLabelResId, @Nullable View.OnClickListener listener);
}
