/*
 * Shows details of the current Wi-Fi connection (SSID, addresses, BSSID, security capabilities,
 * frequency and channel, link speed, signal, DHCP values and DNS servers) and keeps them
 * refreshed. onCreate looks up the views, takes a first snapshot from WifiManager and hides the
 * details. After a 3 second delay it swaps the Lottie animation for the details and starts a
 * runnable that keeps re-posting itself. Each run of updateWifiDetails re-reads the connection and
 * DHCP snapshots into the fields every getter reads, then fills the text views, using the saved
 * DNS model in place of the DHCP servers when isStarted is set. onDestroy removes both posted
 * runnables.
 */
package com.quaranor.dnschanger.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quaranor.dnschanger.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCurrentDnsScanActivity extends AppCompatActivity {

    /**
     * Holds the latest instance so other code can reach this screen; it is assigned in onCreate
     * and cleared in onDestroy.
     */
    public static Activity current_dns_scan_activity;

    /**
     * Prefixes every Log.e message from the getters; getClass().getName() gives the fully
     * qualified class name.
     */
    String TAG = getClass().getName();
    /**
     * Loaded once in onCreate and played on the back button when it is tapped.
     */
    Animation push_animation;

    /**
     * textViewEmpty is shown instead of linearLayoutDetails when the device is not on Wi-Fi; each
     * other view holds one value written by updateWifiDetails.
     */
    TextView textViewEmpty, textViewSSID, textViewIP, textViewNetworkID, textViewMac;
    TextView textViewHidden, textViewBSSID, textViewAPCapabilities;
    TextView textViewFrequency, textViewChannel, textViewLinkSpeed, textViewRSSI, textViewNetmask;
    TextView textViewGateway, textViewPrimaryDNS, textViewSecondaryDNS, textViewDHCPServer, textViewDHCPLease;

    ImageView imageViewBack;

    LottieAnimationView lottieAnimationView;

    LinearLayout linearLayoutDetails;

    /**
     * handler drives the repeating refresh; startHandler fires once, 3 seconds after onCreate, to
     * end the intro animation and start that loop.
     */
    Handler handler, startHandler;
    Runnable runnable, startRunnable;

    /**
     * Read on every refresh for the isStarted flag and the dnsModel JSON string.
     */
    private SharedPreferences preferences;

    /**
     * Snapshots shared by all the getters below; updateWifiDetails replaces them before each
     * redraw, so the getters read the state as of the latest refresh.
     */
    WifiManager mWifiManager;
    WifiInfo mConnectionInfo;
    DhcpInfo mDhcpInfo;
    WifiConfiguration mApConfiguration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_current_dns_scan);

        current_dns_scan_activity = MyCurrentDnsScanActivity.this;

        push_animation = AnimationUtils.loadAnimation(MyCurrentDnsScanActivity.this, R.anim.button_push);

        textViewEmpty = findViewById(R.id.textview_empty);
        textViewSSID = findViewById(R.id.textview_ssid);
        textViewIP = findViewById(R.id.textview_ip);
        textViewNetworkID = findViewById(R.id.textview_network_id);
        textViewMac = findViewById(R.id.textview_mac);
        textViewHidden = findViewById(R.id.textview_hidden);
        textViewBSSID = findViewById(R.id.textview_bssid);
        textViewAPCapabilities = findViewById(R.id.textview_ap_capabilities);
        textViewFrequency = findViewById(R.id.textview_frequency);
        textViewChannel = findViewById(R.id.textview_channel);
        textViewLinkSpeed = findViewById(R.id.textview_link_speed);
        textViewRSSI = findViewById(R.id.textview_rssi);
        textViewNetmask = findViewById(R.id.textview_netmask);
        textViewGateway = findViewById(R.id.textview_gateway);
        textViewPrimaryDNS = findViewById(R.id.textview_dns1);
        textViewSecondaryDNS = findViewById(R.id.textview_dns2);
        textViewDHCPServer = findViewById(R.id.textview_dhcp_server);
        textViewDHCPLease = findViewById(R.id.textview_dhcp_lease);

        lottieAnimationView = findViewById(R.id.animation_view);

        imageViewBack = findViewById(R.id.imageview_back);
        linearLayoutDetails = findViewById(R.id.linearlayout_details);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Must come after mWifiManager is set, since the reflective call is invoked on that
        // manager.
        mApConfiguration = getApWifiConfiguration();
        mConnectionInfo = mWifiManager.getConnectionInfo();
        mDhcpInfo = mWifiManager.getDhcpInfo();

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                // Goes through this class's onBackPressed, which also calls finish.
                onBackPressed();
            }
        });

        handler = new Handler();
        // Keeps re-posting itself so the details refresh continuously
        runnable = new Runnable() {
            @Override
            public void run() {
                // Re-posts itself first with a 1 ms delay, so the refresh runs on the main thread
                // for as long as the activity lives; onDestroy removes the callbacks.
                handler.postDelayed(this, 1);

                updateWifiDetails();
            }
        };

        startHandler = new Handler();
        startRunnable = new Runnable() {
            @Override
            public void run() {
                lottieAnimationView.setVisibility(View.GONE);

                updateWifiDetails();
                handler.post(runnable);
            }
        };

        // Details stay hidden until the first update after the delay; if the device is off Wi-Fi
        // by then, textViewEmpty appears instead.
        linearLayoutDetails.setVisibility(View.GONE);

        // The 3000 ms delay lets the Lottie animation play before the first readout; onDestroy
        // cancels this post if the screen closes earlier.
        startHandler.postDelayed(startRunnable, 3000);
    }

    @Override
    protected void onDestroy() {
        startHandler.removeCallbacks(startRunnable);
        handler.removeCallbacks(runnable);
        // Clears the static only when it still points at this instance, so a newer instance's
        // reference is not wiped by an older one being destroyed.
        if (current_dns_scan_activity == this) current_dns_scan_activity = null;
        super.onDestroy();
    }

    private void updateWifiDetails() {
        if (isDeviceOnWifi(MyCurrentDnsScanActivity.this)) {
            textViewEmpty.setVisibility(View.GONE);
            linearLayoutDetails.setVisibility(View.VISIBLE);

            // Every snapshot is re-read before any getter runs, because all the getters read these
            // fields; reading them afterwards would show the previous refresh's values.
            mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            mApConfiguration = getApWifiConfiguration();
            mConnectionInfo = mWifiManager.getConnectionInfo();
            mDhcpInfo = mWifiManager.getDhcpInfo();

            String ap_capabilities, wifi_frequency, wifi_channel, hidden_ssid;

            // A dash is shown when the lookup finds no matching scan entry.
            if (getApCapabilities() == "") ap_capabilities = "-";
            else ap_capabilities = getApCapabilities();

            // Example: a matched frequency of 2437 becomes "2437 MHz", while no match shows "-".
            if (getWiFiFrequency() == "") wifi_frequency = "-";
            else wifi_frequency = getWiFiFrequency() + " MHz";

            if (getWifiChannel() == "") wifi_channel = "-";
            else wifi_channel = getWifiChannel();

            if (getHiddenSssid()) hidden_ssid = "Yes";
            else hidden_ssid = "No";

            // With isStarted false, the DHCP-provided DNS servers are shown; with it true, the
            // saved dnsModel takes precedence.
            boolean isStarted = preferences.getBoolean("isStarted", false);
            String dns_model_string = preferences.getString("dnsModel", "");

            if (isStarted) {
                String dns1 = "", dns2 = "";

                try {
                    // The default "" for dnsModel or a missing firstDNS or secondDNS key throws
                    // JSONException; any server not read before the throw stays as empty text.
                    JSONObject jsonObject = new JSONObject(dns_model_string);

                    // An empty saved value falls back to the DNS server handed out by DHCP, slot
                    // by slot.
                    if ("".equals(jsonObject.getString("firstDNS"))) dns1 = getWifiDns1();
                    else dns1 = jsonObject.getString("firstDNS");

                    if ("".equals(jsonObject.getString("secondDNS"))) dns2 = getWifiDns2();
                    else dns2 = jsonObject.getString("secondDNS");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                textViewSSID.setText("" + getSsid());
                textViewIP.setText("" + getWifiIpAddress());
                textViewNetworkID.setText("" + getNetworkId());
                textViewMac.setText("" + getWifiMacAddress());
                textViewHidden.setText(hidden_ssid);
                textViewBSSID.setText("" + getBssid());
                textViewAPCapabilities.setText(ap_capabilities);
                textViewFrequency.setText(wifi_frequency);
                textViewChannel.setText(wifi_channel);
                // Units are appended as plain text; when the connection info cannot be read
                // getLinkSpeed gives -1, shown as "-1 mbps".
                textViewLinkSpeed.setText(getLinkSpeed() + " mbps");
                textViewRSSI.setText(getRssi() + " dbm");
                textViewNetmask.setText("" + getWifiNetmask());
                textViewGateway.setText("" + getWifiGateway());
                textViewPrimaryDNS.setText(dns1);
                textViewSecondaryDNS.setText(dns2);
                textViewDHCPServer.setText("" + getWifiDhcpServer());
                textViewDHCPLease.setText("" + getWifiDhcpLeaseDuration());
            } else if (!isStarted) {
                textViewSSID.setText("" + getSsid());
                textViewIP.setText("" + getWifiIpAddress());
                textViewNetworkID.setText("" + getNetworkId());
                textViewMac.setText("" + getWifiMacAddress());
                textViewHidden.setText(hidden_ssid);
                textViewBSSID.setText("" + getBssid());
                textViewAPCapabilities.setText(ap_capabilities);
                textViewFrequency.setText(wifi_frequency);
                textViewChannel.setText(wifi_channel);
                textViewLinkSpeed.setText(getLinkSpeed() + " mbps");
                textViewRSSI.setText(getRssi() + " dbm");
                textViewNetmask.setText("" + getWifiNetmask());
                textViewGateway.setText("" + getWifiGateway());
                textViewPrimaryDNS.setText("" + getWifiDns1());
                textViewSecondaryDNS.setText("" + getWifiDns2());
                textViewDHCPServer.setText("" + getWifiDhcpServer());
                textViewDHCPLease.setText("" + getWifiDhcpLeaseDuration());
            }
        } else if (!isDeviceOnWifi(MyCurrentDnsScanActivity.this)) {
            linearLayoutDetails.setVisibility(View.GONE);
            textViewEmpty.setVisibility(View.VISIBLE);
        }
    }

    private static boolean isDeviceOnWifi(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Every check must pass, so the Wi-Fi network info must exist, be available and be in the
        // CONNECTED state; a network that is only connecting counts as off Wi-Fi.
        return ni != null && ni.isConnectedOrConnecting() && ni.isAvailable() && ni.isConnected()
                && ni.getState() == NetworkInfo.State.CONNECTED;
    }

    /**
     * Looks up the scan entry whose BSSID and SSID match the current connection, ignoring case and
     * the quotes WifiInfo puts round its SSID. It returns "" when nothing matches and null when the
     * lookup throws, for example when getBssid or getSsid returns null.
     */
    public String getApCapabilities() {
        try {
            List<ScanResult> scanResultList = mWifiManager.getScanResults();

            for (ScanResult scanResult : scanResultList) {
                String BSSID = scanResult.BSSID;
                String SSID = scanResult.SSID;

                if (BSSID.toLowerCase().equals(getBssid().toLowerCase())) {
                    // The regex strips one leading and one trailing double quote, so "\"Home\""
                    // from WifiInfo matches the scan entry Home.
                    if (SSID.toLowerCase().equals(getSsid().replaceAll("^\"|\"$", "").toLowerCase())) {
                        return scanResult.capabilities;
                    }
                }
            }
            return "";
        } catch (Exception e) {
            Log.e(TAG, "^ getBsCapabilities: " + e.toString());
        }

        return null;
    }

    // getWifiApConfiguration is a hidden API, so it is reached through reflection
    private WifiConfiguration getApWifiConfiguration() {
        try {
            Method wifiApConfiguration = mWifiManager.getClass().getMethod("getWifiApConfiguration");

            return (WifiConfiguration) wifiApConfiguration.invoke(mWifiManager);
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        // Any reflection failure ends here, so mApConfiguration is null whenever the hidden method
        // cannot be found or invoked.
        return null;
    }

    public String getBssid() {
        try {
            // Upper-casing a null BSSID throws, so when there is no BSSID the catch logs it and
            // null is returned.
            return mConnectionInfo.getBSSID().toUpperCase();
        } catch (Exception e) {
            Log.e(TAG, "^ getSSID: " + e.toString());
        }

        return null;
    }

    private int getFrequency() {
        // -1 marks no matching scan entry or a failed lookup; getWiFiFrequency and getWifiChannel
        // both turn it into "".
        int frequency = -1;

        try {
            List<ScanResult> scanResultList = mWifiManager.getScanResults();

            for (ScanResult scanResult : scanResultList) {
                String BSSID = scanResult.BSSID;
                String SSID = scanResult.SSID;

                // Matches the same way as getApCapabilities: BSSID first, then the unquoted SSID,
                // both ignoring case.
                if (BSSID.toLowerCase().equals(getBssid().toLowerCase())) {
                    if (SSID.toLowerCase().equals(getSsid().replaceAll("^\"|\"$", "").toLowerCase())) {
                        return scanResult.frequency;
                    }
                }
            }

            return frequency;
        } catch (Exception e) {
            Log.e(TAG, "^ getFrequency: " + e.toString());
        }

        return frequency;
    }

    public boolean getHiddenSssid() {
        try {
            return mConnectionInfo.getHiddenSSID();
        } catch (Exception e) {
            Log.e(TAG, "^ getHiddenSssid: " + e.toString());
        }

        return false;
    }

    public int getLinkSpeed() {
        try {
            return mConnectionInfo.getLinkSpeed();
        } catch (Exception e) {
            Log.e(TAG, "^ getLinkSpeed: " + e.toString());
        }

        return -1;
    }

    public int getNetworkId() {
        try {
            return mConnectionInfo.getNetworkId();
        } catch (Exception e) {
            Log.e(TAG, "^ getNetworkId: " + e.toString());
        }

        return -1;
    }

    public String getRssi() {
        try {
            // Signal strength in dBm as text; updateWifiDetails appends the unit.
            return String.valueOf(mConnectionInfo.getRssi());
        } catch (Exception e) {
            Log.e(TAG, "^ getRSSI: " + e.toString());
        }

        return null;
    }

    public String getSsid() {
        try {
            // Returned as WifiInfo gives it, so it may carry surrounding quotes; the scan lookups
            // strip them before comparing.
            return mConnectionInfo.getSSID();
        } catch (Exception e) {
            Log.e(TAG, "^ getSSID: " + e.toString());
        }

        return null;
    }

    // Maps 2.4 GHz frequencies to channel numbers
    public String getWifiChannel() {
        // Example: 2437 returns "6"; -1 or a 5 GHz value such as 5180 falls through to "", which
        // updateWifiDetails shows as "-".
        int frequency = getFrequency();

        if (frequency == 2412) return "1";
        else if (frequency == 2417) return "2";
        else if (frequency == 2422) return "3";
        else if (frequency == 2427) return "4";
        else if (frequency == 2432) return "5";
        else if (frequency == 2437) return "6";
        else if (frequency == 2442) return "7";
        else if (frequency == 2447) return "8";
        else if (frequency == 2452) return "9";
        else if (frequency == 2457) return "10";
        else if (frequency == 2462) return "11";
        else if (frequency == 2467) return "12";
        else if (frequency == 2472) return "13";
        else if (frequency == 2484) return "14";
        else return "";
    }

    public String getWifiDhcpLeaseDuration() {
        try {
            // leaseDuration is shown as a bare number with no unit appended.
            return String.valueOf(mDhcpInfo.leaseDuration);
        } catch (Exception e) {
            Log.e(TAG, "^ getWifiLeaseDuration: " + e.toString());
        }

        return null;
    }

    public String getWifiDhcpServer() {
        try {
            // DhcpInfo holds addresses as ints, so each address getter converts through intToIp.
            return intToIp(mDhcpInfo.serverAddress);
        } catch (Exception e) {
            Log.e(TAG, "^ getDHCPServerAddress: " + e.toString());
        }

        return null;
    }

    public String getWifiDns1() {
        try {
            return intToIp(mDhcpInfo.dns1);
        } catch (Exception e) {
            Log.e(TAG, "^ getWifiDns1: " + e.toString());
        }

        return null;
    }

    public String getWifiDns2() {
        try {
            return intToIp(mDhcpInfo.dns2);
        } catch (Exception e) {
            Log.e(TAG, "^ getWifiDns2: " + e.toString());
        }

        return null;
    }

    public String getWiFiFrequency() {
        String frequency = "";
        int intFrequency = getFrequency();
        // Only -1 counts as missing; any other value, including 0, is returned as its decimal
        // text.
        if (intFrequency != -1) frequency = String.valueOf(intFrequency);
        return frequency;
    }

    public String getWifiGateway() {
        try {
            return intToIp(mDhcpInfo.gateway);
        } catch (Exception e) {
            Log.e(TAG, "^ getWifiGateway: " + e.toString());
        }

        return null;
    }

    public String getWifiIpAddress() {
        try {
            return intToIp(mConnectionInfo.getIpAddress());
        } catch (Exception e) {
            Log.e(TAG, "^ getWifiIpAddress: " + e.toString());
        }

        return null;
    }

    public String getWifiMacAddress() {
        try {
            return mConnectionInfo.getMacAddress().toUpperCase();
        } catch (Exception e) {
            Log.e(TAG, "^ getWifiMACAddress: " + e.toString());
        }

        return null;
    }

    public String getWifiNetmask() {
        try {
            return intToIp(mDhcpInfo.netmask);
        } catch (Exception e) {
            Log.e(TAG, "^ getWifiNetmask: " + e.toString());
        }

        return null;
    }

    // The address is stored with the first octet in the lowest byte
    public String intToIp(int i) {
        // Example: 0x0101A8C0 gives 192.168.1.1. Masking each shifted value with 0xFF drops sign
        // extension, so a top byte above 127 still prints in the range 0 to 255.
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after the default back handling, closing this screen.
        finish();
    }
}
