/*
 * Home screen of a DNS-changing app. It sends taps on three tiles to other screens and, when the
 * default server table is empty, fills it with named pairs of DNS addresses. On each resume,
 * stored FastSave flags and a connectivity check decide one of three things: start a consent flow,
 * hide the ad area, or load a native ad and an interstitial through the Facebook ads SDK. A tap on
 * the default-list or custom-list tile records a target in targetScreen. If an interstitial is
 * loaded it is shown first and StartScreen runs when it is dismissed; otherwise StartScreen runs
 * at once. The ad objects are shared between the load callbacks and onDestroy, which releases
 * them.
 */
package com.quaranor.dnschanger.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.quaranor.dnschanger.R;
import com.quaranor.dnschanger.database.DbHelper;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class HomeActivity extends AppCompatActivity {

    public static Activity home_activity;

    LinearLayout linearLayoutCurrentScan;
    LinearLayout linearLayoutDefault;
    LinearLayout linearLayoutCustom;
    Animation push_animation;
    Animation rotate_animation;
    /**
     * Used only in onCreate, to check whether the default server list is empty and to seed it.
     */
    DbHelper dbHelp;

    //FaceBook Ad
    LinearLayout fb_ad_layout,fb_adView;
    LayoutInflater fb_inflater;
    /**
     * Holds the most recent native ad; load callbacks compare their ad against it to skip ads that
     * a later load has replaced.
     */
    NativeAd nativeAd;
    //For Interstitial
    private com.facebook.ads.InterstitialAd interstitialAd;

    //navigation before or later interstitial ad
    int targetScreen;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // A static reference to this activity, which is handed to the interstitial and the consent
        // process as the activity to use; onDestroy clears it.
        home_activity = this;
        // Installs a VM policy built with no checks enabled, which replaces any VM policy set
        // earlier in the process; the thread policy is left as it is.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);
        rotate_animation = AnimationUtils.loadAnimation(this, R.anim.button_rotate);

        linearLayoutDefault = findViewById(R.id.linearlayout_default);
        linearLayoutCustom = findViewById(R.id.linearlayout_custom);
        linearLayoutCurrentScan = findViewById(R.id.linearlayout_currentscan);

        dbHelp = new DbHelper(this);

        linearLayoutCurrentScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current-scan tile opens its screen directly and never goes through the
                // interstitial, unlike the other two tiles.
                v.startAnimation(rotate_animation);
                Intent intent = new Intent(HomeActivity.this, MyCurrentDnsScanActivity.class);
                startActivity(intent);
            }
        });



        linearLayoutDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(rotate_animation);
                // 2 selects the default list in StartScreen and 3 the custom list. It is stored
                // before any ad is shown because the dismissal callback reads it later to decide
                // where to go.
                targetScreen = 2;
                // If no interstitial was created (ads removed, offline, consent pending or the
                // store flag off) or it has not finished loading, the user goes straight to the
                // list; otherwise navigation waits for the ad to be dismissed.
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    StartScreen();
                } else {
                    interstitialAd.show();
                }
            }
        });

        linearLayoutCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(rotate_animation);

                // A later tap overwrites the value, so a dismissal always opens the screen of the
                // last tile tapped.
                targetScreen = 3;

                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    StartScreen();
                } else {
                    interstitialAd.show();
                }
            }
        });

        // Seeding runs only when the default list is empty; each call passes a display name, a
        // primary address and a secondary address. On a fresh install the size is 0 and the
        // eighteen calls below run; when the list already has entries, all of them are skipped.
        if(dbHelp.getDefaultList().size() == 0){
            dbHelp.insertOrIgnoreDefault("Google","8.8.8.8","8.8.4.4");
            dbHelp.insertOrIgnoreDefault("Open DNS","208.67.222.222","208.67.220.220");
            dbHelp.insertOrIgnoreDefault("CloudFlare","1.1.1.1","1.0.0.1");
            dbHelp.insertOrIgnoreDefault("Quad9","9.9.9.9","149.112.112.112");
            dbHelp.insertOrIgnoreDefault("Level3","209.244.0.3","209.244.0.4");
            dbHelp.insertOrIgnoreDefault("Verisign","64.6.64.6","64.6.65.6");
            dbHelp.insertOrIgnoreDefault("DNS.WATCH","84.200.69.80","84.200.70.40");
            dbHelp.insertOrIgnoreDefault("Comodo Secure DNS","8.26.56.26","8.20.247.20");
            dbHelp.insertOrIgnoreDefault("DNS Advantage","156.154.70.1","156.154.71.1");
            dbHelp.insertOrIgnoreDefault("GreenTeamDNS","81.218.119.11","209.88.198.133");
            dbHelp.insertOrIgnoreDefault("SafeDNS","195.46.39.39","195.46.39.40");
            dbHelp.insertOrIgnoreDefault("OpenNIC","23.94.60.240","128.52.130.209");
            dbHelp.insertOrIgnoreDefault("SmartViper","208.76.50.50","208.76.51.51");
            dbHelp.insertOrIgnoreDefault("Dyn","216.146.35.35","216.146.36.36");
            dbHelp.insertOrIgnoreDefault("FreeDNS","37.235.1.174","37.235.1.177");
            dbHelp.insertOrIgnoreDefault("Alternate DNS","198.101.242.72","23.253.163.53");
            dbHelp.insertOrIgnoreDefault("Yandex.DNS","77.88.8.8","77.88.8.1");
            dbHelp.insertOrIgnoreDefault("UncensoredDNS","91.239.100.100","89.233.43.71");

        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Because this runs on every resume and not only once, returning from another screen or
        // from the consent flow repeats the checks and, where allowed, creates a fresh native ad
        // and interstitial.
        AdMobConsent();
    }

    /**
     * Each flag defaults to false when unset, and the checks run in this order. REMOVE_ADS true
     * hides the area. Being offline hides it. An EEA user without ADS_CONSENT_SET starts the
     * consent process and leaves the area unchanged. Otherwise GOOGLE_PLAY_STORE_USERS_ONLY true
     * loads both ads, and false hides the area. Example: an online non-EEA user with REMOVE_ADS
     * false and the store flag true loads both ads.
     */
    private void AdMobConsent(){
        boolean isAdRemoved =  FastSave.getInstance().getBoolean("REMOVE_ADS",false);
        if (!isAdRemoved){
            if(QuaranorClass.isOnline(this)) {
                // AdMob EEA User Consent Process
                boolean isEeaUser =  FastSave.getInstance().getBoolean("EEA_USER",false);
                if(isEeaUser){
                    boolean isAdConsentSet =  FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false);

                    if(isAdConsentSet){
                        if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",false)){
                            LoadFBAd();
                            LoadFBInterstial();
                        }else{
                            Hide_Ad_Layout();
                        }
                    }else{
                        // Nothing loads in this pass; the next resume runs this method again and
                        // can load ads if ADS_CONSENT_SET is true by then.
                        QuaranorClass.DoConsentProcess(this, home_activity);
                    }
                }else{
                    if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY" ,false)) {
                        LoadFBAd();
                        LoadFBInterstial();
                    }else{
                        Hide_Ad_Layout();
                    }
                }
            } else{
                Hide_Ad_Layout();
            }
        }else{
            Hide_Ad_Layout();
        }
    }

    /**
     * Looks the container up on each call and stores it in fb_ad_layout; GONE removes it from
     * layout, so it takes no space.
     */
    private void Hide_Ad_Layout(){
        fb_ad_layout = findViewById(R.id.ad_layout);
        fb_ad_layout.setVisibility(View.GONE);
    }

    /**
     * Builds a new interstitial on each call, tied to home_activity, and asks it to cache video.
     * Only the dismissal callback does any work: it completes the navigation that the tap started.
     */
    private void LoadFBInterstial(){
        // Instantiate an InterstitialAd object.
        interstitialAd = new com.facebook.ads.InterstitialAd(home_activity, QuaranorHelper.fb_interstitial_id);
        interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Deferred navigation happens here; targetScreen still holds the value set by the
                // tap that showed the ad.
                StartScreen();
            }

            // A failed load leaves isAdLoaded false, so the click handlers open the screen
            // directly instead.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
    }

    /**
     * Any value other than 2 or 3, including the initial 0, opens nothing.
     */
    private void StartScreen(){
        if(targetScreen == 2) {
            startActivity(new Intent(this, ChangeDnsDefaultListActivity.class));
        }else if(targetScreen == 3) {
            startActivity(new Intent(this, ChangeDnsCustomListActivity.class));
        }
    }

    /**
     * Hides and empties the container first, so no earlier ad view shows while the new ad loads.
     * The unit is inflated with attachToRoot false, so it gets the container's layout params, and
     * is then added by hand.
     */
    private void LoadFBAd(){
        fb_ad_layout = findViewById(R.id.ad_layout);
        fb_ad_layout.setVisibility(View.GONE);
        fb_ad_layout.removeAllViews();
        fb_inflater = this.getLayoutInflater();
        fb_adView = (LinearLayout)fb_inflater.inflate(R.layout.fb_native_ad_unit, fb_ad_layout,false);
        fb_ad_layout.addView(fb_adView);
        //Init NativeAd Load
        if (nativeAd != null) nativeAd.destroy();
        // The previous ad was destroyed just above, so callbacks from an older ad fail the
        // identity checks against this field.
        nativeAd = new NativeAd(this, QuaranorHelper.fb_native_id);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Logs only when the callback belongs to the ad currently held.
                if(nativeAd == ad){
                    Log.e("Home:","Facebook Native Ad Media Download!");
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Home:","Facebook Native Ad Error!");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("Home:","Facebook Native Ad Loaded!");

                fb_ad_layout.setVisibility(View.VISIBLE);

                // Race condition, load() called again before last ad was displayed
                if (nativeAd == null || nativeAd != ad) {
                    // A callback for an ad that nativeAd no longer holds stops here without
                    // binding any views.
                    return;
                }

                if (null == fb_adView) {
                    return;
                }

                // Unregister last ad
                nativeAd.unregisterView();

                // The AdChoices view is created at most once per activity; once adChoicesView is
                // set, later loads skip creation. Index 0 places it first in the container.
                adChoicesContainer = findViewById(R.id.ad_choices_container);

                if (adChoicesView == null && adChoicesContainer != null ) {
                    adChoicesView = new AdChoicesView(HomeActivity.this, (NativeAdBase) nativeAd, true);
                    adChoicesContainer.addView(adChoicesView, 0);
                }

                // Hide ad choice icon.
                adChoicesContainer.setVisibility(View.GONE);

                //when ad loaded set to main view
                FBInflateAd(nativeAd, fb_adView,HomeActivity.this);

                // Returning false leaves the touch unconsumed, so other handlers on the view still
                // receive it.
                nativeAd.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction() == MotionEvent.ACTION_DOWN){
                            v.getId();
                        }
                        return false;
                    }
                });
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("Home:","Facebook Native Ad Click!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("Home:","Facebook Native Ad Logging Impression!");
            }
        });
        // NONE asks the SDK not to pre-cache media before onAdLoaded fires.
        nativeAd.loadAd(NativeAd.MediaCacheFlag.NONE);
    }

    /**
     * Fills views found inside adView, the inflated fb_native_ad_unit, with the loaded ad's text,
     * then registers the media view, icon and clickable views with the SDK and tags each
     * component. It is static, so it reads nothing from the activity's fields.
     */
    public static void FBInflateAd(final NativeAd nativeAd, View adView, Context context) {
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);

        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);

        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);

        // Setting the Listener
        nativeAdMedia.setListener(new MediaViewListener() {

            @Override
            public void onVolumeChange(MediaView mediaView, float volume) {
                // toString() here belongs to the anonymous listener, so the log tag is that
                // listener's name; each media callback only logs.
                Log.e(toString(),"MediaViewEvent: Volume "+volume);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.e(toString(),"MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.e(toString(),"MediaViewEvent: Play");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.e(toString(),"MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.e(toString(),"MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.e(toString(),"MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.e(toString(),"MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.e(toString(),"MediaViewEvent: Completed");
            }
        });


        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        nativeAdMedia.setVisibility(View.VISIBLE);
        nativeAdSocialContext.setVisibility(View.VISIBLE);
        nativeAdTitle.setVisibility(View.VISIBLE);
        // The body text was set above, but this hides the view.
        nativeAdBody.setVisibility(View.GONE);
        sponsoredLabel.setVisibility(View.VISIBLE);

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // The call-to-action button is the only view in the clickable list, so it is the only one
        // registered here to open the ad.
        clickableViews.add(nativeAdCallToAction);

        // Register the CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);

        // Marks each view with its component role for the SDK; the media view is not tagged here.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

    }

    /**
     * Stays null until a loaded ad finds ad_choices_container; once set, it stops a second
     * AdChoices view from being added.
     */
    @Nullable
    private AdChoicesView adChoicesView;
    LinearLayout adChoicesContainer;

    /**
     * The native ad is unregistered from its views and destroyed before the activity goes away, so
     * it does not keep a reference to views of a finished activity; so is the interstitial.
     */
    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        if (interstitialAd != null) interstitialAd.destroy();
        if (home_activity == this) home_activity = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity; finish() follows it.
        super.onBackPressed();
        finish();
    }


}
