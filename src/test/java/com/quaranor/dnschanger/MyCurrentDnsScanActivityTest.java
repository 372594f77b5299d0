/*
 * Checks the current-DNS scan screen against a Wi-Fi connection set up through Robolectric's
 * shadows. Connectivity reports Wi-Fi as connected, and WifiManager gives the connection info, one
 * matching scan result and the DHCP DNS servers. The screen keeps its details hidden for 3000 ms
 * of main-looper time. It then shows the network details with the DHCP DNS pair, or, once the
 * default preferences mark it started, the pair saved as JSON under dnsModel. idleFor advances the
 * looper clock, so the timings are checked without real waiting.
 */
package com.quaranor.dnschanger;

import static com.quaranor.dnschanger.TestSupport.idleFor;
import static com.quaranor.dnschanger.TestSupport.open;
import static com.quaranor.dnschanger.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.view.View;

import com.quaranor.dnschanger.activity.MyCurrentDnsScanActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** The current DNS scan. */
@RunWith(RobolectricTestRunner.class)
public class MyCurrentDnsScanActivityTest {

    @Test
    public void showsWifiDetailsWithTheStartedPairElseTheDhcpPair() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(info).setLinkSpeed(72);
        shadowOf(wifi).setConnectionInfo(info);
        ScanResult ap = new ScanResult();
        ap.SSID = "HomeNet";
        // This BSSID differs from the connection's only in letter case. The frequency and
        // capabilities asserted below come from this result alone, so the screen must still find
        // it.
        ap.BSSID = "AA:BB:CC:DD:EE:FF";
        ap.frequency = 2437;
        ap.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf(wifi).setScanResults(Collections.singletonList(ap));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.dns1 = 0x0101A8C0; // 192.168.1.1, first octet in the lowest byte
        dhcp.dns2 = 0x0201A8C0;
        shadowOf(wifi).setDhcpInfo(dhcp);

        MyCurrentDnsScanActivity stopped = Robolectric.buildActivity(MyCurrentDnsScanActivity.class).create().start().resume().get();
        // At 2900 ms the details are still hidden. The extra 100 ms, reaching 3000 ms, is what
        // shows them.
        idleFor(2900);
        assertEquals(View.GONE, stopped.findViewById(R.id.linearlayout_details).getVisibility());
        idleFor(100);
        assertEquals(View.GONE, stopped.findViewById(R.id.animation_view).getVisibility());
        assertEquals(View.VISIBLE, stopped.findViewById(R.id.linearlayout_details).getVisibility());
        // WifiInfo reports the SSID wrapped in double quotes, and the screen is expected to show
        // it unchanged.
        assertEquals("\"HomeNet\"", text(stopped, R.id.textview_ssid));
        assertEquals("72 mbps", text(stopped, R.id.textview_link_speed));
        assertEquals("[WPA2-PSK-CCMP][ESS]", text(stopped, R.id.textview_ap_capabilities));
        assertEquals("2437 MHz", text(stopped, R.id.textview_frequency));
        // Channel 6 matches the 2.4 GHz channel plan: (2437 − 2407) / 5 = 6.
        assertEquals("6", text(stopped, R.id.textview_channel));
        assertEquals("192.168.1.1", text(stopped, R.id.textview_dns1));
        assertEquals("192.168.1.2", text(stopped, R.id.textview_dns2));
        stopped.finish();

        // With isStarted true, the JSON pair replaces the DHCP pair. The model's other fields are
        // present, but only the two DNS values are checked.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isStarted", true)
                .putString("dnsModel", "{\"keyid\":0,\"name\":\"Google\",\"firstDNS\":\"8.8.8.8\",\"secondDNS\":\"8.8.4.4\"}").apply();
        ActivityController<MyCurrentDnsScanActivity> started = Robolectric.buildActivity(MyCurrentDnsScanActivity.class).setup();
        idleFor(3000);
        assertEquals("8.8.8.8", text(started.get(), R.id.textview_dns1));
        assertEquals("8.8.4.4", text(started.get(), R.id.textview_dns2));

        // a closed screen stops refreshing
        started.pause().stop().destroy();
        // The new pair is saved after destroy. After 10 ms more the old text remains, so no
        // refresh may run once the screen is closed.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("dnsModel", "{\"firstDNS\":\"9.9.9.9\",\"secondDNS\":\"149.112.112.112\"}").apply();
        idleFor(10);
        assertEquals("8.8.8.8", text(started.get(), R.id.textview_dns1));
    }

    @Test
    public void notOnWifiShowsTheEmptyText() {
        // No network info is set here, so the screen sees no Wi-Fi. After its 3000 ms it shows the
        // empty text instead of the details.
        MyCurrentDnsScanActivity screen = open(MyCurrentDnsScanActivity.class);
        idleFor(3000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textview_empty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.linearlayout_details).getVisibility());
    }
}
