/*
 * Posts the morning reminder; notify is shared with EveningReceiver, which passes id 2 and its own
 * text, while this receiver uses id 1.
 */
package com.quaranor.dnschanger.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.quaranor.dnschanger.R;
import com.quaranor.dnschanger.activity.SplashActivity;

/**
 * The daily 10:00 alarm that StartActivity sets: a reminder notification that opens the app.
 */
public class MorningReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "daily_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        notify(context, 1, "Good morning! Browse faster with a DNS server of your choice.");
    }

    static void notify(Context context, int id, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; creating the channel again on each call
        // with the same values leaves it unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily reminder",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The id doubles as request code, so the morning and evening notifications get separate
        // PendingIntents rather than one updated in place.
        PendingIntent openApp = PendingIntent.getActivity(context, id, new Intent(context, SplashActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Posting under the same id replaces an earlier reminder of that kind; auto-cancel removes
        // it when tapped.
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());
    }
}
