/*
 * Screen that lists the user's favourite DNS entries and shows an optional AdMob native ad.
 * onCreate builds a non-cancelable progress dialog, sets up a vertical RecyclerView and starts the
 * getFavourites AsyncTask, which reads the list from DbHelper off the main thread and then shows
 * either the empty message or a FavouriteListAdapter. On every onResume, AdMobConsent reads
 * FastSave flags to choose between hiding the ad layout, starting the consent process, or loading
 * an ad through LoadAd and LoadUnifiedNativeAd. The loaded ad is kept in unified_native_ad and
 * destroyed when it is replaced or in onDestroy.
 */
package com.quaranor.dnschanger.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.quaranor.dnschanger.R;
import com.quaranor.dnschanger.adapter.FavouriteListAdapter;
import com.quaranor.dnschanger.database.DbHelper;
import com.quaranor.dnschanger.model.DNSModel;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;

public class FavouriteListActivity extends AppCompatActivity {

    ImageView imageViewBack;
    RecyclerView favouriteRecords;
    /**
     * Static, so it refers to the empty-message view of the most recently created instance.
     */
    public static TextView textEmpty;
    /**
     * Initialized to null and passed as is to QuaranorClass.DoConsentProcess.
     */
    Activity start_activity = null;
    Animation push_animation;
    Dialog dialog;
    DbHelper dbHelp;
    /**
     * getFavourites.doInBackground replaces this object with the list DbHelper returns rather than
     * filling it.
     */
    ArrayList<DNSModel> favouriteList = new ArrayList<>();
    FavouriteListAdapter favouriteListAdapter;
    RotateLoading rotateLoading;

    //Ads
    RelativeLayout rel_native_ad;
    UnifiedNativeAd unified_native_ad;
    AdRequest native_ad_request;
    /**
     * Static handle to the live instance; it is set in onCreate and cleared in onDestroy only
     * while it still refers to this instance.
     */
    public static Activity favourite_list_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_list);

        favourite_list_activity = this;

        push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);

        // The dialog cannot be cancelled, so it stays up until getFavourites.onPostExecute
        // dismisses it.
        dialog = new Dialog(FavouriteListActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_progress_dialog);
        rotateLoading = dialog.findViewById(R.id.rotateloading);

        favouriteRecords = findViewById(R.id.recyclerview_favourites);
        textEmpty = findViewById(R.id.textview_empty);
        imageViewBack = findViewById(R.id.imageview_back);

        LinearLayoutManager favLayoutManager = new LinearLayoutManager(FavouriteListActivity.this);
        favLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        favouriteRecords.setHasFixedSize(true);
        favouriteRecords.setLayoutManager(favLayoutManager);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                onBackPressed();
            }
        });

        dbHelp = new DbHelper(FavouriteListActivity.this);
        // The dialog and rotateLoading must exist before execute, because onPreExecute shows them,
        // and dbHelp must be set before doInBackground reads it.
        new getFavourites().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a change to the stored ad flags takes effect when the user
        // comes back to this screen.
        AdMobConsent();
    }

    /**
     * Check Condition before calling AdMob Consent
     */
    private void AdMobConsent() {
        // Decision order: REMOVE_ADS set, or no network, hides the ad; an EEA user without
        // ADS_CONSENT_SET goes to the consent process; in every other case the ad loads only when
        // GOOGLE_PLAY_STORE_USERS_ONLY is true. For example, an online non-EEA user with that flag
        // false gets the layout hidden.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (QuaranorClass.isOnline(FavouriteListActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    // EEA User
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            // Load Ad
                            LoadAd();
                        } else {
                            // Hide Layout
                            Hide_Ad_Layout();
                        }
                    } else {
                        // Do Consent Process
                        QuaranorClass.DoConsentProcess(FavouriteListActivity.this, start_activity);
                    }
                } else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        // Load Ad
                        LoadAd();
                    } else {
                        // Hide Layout
                        Hide_Ad_Layout();
                    }
                }
            } else {
                // Hide Layout
                Hide_Ad_Layout();
            }
        } else {
            // Hide Layout
            Hide_Ad_Layout();
        }
    }

    /**
     * Hide Ad Layout if not required
     */
    private void Hide_Ad_Layout() {
        rel_native_ad = findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
    }

    private void LoadAd() {
        // Any exception while showing the layout or building the request is printed and swallowed,
        // so the screen keeps working without an ad.
        try {
            rel_native_ad = findViewById(R.id.ad_layout);
            rel_native_ad.setVisibility(View.VISIBLE);
            LoadUnifiedNativeAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show Unified Native Ad
     */
    private void LoadUnifiedNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(FavouriteListActivity.this, QuaranorHelper.ad_mob_native_ad_id);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Runs when an ad arrives: it inflates a new native_ad_unified view and fills it,
                // then clears the frame before adding it so only one ad view is shown.
                FrameLayout frame = findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.native_ad_unified, null);
                PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                frame.removeAllViews();
                frame.addView(adView);
            }
        });
        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load is only logged; LoadAd has already made the ad layout visible, and
                // it stays that way.
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();
        // The npa=1 extra, which asks AdMob for non-personalized ads, is attached only when
        // SHOW_NON_PERSONALIZE_ADS is true; otherwise a plain request is sent.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false))
            native_ad_request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        else {
            native_ad_request = new AdRequest.Builder()
                    .build();
        }
        adLoader.loadAd(native_ad_request);
    }

    private void PopulateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        // The ad held before is destroyed before the new one replaces it, so at most one native ad
        // is held at a time.
        if (unified_native_ad != null) unified_native_ad.destroy();
        unified_native_ad = nativeAd;
        VideoController vc = unified_native_ad.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        View headline_view = adView.findViewById(R.id.ad_headline);
        View body_view = adView.findViewById(R.id.ad_body);
        View star_view = adView.findViewById(R.id.ad_stars);
        View price_view = adView.findViewById(R.id.ad_price);
        View store_view = adView.findViewById(R.id.ad_store);
        View advertiser_view = adView.findViewById(R.id.ad_advertiser);
        View cta_view = adView.findViewById(R.id.ad_call_to_action);
        View icon_view = adView.findViewById(R.id.ad_app_icon);

        adView.setIconView(icon_view);
        adView.setHeadlineView(headline_view);
        adView.setBodyView(body_view);
        adView.setCallToActionView(cta_view);
        adView.setStarRatingView(star_view);
        adView.setPriceView(price_view);
        adView.setStoreView(store_view);
        adView.setAdvertiserView(advertiser_view);
        // The media view carries the ad's main image or video, and the separate ad_image view is
        // hidden.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        ImageView img = adView.findViewById(R.id.ad_image);
        img.setVisibility(View.GONE);

        ((TextView) headline_view).setText(nativeAd.getHeadline());
        ((TextView) body_view).setText(nativeAd.getBody());
        ((Button) cta_view).setText(nativeAd.getCallToAction());

        // Optional assets: a missing icon becomes GONE, while a missing price, store, rating or
        // advertiser becomes INVISIBLE and keeps its space.
        if (nativeAd.getIcon() == null) {
            icon_view.setVisibility(View.GONE);
        } else {
            ((ImageView) icon_view).setImageDrawable(nativeAd.getIcon().getDrawable());
            icon_view.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            price_view.setVisibility(View.INVISIBLE);
        } else {
            price_view.setVisibility(View.VISIBLE);
            ((TextView) price_view).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            store_view.setVisibility(View.INVISIBLE);
        } else {
            store_view.setVisibility(View.VISIBLE);
            ((TextView) store_view).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            star_view.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) star_view).setRating(nativeAd.getStarRating().floatValue());
            star_view.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            advertiser_view.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) advertiser_view).setText(nativeAd.getAdvertiser());
            advertiser_view.setVisibility(View.VISIBLE);
        }

        // These lines override the checks above: body, rating and advertiser are set VISIBLE even
        // when their value was null, and store and price end up GONE in every case.
        body_view.setVisibility(View.VISIBLE);
        star_view.setVisibility(View.VISIBLE);
        advertiser_view.setVisibility(View.VISIBLE);
        store_view.setVisibility(View.GONE);
        price_view.setVisibility(View.GONE);

        // setNativeAd comes after every asset view is registered and filled, so the ad is bound
        // with all its parts in place.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Loads the favourites off the main thread with the progress dialog shown meanwhile; it reads
     * and replaces the activity's favouriteList field.
     */
    private class getFavourites extends AsyncTask<Void, Void, ArrayList<DNSModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
            rotateLoading.start();
        }

        @Override
        protected ArrayList<DNSModel> doInBackground(Void... params) {
            // Clears the old list object, then swaps in the new list from DbHelper, so
            // favouriteList ends up as the returned list.
            favouriteList.clear();
            favouriteList = dbHelp.getFavouriteList();
            return favouriteList;
        }

        @Override
        protected void onPostExecute(ArrayList<DNSModel> favouritesList) {
            rotateLoading.stop();
            dialog.dismiss();
            // An empty result shows the message and sets no adapter; any other size hides it and
            // sets a new adapter, since a size is never negative.
            if (favouritesList.size() == 0) {
                textEmpty.setVisibility(View.VISIBLE);
            } else if (favouritesList.size() > 0) {
                textEmpty.setVisibility(View.GONE);
                favouriteListAdapter = new FavouriteListAdapter(FavouriteListActivity.this, favouritesList);
                favouriteRecords.setAdapter(favouriteListAdapter);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the held native ad; the static handle is cleared only while it still points at
        // this instance.
        if (unified_native_ad != null) unified_native_ad.destroy();
        if (favourite_list_activity == this) favourite_list_activity = null;
        super.onDestroy();
    }

}
