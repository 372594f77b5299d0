/*
 * Checks how the app's screens place, hide and fill their ad views, how the consent prompt
 * behaves, and what happens around interstitials. Tests that expect ads call the TestSupport
 * helper playStoreUser first. They then set FastSave flags (REMOVE_ADS, EEA_USER) or the
 * connectivity state before opening a screen, because each screen makes its ad decisions while
 * open builds it. A flag changed after an open has no effect on that screen.
 */
package com.quaranor.dnschanger;

import static com.quaranor.dnschanger.TestSupport.answer;
import static com.quaranor.dnschanger.TestSupport.click;
import static com.quaranor.dnschanger.TestSupport.latestAlert;
import static com.quaranor.dnschanger.TestSupport.nextStarted;
import static com.quaranor.dnschanger.TestSupport.open;
import static com.quaranor.dnschanger.TestSupport.playStoreUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.quaranor.dnschanger.activity.ChangeDnsCustomListActivity;
import com.quaranor.dnschanger.activity.ChangeDnsDefaultListActivity;
import com.quaranor.dnschanger.activity.FavouriteListActivity;
import com.quaranor.dnschanger.activity.HomeActivity;
import com.quaranor.dnschanger.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The app's own ad and consent code, on the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The home screen puts one child in its ad layout, with the call-to-action invisible and the
     * body gone. The start and favourites screens wrap their native ad in a UnifiedNativeAdView
     * whose icon and price are gone and whose call-to-action button is empty. The custom list only
     * has to contain its sponsored label.
     */
    @Test
    public void playStoreUserGetsEachScreensAdFilled() {
        playStoreUser();

        HomeActivity home = open(HomeActivity.class);
        ViewGroup homeAd = home.findViewById(R.id.ad_layout);
        assertEquals(View.VISIBLE, homeAd.getVisibility());
        assertEquals(1, homeAd.getChildCount());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.native_ad_call_to_action).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.native_ad_body).getVisibility());

        for (Class<? extends Activity> type : new Class[]{StartActivity.class, FavouriteListActivity.class}) {
            Activity screen = open(type);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ad_layout).getVisibility());
            ViewGroup frame = screen.findViewById(R.id.native_ad_layout);
            assertTrue(frame.getChildAt(0) instanceof UnifiedNativeAdView);
            assertEquals(View.GONE, frame.findViewById(R.id.ad_app_icon).getVisibility());
            assertEquals(View.GONE, frame.findViewById(R.id.ad_price).getVisibility());
            assertEquals("", ((Button) frame.findViewById(R.id.ad_call_to_action)).getText().toString());
        }

        ChangeDnsCustomListActivity custom = open(ChangeDnsCustomListActivity.class);
        assertNotNull(custom.findViewById(R.id.native_ad_sponsored_label));
    }

    @Test
    public void adsAreHiddenWhenRemovedOfflineOrNotFromThePlayStore() {
        // Both opens happen before playStoreUser is called, so the ad layout of the checked home
        // screen is gone.
        open(HomeActivity.class);
        assertEquals(View.GONE, open(HomeActivity.class).findViewById(R.id.ad_layout).getVisibility());

        playStoreUser();
        // With REMOVE_ADS set, a store user also gets neither the ad layout nor the static ad on
        // the start screen.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        StartActivity start = open(StartActivity.class);
        assertEquals(View.GONE, start.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.rel_staticad).getVisibility());

        // The removal flag is cleared again and no network is active. The custom list and
        // favourites therefore hide their ads only because the device looks offline.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.GONE, open(ChangeDnsCustomListActivity.class).findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, open(FavouriteListActivity.class).findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void eeaUserWithoutConsentIsAskedFirst() {
        playStoreUser();
        // An EEA user with no stored consent is shown a dialog on the first open. Answering it
        // with the negative button stores both ADS_CONSENT_SET and SHOW_NON_PERSONALIZE_ADS as
        // true.
        FastSave.getInstance().saveBoolean("EEA_USER", true);
        open(StartActivity.class);
        assertNotNull(latestAlert());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));

        // With those flags now stored, a second open shows no dialog and fills the native ad as
        // usual.
        StartActivity again = open(StartActivity.class);
        assertNull(latestAlert());
        assertTrue(((ViewGroup) again.findViewById(R.id.native_ad_layout)).getChildAt(0) instanceof UnifiedNativeAdView);
    }

    /**
     * Reads each screen's private interstitial by reflection. The ad must be loaded after the
     * screen opens and no longer loaded once a navigation step has shown it. The navigation it
     * stood in front of must still happen: the default list starts from home, and back on the
     * custom list finishes that screen.
     */
    @Test
    public void navigationGoesOnAfterAnInterstitial() throws Exception {
        playStoreUser();
        HomeActivity home = open(HomeActivity.class);
        com.facebook.ads.InterstitialAd homeAd = field(home, "interstitialAd");
        assertTrue(homeAd.isAdLoaded());
        click(home, R.id.linearlayout_default);
        assertFalse(homeAd.isAdLoaded()); // shown and closed
        assertEquals(ChangeDnsDefaultListActivity.class.getName(), nextStarted());

        ChangeDnsCustomListActivity custom = open(ChangeDnsCustomListActivity.class);
        com.google.android.gms.ads.InterstitialAd customAd = field(custom, "admob_interstitial");
        assertTrue(customAd.isLoaded());
        custom.onBackPressed();
        assertFalse(customAd.isLoaded());
        assertTrue(custom.isFinishing());
    }

    /**
     * Looks only at fields declared on the activity's own class, not inherited ones. A renamed
     * field fails with NoSuchFieldException. The unchecked cast takes the caller's type, so a
     * wrong type surfaces as a ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Activity activity, String name) throws Exception {
        Field field = activity.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(activity);
    }
}
