/*
 * Runs the three DNS screens and DNSService together under Robolectric. A screen only queues a
 * service start; runNextService plays the system's part by building the service from that queued
 * intent. The tests then read the service's results from the default SharedPreferences: isStarted,
 * dnsModel as JSON and currentTime as hours:minutes:seconds.
 * ShadowVpnService.setPrepareResult(null) makes VPN consent count as already given. A test that
 * leaves it unset gets the system consent activity instead.
 */
package com.quaranor.dnschanger;

import static com.quaranor.dnschanger.TestSupport.click;
import static com.quaranor.dnschanger.TestSupport.idle;
import static com.quaranor.dnschanger.TestSupport.idleFor;
import static com.quaranor.dnschanger.TestSupport.latestAlert;
import static com.quaranor.dnschanger.TestSupport.nextStarted;
import static com.quaranor.dnschanger.TestSupport.open;
import static com.quaranor.dnschanger.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quaranor.dnschanger.activity.AddNewDnsServerActivity;
import com.quaranor.dnschanger.activity.ChangeDnsCustomListActivity;
import com.quaranor.dnschanger.activity.ChangeDnsDefaultListActivity;
import com.quaranor.dnschanger.activity.ChangeDnsFromFavouriteActivity;
import com.quaranor.dnschanger.classes.AppHelper;
import com.quaranor.dnschanger.classes.IDNSView;
import com.quaranor.dnschanger.database.DbHelper;
import com.quaranor.dnschanger.model.DNSModel;
import com.quaranor.dnschanger.service.DNSService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

/** Choosing a server on a DNS screen and starting and stopping DNSService. */
@RunWith(RobolectricTestRunner.class)
public class ChangeDnsTest {

    private SharedPreferences preferences;
    private DbHelper db;

    /**
     * Uses the same default preferences and database as the screens and the service, which are all
     * on the Robolectric application. That is why values they write can be asserted here.
     */
    @Before
    public void setUp() {
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        db = new DbHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void customListStartsCountsAndStopsTheChosenServer() throws Exception {
        // Two servers are seeded so that choosing index 1 proves the picked row is used, not
        // simply the first one.
        db.insertOrIgnoreCustom("Home DNS", "10.0.0.53", "10.0.0.54");
        db.insertOrIgnoreCustom("Lab DNS", "10.1.1.1", "10.1.1.2");
        ShadowVpnService.setPrepareResult(null); // consent given earlier
        ChangeDnsCustomListActivity screen = open(ChangeDnsCustomListActivity.class);
        assertEquals("Start", text(screen, R.id.textview_startstop));

        choose(screen, 1);
        assertEquals("Lab DNS", text(screen, R.id.textview_dnsname));
        click(screen, R.id.relativelayout_start_stop);
        // The controller is kept because the stop intent later has to reach this same service
        // instance.
        ServiceController<DNSService> service = runNextService();

        assertTrue(preferences.getBoolean("isStarted", false));
        // dnsModel is stored as a JSON object whose addresses sit under the keys firstDNS and
        // secondDNS.
        JSONObject json = new JSONObject(preferences.getString("dnsModel", ""));
        assertEquals("10.1.1.1", json.getString("firstDNS"));
        assertEquals("10.1.1.2", json.getString("secondDNS"));
        assertEquals("Stop", text(screen, R.id.textview_startstop));
        // Moving the scheduler 2100 ms forward gives two whole elapsed seconds, so the stored
        // value and the screen's timer both read 00:00:02.
        idleFor(2100);
        assertEquals("00:00:02", preferences.getString("currentTime", ""));
        assertEquals("00:00:02", text(screen, R.id.textview_timer));

        // a screen opened while the service runs shows the running server
        ChangeDnsCustomListActivity again = open(ChangeDnsCustomListActivity.class);
        assertEquals("Lab DNS", text(again, R.id.textview_dnsname));
        assertEquals("10.1.1.2", text(again, R.id.textview_dns2));
        assertEquals("Stop", text(again, R.id.textview_startstop));

        // Tapping the first screen again queues a stop intent, which is delivered by hand with
        // startId 2 after the first start's 1. After idle, both open screens show Start, not just
        // the tapped one. isStarted is false, the timer is back at 00:00:00 and the service has
        // stopped itself.
        click(screen, R.id.relativelayout_start_stop);
        Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service.withIntent(stop).startCommand(0, 2);
        idle();
        assertEquals("Start", text(screen, R.id.textview_startstop));
        assertEquals("Start", text(again, R.id.textview_startstop));
        assertFalse(preferences.getBoolean("isStarted", true));
        assertEquals("00:00:00", preferences.getString("currentTime", ""));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /**
     * Without setPrepareResult, the screen starts the consent activity for a result. Returning
     * RESULT_CANCELED must queue no service start, leave isStarted false and keep the button at
     * Start.
     */
    @Test
    public void refusedConsentLeavesEverythingStopped() {
        db.insertOrIgnoreCustom("Home DNS", "10.0.0.53", "10.0.0.54");
        ChangeDnsCustomListActivity screen = open(ChangeDnsCustomListActivity.class);
        choose(screen, 0);
        click(screen, R.id.relativelayout_start_stop);

        Intent consent = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(consent, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(preferences.getBoolean("isStarted", false));
        assertEquals("Start", text(screen, R.id.textview_startstop));
    }

    /**
     * With an empty custom list, the chooser opens no dialog and only shows a toast. Start refuses
     * because no server has been chosen. The add control still opens the add screen.
     */
    @Test
    public void customListWithoutServersAsksToAddOne() {
        ChangeDnsCustomListActivity screen = open(ChangeDnsCustomListActivity.class);
        click(screen, R.id.relativelayout_choose_dns);
        assertNull(latestAlert());
        assertEquals("No custom DNS found. Please add new DNS Server first.", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.relativelayout_start_stop);
        assertEquals("Please select DNS server to change DNS.", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.relativelayout_add);
        assertEquals(AddNewDnsServerActivity.class.getName(), nextStarted());
    }

    @Test
    public void defaultListStartsTheChosenServerAndFavouritesIt() {
        db.insertOrIgnoreDefault("Google", "8.8.8.8", "8.8.4.4");
        db.insertOrIgnoreDefault("CloudFlare", "1.1.1.1", "1.0.0.1");
        ShadowVpnService.setPrepareResult(null);
        ChangeDnsDefaultListActivity screen = open(ChangeDnsDefaultListActivity.class);

        // Tapping favourite before any choice only shows a toast. After choosing index 1, exactly
        // that entry is favourited. The later contains check matches the serialized JSON text,
        // including its key and quotes.
        click(screen, R.id.imageview_favourite);
        assertEquals("Please select DNS server to favourite it.", ShadowToast.getTextOfLatestToast());
        choose(screen, 1);
        click(screen, R.id.imageview_favourite);
        assertTrue(db.CheckFavouriteDetailExist("CloudFlare", "1.1.1.1", "1.0.0.1"));
        assertEquals(1, db.getFavouriteList().size());

        click(screen, R.id.relativelayout_start_stop);
        runNextService();
        assertEquals("Stop", text(screen, R.id.textview_startstop));
        assertEquals("1.0.0.1", text(screen, R.id.textview_dns2));
        assertTrue(preferences.getString("dnsModel", "").contains("\"firstDNS\":\"1.1.1.1\""));
    }

    @Test
    public void favouriteScreenStartsItsServer() {
        DNSModel favourite = new DNSModel();
        favourite.setName("Quad9");
        favourite.setFirstDns("9.9.9.9");
        favourite.setSecondDns("149.112.112.112");
        // The favourite screen takes its server from the static AppHelper.dnsModel, so it is set
        // before the screen opens.
        AppHelper.dnsModel = favourite;
        ShadowVpnService.setPrepareResult(null);
        ChangeDnsFromFavouriteActivity screen = open(ChangeDnsFromFavouriteActivity.class);
        assertEquals("Quad9", text(screen, R.id.textview_dnsname));

        click(screen, R.id.relativelayout_start_stop);
        runNextService();
        assertEquals("Stop", text(screen, R.id.textview_startstop));
        assertTrue(preferences.getString("dnsModel", "").contains("\"secondDNS\":\"149.112.112.112\""));
    }

    @Test
    public void aClosedScreenStopsReadingTheTimer() {
        // Favourite screens read AppHelper.dnsModel when opened, so a blank model is set before
        // the loop builds one of each screen.
        AppHelper.dnsModel = new DNSModel();
        for (Class<? extends Activity> type : new Class[]{ChangeDnsCustomListActivity.class,
                ChangeDnsDefaultListActivity.class, ChangeDnsFromFavouriteActivity.class}) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
            preferences.edit().putString("currentTime", "00:00:01").apply();
            ((IDNSView) screen.get()).changeStatus(1); // the service reports it started
            // Each screen is told the service started while currentTime reads 00:00:01, then it is
            // paused, stopped and destroyed. The stored time then moves to 00:00:02 and 10 ms
            // pass, yet the destroyed screen still shows 00:00:01, so it no longer reads the
            // timer.
            idle();
            screen.pause().stop().destroy();
            preferences.edit().putString("currentTime", "00:00:02").apply();
            idleFor(10);
            assertEquals("00:00:01", text(screen.get(), R.id.textview_timer));
        }
    }

    /** Chooses item {@code index} of the screen's server dialog. */
    private static void choose(Activity screen, int index) {
        click(screen, R.id.relativelayout_choose_dns);
        // Clicks the entry in the list of the dialog that was just opened. idle then lets the
        // selection reach the screen's name and address views.
        shadowOf(latestAlert().getListView()).performItemClick(index);
        idle();
    }

    /** Plays the system's part: runs the service start that the screen asked for. */
    private static ServiceController<DNSService> runNextService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Create followed by startCommand with flags 0 and startId 1 stands for a first start.
        // idle runs the posted work so the status change reaches the screens.
        ServiceController<DNSService> service = Robolectric.buildService(DNSService.class, intent).create().startCommand(0, 1);
        idle();
        return service;
    }
}
