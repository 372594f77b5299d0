/*
 * Checks what the application sets up once Robolectric has created it, and checks the installer
 * test on its own. The setup covers the static id strings in QuaranorHelper, the store-install
 * flag in FastSave and the ApplicationComponent.
 */
package com.quaranor.dnschanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.appizona.yehiahd.fastsave.FastSave;
import com.quaranor.dnschanger.activity.QuaranorHelper;
import com.quaranor.dnschanger.classes.DNSChangerApp;
import com.quaranor.dnschanger.component.ApplicationComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DNSChangerAppTest {

    @Test
    public void onCreateReadsAdIdsFromNativeLibraryAndBuildsComponent() {
        // Robolectric has already run the application's onCreate, so these checks see its results
        // without calling it.
        DNSChangerApp app = (DNSChangerApp) RuntimeEnvironment.getApplication();

        assertEquals("admob-pub-id", QuaranorHelper.admob_pub_id);
        assertEquals("admob-interstitial-ad-id", QuaranorHelper.admob_interstial_ad_id);
        assertEquals("admob-native-ad-id", QuaranorHelper.ad_mob_native_ad_id);
        assertEquals("firebase-key", QuaranorHelper.firebase_key);
        assertEquals("fb-native-banner-id", QuaranorHelper.fb_native_banner_id);
        assertEquals("fb-native-id", QuaranorHelper.fb_native_id);
        assertEquals("fb-interstitial-id", QuaranorHelper.fb_interstitial_id);

        // sideloaded under Robolectric: no installer, so no Play Store ads
        assertFalse(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true));

        ApplicationComponent component = DNSChangerApp.getApplicationComponent();
        assertNotNull(component);
        assertSame(app, component.dnsChangerApp());
        // Two calls return the same RxBus, so every user that takes the bus from the component
        // shares one instance.
        assertSame(component.rxBus(), component.rxBus());
        // pref must be the default shared preferences file, the same one other tests read.
        assertSame(component.pref(), android.preference.PreferenceManager.getDefaultSharedPreferences(app));
    }

    @Test
    public void onlyPlayStoreOrFeedbackInstallerCounts() {
        DNSChangerApp app = (DNSChangerApp) RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();

        // The installer of the app's own package is changed in place between checks. Only the two
        // accepted names give true, and any other name gives false.
        app.getPackageManager().setInstallerPackageName(pkg, "com.android.vending");
        assertTrue(DNSChangerApp.verifyInstallerId(app));
        app.getPackageManager().setInstallerPackageName(pkg, "com.google.android.feedback");
        assertTrue(DNSChangerApp.verifyInstallerId(app));
        app.getPackageManager().setInstallerPackageName(pkg, "com.example.store");
        assertFalse(DNSChangerApp.verifyInstallerId(app));
    }
}
