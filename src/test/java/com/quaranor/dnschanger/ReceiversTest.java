/*
 * Checks the two daily reminder receivers. Each one, called directly with an empty Intent, posts a
 * notification whose tap opens the splash screen.
 */
package com.quaranor.dnschanger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quaranor.dnschanger.activity.SplashActivity;
import com.quaranor.dnschanger.firebase.EveningReceiver;
import com.quaranor.dnschanger.firebase.MorningReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The daily reminders. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Test
    public void morningAndEveningPostANotificationThatOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        new MorningReceiver().onReceive(app, new Intent());
        new EveningReceiver().onReceive(app, new Intent());

        List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Two entries mean the receivers post under different ids or tags. The same id and tag
        // would replace the first notification.
        assertEquals(2, notifications.size());
        for (Notification notification : notifications) {
            // The content intent is a PendingIntent, and its saved Intent names the activity that
            // a tap would start.
            Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        }
    }
}
