/*
 * Reacts to incoming GCM messages by refreshing the campaigns feed and, when the user's
 * preferences allow it, posting a notification built from the message's id, title and message
 * fields. onMessageReceived ignores empty payloads. It calls refreshData before showNotifitaion,
 * so an IllegalStateException thrown during the refresh also skips the notification. Tapping the
 * notification opens SplashActivity, carrying the campaign id when one was sent.
 */
package com.bellabex.android.app.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;

import com.bellabex.android.app.R;
import com.bellabex.android.app.data.loader.feed.CampaignsDataLoader;
import com.bellabex.android.app.data.loader.feed.base.DataFeedLoaderAbstract;
import com.bellabex.android.app.ui.components.preferences.AppPreferences;
import com.bellabex.android.app.ui.components.splash.SplashActivity;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.ui.model.CampaignItem;

public class GcmListenerService extends com.google.android.gms.gcm.GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {

        if (!data.isEmpty()) {
            try {
                refreshData();
                if (new AppPreferences(this).isNotificationsEnalbled()) {
                    showNotifitaion(data);
                }
            } catch (IllegalStateException ex) {
                // The exception is only logged; the message is otherwise dropped.
                SdkLog.d("App has to be run at least once, to start using GCM");
            }
        }
    }

    public void showNotifitaion(Bundle data) {
        NotificationManager notifyMgr =
            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // An absent id defaults to an empty string, so the equals check below needs no null test;
        // title and message may still be null.
        String id = data.getString("id", "");
        String title = data.getString("title");
        String message = data.getString("message");

        Context context = getApplicationContext();
        // The cast binds before the remainder, so the truncated millisecond time is reduced mod
        // 10000, giving values from -9999 to 9999. The result serves as both the notification id
        // and the PendingIntent request code.
        int notificationId = (int) System.currentTimeMillis() % 10000;

        Intent intent = new Intent(context, SplashActivity.class);
        // Together with SINGLE_TOP, if SplashActivity is already in the task, the activities above
        // it are cleared and the existing instance receives the intent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (!id.equals("")) {
            // A non-numeric id makes parseLong throw NumberFormatException.
            intent.putExtra("campaignId", Long.parseLong(id));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title);
        builder.setContentText(message);
        // The per-notification request code keeps the PendingIntents distinct, so each
        // notification keeps its own campaignId extra.
        builder.setContentIntent(PendingIntent.getActivity(context, notificationId, intent, 0));
        builder.setSmallIcon(R.drawable.ic_stat_notify_bellabex);
        builder.setAutoCancel(true);

        notifyMgr.notify(notificationId, builder.build());
    }

    private void refreshData() {
        // Built with the application context; no callback is attached here, so the load runs only
        // for its side effects.
        DataFeedLoaderAbstract<CampaignItem> loader = new CampaignsDataLoader(getApplicationContext());
        loader.loadData();
    }

}
