/*
 * Checks the start screen. Its four controls each start their own screen, opening it schedules two
 * daily reminder alarms, and back asks for confirmation before leaving. The ad flags live in
 * FastSave's SharedPreferences file. The confirmation is answered through latestAlert, which
 * returns only an AlertDialog that is showing.
 */
package com.quaranor.dnschanger;

import static com.quaranor.dnschanger.TestSupport.answer;
import static com.quaranor.dnschanger.TestSupport.click;
import static com.quaranor.dnschanger.TestSupport.latestAlert;
import static com.quaranor.dnschanger.TestSupport.nextStarted;
import static com.quaranor.dnschanger.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;

import com.appizona.yehiahd.fastsave.FastSave;
import com.quaranor.dnschanger.activity.FavouriteListActivity;
import com.quaranor.dnschanger.activity.HelpActivity;
import com.quaranor.dnschanger.activity.HomeActivity;
import com.quaranor.dnschanger.activity.InfoActivity;
import com.quaranor.dnschanger.activity.StartActivity;
import com.quaranor.dnschanger.firebase.EveningReceiver;
import com.quaranor.dnschanger.firebase.MorningReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The start screen. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void buttonsOpenTheirScreens() {
        StartActivity screen = open(StartActivity.class);
        click(screen, R.id.imageview_help);
        assertEquals(HelpActivity.class.getName(), nextStarted());
        click(screen, R.id.imageview_settings);
        assertEquals(InfoActivity.class.getName(), nextStarted());
        click(screen, R.id.linearlayout_start);
        assertEquals(HomeActivity.class.getName(), nextStarted());
        click(screen, R.id.linearlayout_favourite);
        assertEquals(FavouriteListActivity.class.getName(), nextStarted());
    }

    @Test
    public void tokenSetsTheDailyMorningAndEveningAlarms() {
        open(StartActivity.class);
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        // A single opening must schedule exactly two alarms, each repeating with a one-day
        // interval.
        assertEquals(2, alarms.size());

        List<String> receivers = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            // Each alarm becomes "hour class" in the default time zone, so the hour and the
            // receiver are checked together: 10 for the morning receiver, 18 for the evening one.
            receivers.add(at.get(Calendar.HOUR_OF_DAY) + " " + shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
            // The first trigger must lie in the future, so an hour already past today is expected
            // on the next day.
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        }
        assertTrue(receivers.contains("10 " + MorningReceiver.class.getName()));
        assertTrue(receivers.contains("18 " + EveningReceiver.class.getName()));
        // REMOVE_ADS reads as false when nothing has saved it.
        assertFalse(FastSave.getInstance().getBoolean("REMOVE_ADS", false));
    }

    @Test
    public void backAsksFirstNoStaysYesLeaves() {
        StartActivity screen = open(StartActivity.class);
        screen.onBackPressed();
        // Back shows an AlertDialog but leaves the screen open until it is answered, and the
        // negative answer keeps it open.
        assertNotNull(latestAlert());
        assertFalse(screen.isFinishing());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(screen.isFinishing());

        // The second back runs with REMOVE_ADS saved as true. Under that flag, the positive answer
        // must finish the screen once the looper idles.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        screen.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
    }
}
