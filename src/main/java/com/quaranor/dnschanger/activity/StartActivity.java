/*
 * Builds the app's start screen: two icon buttons and two panels that open other activities with a
 * click animation, plus an optional native ad and the exit flow. When ads have not been removed,
 * onCreate fetches a Firebase instance token, saves it with FastSave and then schedules two daily
 * alarms, one for each notification receiver. Ad state lives in FastSave flags read on every pass;
 * onResume runs the consent and ad check, which either loads a unified native ad or hides the ad
 * layouts. onPause destroys any loaded ad and clears its container, so each return to the screen
 * loads a fresh ad, and onDestroy releases whatever is left.
 */
package com.quaranor.dnschanger.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.quaranor.dnschanger.R;
import com.quaranor.dnschanger.database.DbHelper;
import com.quaranor.dnschanger.firebase.EveningReceiver;
import com.quaranor.dnschanger.firebase.MorningReceiver;

import java.util.Calendar;

import rb.exit.nativelibrary.MyExitView;

public class StartActivity extends AppCompatActivity {

    ImageView imageViewHelp;
    ImageView imageViewSettings;
    LinearLayout linearLayoutStart;
    LinearLayout linearLayoutFavourite;
    DbHelper dbHelp;

    /**
     * One Animation instance is shared by all views it is started on: push_animation for the two
     * icons, rotate_animation for the two panels.
     */
    Animation push_animation;
    Animation rotate_animation;

    /**
     * Rebuilt on every LoadUnifiedNativeAd call, with or without the non-personalized extra.
     */
    com.google.android.gms.ads.AdRequest native_ad_request;
    /**
     * The ad currently bound to the screen, kept so onPause and onDestroy can destroy it; null
     * means no ad is held, and onPause resets it to null after destroying it.
     */
    UnifiedNativeAd unified_native_ad;
    /**
     * The same object as this, set in onCreate and passed to QuaranorClass alongside the context
     * argument.
     */
    Activity start_activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        start_activity = StartActivity.this;

        // A fresh builder with nothing enabled builds a VM policy that detects nothing, and
        // installing it replaces any VM policy set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        //Animations for all button
        push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);
        rotate_animation = AnimationUtils.loadAnimation(this, R.anim.button_rotate);

        //Initialization
        imageViewHelp = findViewById(R.id.imageview_help);
        imageViewSettings = findViewById(R.id.imageview_settings);
        linearLayoutStart = findViewById(R.id.linearlayout_start);
        linearLayoutFavourite = findViewById(R.id.linearlayout_favourite);

        //To open Database
        dbHelp = new DbHelper(StartActivity.this);

        //Help screen...
        imageViewHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animation and the activity launch start together; startActivity does not
                // wait for the animation to finish.
                view.startAnimation(push_animation);
                Intent start_help_activity = new Intent(StartActivity.this, HelpActivity.class);
                startActivity(start_help_activity);
            }
        });

        //Go To Info Screen...
        imageViewSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                Intent start_info_activity = new Intent(StartActivity.this, InfoActivity.class);
                startActivity(start_info_activity);
            }
        });

        //Linear Layout Start Activity
        linearLayoutStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(rotate_animation);
                Intent start_home_activity = new Intent(StartActivity.this, HomeActivity.class);
                startActivity(start_home_activity);
            }
        });

        //Linear Layout Favourite Activity (Favourite)
        linearLayoutFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(rotate_animation);
                Intent favourite_list_activity = new Intent(StartActivity.this, FavouriteListActivity.class);
                startActivity(favourite_list_activity);
            }
        });

        //Initialization of custom exit screen...
        MyExitView.init(StartActivity.this);

        //Getting the FireBase Notification Token
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) { //Removing task if user don't want to see ads...
            //Getting the new notification Id from fire_base.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(StartActivity.this, new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            // The listener is tied to this activity, so it is dropped if the
                            // activity stops before the token arrives, and then no alarms are
                            // scheduled on that launch. The token is saved before the alarms are
                            // set, and each successful launch schedules both alarms again.
                            String newToken = instanceIdResult.getToken();
                            Log.e("newToken", newToken);
                            //save token now...
                            FastSave.getInstance().saveString("fire_base_token", newToken);

                            //Morning Task will be here...
                            MorningTask();

                            //Evening Task will be here...
                            EveningTask();
                        }
                    });
        }//Finishing task for FireBase
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only once, because onPause destroys the loaded ad and clears
        // its container.
        AdMobConsent();
    }

    /**
     * An ad loads only when all of these hold: ads are not removed, the device is online,
     * GOOGLE_PLAY_STORE_USERS_ONLY is true, and the user is either outside the EEA or has already
     * finished consent. Every other path hides the ad layouts, except an EEA user who has no
     * consent yet.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {

            //Check for internet connection.
            if (QuaranorClass.isOnline(StartActivity.this)) {
                //Free version...
                //Get the shared preference value for EEA user check.
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    //Now check the ads consent process is finished or not. If yes then need not to run the dialog again.
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {
                        // In this branch the ad layouts are neither loaded nor hidden; they keep
                        // whatever visibility they had until a later resume sees ADS_CONSENT_SET.
                        QuaranorClass.DoConsentProcess(StartActivity.this, start_activity);
                    }
                } else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        LoadAd();
                    } else {
                        Hide_Ad_Layout();
                    }
                }
            } else {
                //No Internet -> No Ad code...
                Hide_Ad_Layout();
            }
        } else {
            //Hiding Ad Layout...
            Hide_Ad_Layout();
        }
    }

    /**
     * Hides both the native ad container and the static ad layout; it also fills the two layout
     * fields declared further down.
     */
    private void Hide_Ad_Layout() {
        rel_native_ad = findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
        rel_static_ad_layout = findViewById(R.id.rel_staticad);
        rel_static_ad_layout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // No superclass call: the activity stays open while the exit screen or dialog asks, and
        // only a Yes there finishes it.
        boolean remove_ads_status = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        // Inside this branch remove_ads_status is always false, so OpenExitScreen always receives
        // false as its first argument. Being offline falls back to the plain dialog.
        if (!remove_ads_status) {
            if (QuaranorClass.isOnline(StartActivity.this)) {
                MyExitView.OpenExitScreen(
                        remove_ads_status,
                        FastSave.getInstance().getBoolean("EEA_USER", false),
                        FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false),
                        FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false),
                        QuaranorHelper.ad_mob_native_ad_id
                );
            } else {
                QuaranorClass.ExitDialog(StartActivity.this, start_activity);
            }
        } else {
            //Ads already removed...no need to see ads on Exit screen...
            QuaranorClass.ExitDialog(StartActivity.this, start_activity);
        }
    }

    RelativeLayout rel_native_ad;
    RelativeLayout rel_static_ad_layout;

    /**
     * Only the native ad layout is made visible here; rel_staticad is left as it is. Any exception
     * while finding the view or starting the load is printed and swallowed, so the screen still
     * opens.
     */
    private void LoadAd() {
        //Loading Native Advanced Banner..
        try {
            rel_native_ad = findViewById(R.id.ad_layout);
            rel_native_ad.setVisibility(View.VISIBLE);
            LoadUnifiedNativeAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void LoadUnifiedNativeAd() {
        // The ad unit id comes from QuaranorHelper and is the same id passed to the exit screen in
        // onBackPressed.
        AdLoader.Builder unified_ad_builder = new AdLoader.Builder(StartActivity.this, QuaranorHelper.ad_mob_native_ad_id);

        unified_ad_builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The old content is removed before the new view is added, so a second
                        // load replaces the shown ad instead of stacking under it.
                        FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.native_ad_unified, null);
                        PopulateUnifiedNativeAdView(unifiedNativeAd, adView);

                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });

        // Video assets start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        unified_ad_builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

        AdLoader unified_ad_loader = unified_ad_builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();

        // The AdMob adapter reads npa set to 1 as a request for non-personalized ads; the extra is
        // attached only when SHOW_NON_PERSONALIZE_ADS is true.
        Bundle npa_extra = new Bundle();
        npa_extra.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            native_ad_request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, npa_extra)
                    .build();
        } else {
            native_ad_request = new AdRequest.Builder().build();
        }

        // The load is asynchronous. On failure only a log line is written, so ad_layout stays
        // visible with an empty container.
        unified_ad_loader.loadAd(native_ad_request);
    }

    private void PopulateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd,
                                             UnifiedNativeAdView adView) {

        // Bind the UI to the data.
        // Get the video controller for the ad. One will always be provided, even if the ad doesn't
        // have a video asset.
        unified_native_ad = unifiedNativeAd;
        // unified_native_ad is set before any view work, so a later pause or destroy can release
        // this ad even if binding below throws.
        VideoController vc = unifiedNativeAd.getVideoController();

        // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
        // VideoController will call methods on this object when events occur in the video
        // lifecycle.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Each asset view comes from the inflated native_ad_unified layout; the casts further down
        // need these ids to be a TextView, Button, ImageView or RatingBar as used.
        View ad_icon_view = adView.findViewById(R.id.ad_app_icon);
        View ad_headline_view = adView.findViewById(R.id.ad_headline);
        View ad_body_view = adView.findViewById(R.id.ad_body);
        View ad_stars_view = adView.findViewById(R.id.ad_stars);
        View ad_price_view = adView.findViewById(R.id.ad_price);
        View ad_store_view = adView.findViewById(R.id.ad_store);
        View ad_advertiser_view = adView.findViewById(R.id.ad_advertiser);
        View ad_call_to_action_view = adView.findViewById(R.id.ad_call_to_action);

        // Register the view used for each individual asset.
        adView.setIconView(ad_icon_view);
        adView.setHeadlineView(ad_headline_view);
        adView.setBodyView(ad_body_view);
        adView.setStarRatingView(ad_stars_view);
        adView.setPriceView(ad_price_view);
        adView.setStoreView(ad_store_view);
        adView.setAdvertiserView(ad_advertiser_view);
        adView.setCallToActionView(ad_call_to_action_view);

        MediaView ad_mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(ad_mediaView);
        ImageView ad_image_view = adView.findViewById(R.id.ad_image);
        // The image asset is never shown here; images and video both go through the registered
        // MediaView.
        ad_image_view.setVisibility(View.GONE);

        ((TextView) ad_headline_view).setText(unifiedNativeAd.getHeadline());
        ((TextView) ad_body_view).setText(unifiedNativeAd.getBody());
        ((Button) ad_call_to_action_view).setText(unifiedNativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (unifiedNativeAd.getIcon() == null) {
            ad_icon_view.setVisibility(View.GONE);
        } else {
            ((ImageView) ad_icon_view).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable());
            ad_icon_view.setVisibility(View.VISIBLE);
        }

        // INVISIBLE keeps the view's space in the layout, unlike GONE used for a missing icon.
        if (unifiedNativeAd.getPrice() == null) {
            ad_price_view.setVisibility(View.INVISIBLE);
        } else {
            ad_price_view.setVisibility(View.VISIBLE);
            ((TextView) ad_price_view).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            ad_store_view.setVisibility(View.INVISIBLE);
        } else {
            ad_store_view.setVisibility(View.VISIBLE);
            ((TextView) ad_store_view).setText(unifiedNativeAd.getStore());
        }

        if (unifiedNativeAd.getStarRating() == null) {
            ad_stars_view.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) ad_stars_view).setRating(unifiedNativeAd.getStarRating().floatValue());
            ad_stars_view.setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            ad_advertiser_view.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) ad_advertiser_view).setText(unifiedNativeAd.getAdvertiser());
            ad_advertiser_view.setVisibility(View.VISIBLE);
        }

        //Hiding other view Ads...
        ad_body_view.setVisibility(View.VISIBLE);
        // These settings run after the null checks and decide final visibility: body, stars and
        // advertiser end up visible, store and price end up gone, whatever the checks above set.
        ad_stars_view.setVisibility(View.VISIBLE);
        ad_advertiser_view.setVisibility(View.VISIBLE);
        ad_store_view.setVisibility(View.GONE);
        ad_price_view.setVisibility(View.GONE);
        //Hiding finished...

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(unifiedNativeAd);
    }

    //Morning Alarm Manager Task
    public void MorningTask() {
        // Picks the next 10:00:00.000 in the device's local time zone. At 11:30 today, 10:00 has
        // passed, so one day is added and the first alarm fires at 10:00 tomorrow; at 09:15 it
        // fires at 10:00 today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (Calendar.getInstance().after(calendar))
            calendar.add(Calendar.DATE, 1);
        Intent intent = new Intent(this, MorningReceiver.class);
        // FLAG_UPDATE_CURRENT reuses the PendingIntent that matches this intent and request code,
        // so repeated launches keep a single morning alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // A repeating alarm set with an equal PendingIntent replaces the earlier one instead of
        // adding a second. RTC_WAKEUP wakes the device at the wall-clock time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    //Evening Alarm Manager Task
    public void EveningTask() {
        // Same scheduling as MorningTask but for 18:00. At 11:30 the first alarm fires at 18:00
        // today; at 19:00 it moves to 18:00 tomorrow.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (Calendar.getInstance().after(calendar))
            calendar.add(Calendar.DATE, 1);
        Intent intent = new Intent(this, EveningReceiver.class);
        // The request code 10000 matches the morning one, but the intents name different receiver
        // classes, so the two PendingIntents stay distinct and neither alarm cancels the other.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPause normally destroys the ad and nulls the field first, so this branch runs only if
        // an ad is still held at this point.
        if (unified_native_ad != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            unified_native_ad.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The loaded ad is destroyed and taken off the screen as soon as the activity pauses. It is
        // not reloaded until onResume runs the ad check again.
        if (unified_native_ad != null) {
            Log.e("Pause :", "Native Ad paused...");
            unified_native_ad.destroy();
            unified_native_ad = null;
            ((FrameLayout) findViewById(R.id.native_ad_layout)).removeAllViews();
        }
    }
}
