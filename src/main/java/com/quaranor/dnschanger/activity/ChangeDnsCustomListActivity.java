/*
 * Runs a screen that starts and stops a DNS-changing VPN using one server pair chosen from the
 * user's saved custom list, and shows ads around it. The user picks an entry in a dialog filled
 * from DbHelper, the chosen name and addresses sit in three TextViews, and startDNS either stops
 * the injected presenter or asks for VPN consent and then hands it a DNSModel built from those
 * TextViews. The presenter reports back through the IDNSView callbacks, which swap the UI between
 * its started and stopped states. While running, a Handler loop copies the "currentTime"
 * preference into the timer. onResume decides from FastSave flags whether to load an interstitial
 * and a native banner, and leaving the screen may show that interstitial before finish.
 */
package com.quaranor.dnschanger.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quaranor.dnschanger.R;
import com.quaranor.dnschanger.classes.DNSChangerApp;
import com.quaranor.dnschanger.classes.DNSModule;
import com.quaranor.dnschanger.classes.DNSPresenter;
import com.quaranor.dnschanger.classes.DaggerDNSComponent;
import com.quaranor.dnschanger.classes.IDNSView;
import com.quaranor.dnschanger.database.DbHelper;
import com.quaranor.dnschanger.model.DNSModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rippleview.huang.com.RippleView;

/**
 * Implements IDNSView so the presenter can push status and server details back, and
 * DialogInterface.OnClickListener so the chooser dialog's item taps land in onClick below.
 */
public class ChangeDnsCustomListActivity extends AppCompatActivity implements IDNSView, DialogInterface.OnClickListener {

    /**
     * Request code passed with the system VPN consent intent; onActivityResult receives it but
     * only checks the result code.
     */
    private static final int REQUEST_CONNECT = 21;

    //ads and view
    public static Activity change_dns_custom_activity;
    /**
     * Built fresh in LoadAd on each ad-enabled onResume and stays null when ads are hidden, which
     * ShowInterstitialAd checks before showing.
     */
    InterstitialAd admob_interstitial;
    AdRequest interstitial_adRequest;
    RippleView mRippleView;
    Animation push_animation, rotate_animation;
    ImageView imageViewBack, imageViewFavourite;
    RelativeLayout relativeLayoutStartStop, relativeLayoutStart_Stop, relativeLayoutChooseDNS, relativeLayoutAdd;
    TextView textViewStartStop, textViewTimer, textViewDNS1, textViewDNS2, textViewDNSName;

    //class
    DbHelper dbHelp;

    //presenter
    @Inject
    public DNSPresenter presenter;
    /**
     * Holds the "currentTime" string shown in the timer; this class reads it and only ever writes
     * it back to "00:00:00" when the service stops.
     */
    private SharedPreferences preferences;

    //timer
    private Handler handler;
    private Runnable runnable;

    /**
     * Refilled by getDNSItems and indexed by the dialog's item position in onClick, so it must be
     * the same list the dialog was built from; it is null until the chooser opens or onRestart
     * runs.
     */
    private List<DNSModel> dnsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_dns_custom_list);

        // Static handle to the live screen, passed to QuaranorClass.DoConsentProcess; onDestroy
        // clears it.
        change_dns_custom_activity = this;
        dbHelp= new DbHelper(this);
        push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);
        rotate_animation = AnimationUtils.loadAnimation(this, R.anim.button_rotate);

        mRippleView = findViewById(R.id.ripple_player);
        imageViewBack = findViewById(R.id.imageview_back);
        imageViewFavourite = findViewById(R.id.imageview_favourite);
        relativeLayoutStartStop = findViewById(R.id.relativelayout_start_stop);
        relativeLayoutStart_Stop = findViewById(R.id.relativelayout_start_stop_);
        relativeLayoutChooseDNS = findViewById(R.id.relativelayout_choose_dns);
        relativeLayoutAdd = findViewById(R.id.relativelayout_add);
        textViewTimer = findViewById(R.id.textview_timer);
        textViewStartStop = findViewById(R.id.textview_startstop);
        textViewDNS1 = findViewById(R.id.textview_dns1);
        textViewDNS2 = findViewById(R.id.textview_dns2);
        textViewDNSName = findViewById(R.id.textview_dnsname);

        // The ripple fills its FrameLayout parent, centred.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRippleView.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        mRippleView.setLayoutParams(layoutParams);

        // Only attaches a listener when none is set; the listener resets the ripple on its first
        // size report and then removes itself, so the reset happens once.
        if (mRippleView.getOnGetViewSizeListener() == null) {
            mRippleView.setOnGetViewSizeListener(new RippleView.OnGetViewSizeListener() {
                @Override
                public void onGetSize(int width) {
                    mRippleView.rippleReset();
                    mRippleView.setOnGetViewSizeListener(null);
                }
            });
        }

        // Injection has to run before getServiceStatus below, because that call reads presenter
        // and would otherwise hit a null field.
        DaggerDNSComponent.builder()
                .applicationComponent(DNSChangerApp.getApplicationComponent())
                .dNSModule(new DNSModule(this))
                .build().inject(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Visibility here is still the layout's initial value, since getServiceStatus has not yet
        // shown or hidden the timer.
        String timer = preferences.getString("currentTime", "00:00:00");
        if (textViewTimer.getVisibility() == View.VISIBLE) {
            textViewTimer.setText(timer);
        }

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Re-posts itself with a 1 ms delay, so while the service runs the timer text is
                // re-read from preferences almost continuously; the loop only ends when
                // serviceStopped or onDestroy removes the callbacks.
                handler.postDelayed(this, 1L);
                String value = preferences.getString("currentTime", "00:00:00");

                textViewTimer.setText(value);
            }
        };

        // Called after handler and runnable exist, because serviceStarted posts the runnable and
        // serviceStopped removes it.
        getServiceStatus();

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                view.startAnimation(push_animation);
                // Goes through the overridden onBackPressed, so the back arrow follows the same
                // interstitial path as the system back button.
                onBackPressed();
            }
        });

        relativeLayoutStartStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.startAnimation(rotate_animation);
                // One button for both actions: startDNS stops a running service or starts one with
                // the shown servers.
                startDNS();
            }
        });

        relativeLayoutChooseDNS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                view.startAnimation(push_animation);
                openChooser();
            }
        });

        relativeLayoutAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                view.startAnimation(push_animation);
                // Entries added on that screen reach the chooser through onRestart and the next
                // openChooser, both of which reload the list from the database.
                Intent intent = new Intent(ChangeDnsCustomListActivity.this, AddNewDnsServerActivity.class);
                startActivity(intent);
            }
        });

        imageViewFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                view.startAnimation(push_animation);
                addFavourite();
            }
        });

        // Sets the heart icon: "unfav" for a placeholder selection or one missing from the
        // favourites table, "fav" only when DbHelper finds a row for the exact name, first and
        // second address.
        if (textViewDNS1.getText().toString().equals("000.000.000.000") || textViewDNS2.getText().toString().equals("000.000.000.000") || textViewDNSName.getText().toString().equals("Choose DNS Server")) {
            imageViewFavourite.setBackgroundResource(R.drawable.unfav);
        } else {

            if (!dbHelp.CheckFavouriteDetailExist(textViewDNSName.getText().toString(), textViewDNS1.getText().toString(), textViewDNS2.getText().toString())) {
                imageViewFavourite.setBackgroundResource(R.drawable.unfav);
            } else {
                if (dbHelp.CheckFavouriteDetailExist(textViewDNSName.getText().toString(), textViewDNS1.getText().toString(), textViewDNS2.getText().toString())) {
                    imageViewFavourite.setBackgroundResource(R.drawable.fav);
                }
            }
        }
    }

    /**
     * Saves the shown server as a favourite; it never removes one, so tapping a server already
     * saved just keeps the "fav" icon.
     */
    private void addFavourite() {
        if (textViewDNS1.getText().toString().equals("000.000.000.000") || textViewDNS2.getText().toString().equals("000.000.000.000") || textViewDNSName.getText().toString().equals("Choose DNS Server")) {
            imageViewFavourite.setBackgroundResource(R.drawable.unfav);
            Toast.makeText(ChangeDnsCustomListActivity.this, "Please select DNS server to favourite it.", Toast.LENGTH_SHORT).show();
        } else {

            // insertOrIgnoreFav runs only when CheckFavouriteDetailExist finds no row for the
            // triple, so repeated taps add no duplicate.
            if (!dbHelp.CheckFavouriteDetailExist(textViewDNSName.getText().toString(), textViewDNS1.getText().toString(), textViewDNS2.getText().toString())) {
                imageViewFavourite.setBackgroundResource(R.drawable.fav);
                dbHelp.insertOrIgnoreFav(textViewDNSName.getText().toString(), textViewDNS1.getText().toString(), textViewDNS2.getText().toString());
            } else {
                if (dbHelp.CheckFavouriteDetailExist(textViewDNSName.getText().toString(), textViewDNS1.getText().toString(), textViewDNS2.getText().toString())) {
                    imageViewFavourite.setBackgroundResource(R.drawable.fav);
                }
            }
        }
    }

    /**
     * presenter.isWorking decides the branch: when running, the tap stops the service; otherwise
     * both addresses must be real before the VPN flow starts.
     */
    private void startDNS() {
        if (presenter.isWorking()) {
            presenter.stopService();
        } else {

            // Only the two address views are checked here, not the name, so a server can start
            // whatever label it shows.
            if (textViewDNS1.getText().toString().equals("000.000.000.000") || textViewDNS2.getText().toString().equals("000.000.000.000")) {
                Toast.makeText(ChangeDnsCustomListActivity.this, "Please select DNS server to change DNS.", Toast.LENGTH_SHORT).show();
            } else {
                // VpnService.prepare returns an intent when the user still has to approve this app
                // as a VPN, and null when it is already approved.
                Intent intent = VpnService.prepare(this);
                if (intent != null) {
                    startActivityForResult(intent, REQUEST_CONNECT);
                } else {
                    // With consent already granted, the result path is invoked directly with
                    // RESULT_OK so both cases start the service in one place.
                    onActivityResult(REQUEST_CONNECT, RESULT_OK, null);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(final int request, final int result, final Intent data) {
        // Any result other than RESULT_OK, such as the user declining the consent dialog, leaves
        // the service stopped and the UI unchanged.
        if (result == RESULT_OK) {
            presenter.startService(getDnsModel());
        }
        super.onActivityResult(request, result, data);
    }

    /**
     * Builds the model handed to presenter.startService from the two shown addresses, taking its
     * name from dnsList when an entry has the same address pair.
     */
    private DNSModel getDnsModel() {
        DNSModel dnsModel = new DNSModel();
        String dns1 = textViewDNS1.getText().toString();
        String dns2 = textViewDNS2.getText().toString();
        // Default label used when dnsList is null or no saved entry has this exact address pair.
        dnsModel.setName("Custom DNS Server");
        if (dnsList != null) {
            for (final DNSModel temDNS : dnsList) {
                if (temDNS.getFirstDns().equals(dns1) && temDNS.getSecondDns().equals(dns2)) {
                    dnsModel.setName(temDNS.getName());
                }
            }
        }
        dnsModel.setFirstDns(dns1);
        dnsModel.setSecondDns(dns2);
        return dnsModel;
    }

    /**
     * Reloads the custom servers from DbHelper into dnsList and returns their names in the same
     * order, so dialog position n names dnsList.get(n).
     */
    private CharSequence[] getDNSItems() {
        dnsList = dbHelp.getCustomList();

        final CharSequence[] items = new CharSequence[dnsList.size()];
        int counter = 0;
        for (final DNSModel dnsModel : dnsList) {
            items[counter++] = dnsModel.getName();
        }
        return items;
    }

    private void openChooser() {
        CharSequence[] items = getDNSItems();

        // An empty custom table gives a zero-length array, and a toast replaces the dialog.
        if(items.length == 0) {
            Toast.makeText(ChangeDnsCustomListActivity.this, "No custom DNS found. Please add new DNS Server first.", Toast.LENGTH_SHORT).show();
        } else {

            // Passing this as the items listener sends each pick to onClick(DialogInterface, int);
            // Cancel only dismisses the dialog.
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Alert_Dialog)
                    .setItems(items, this)
                    .setTitle("Choose DNS Server")
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();

            final ListView listView = dialog.getListView();
            listView.setDivider(ContextCompat.getDrawable(this, R.drawable.divider));
            // These values are raw pixels, so the divider and padding look thinner on denser
            // screens.
            listView.setDividerHeight(5);
            listView.setPadding(16, 16, 16, 16);

            dialog.show();
        }
    }

    /**
     * Syncs the UI with the service state when the screen is created; when running, it shows the
     * started state first and then asks the presenter for the current server details.
     */
    private void getServiceStatus() {
        if (presenter.isWorking()) {
            serviceStarted();
            presenter.getServiceInfo();
        } else {
            serviceStopped();
        }
    }

    /**
     * Puts the UI in its idle state: ripple off, timer hidden and its loop removed, Start button,
     * placeholder texts, and the chooser enabled again.
     */
    private void serviceStopped() {
        // The ripple is toggled only when it is running, so a stop report while already idle
        // leaves it off.
        if (mRippleView.isRippleRunning()) {
            mRippleView.toggle();
        }
        textViewTimer.setVisibility(View.GONE);
        textViewStartStop.setText("Start");
        relativeLayoutStartStop.setBackgroundResource(R.drawable.button_start_ring);
        relativeLayoutStart_Stop.setBackgroundResource(R.drawable.button_start);
        textViewDNS1.setText("000.000.000.000");
        textViewDNS2.setText("000.000.000.000");
        relativeLayoutChooseDNS.setClickable(true);
        relativeLayoutChooseDNS.setEnabled(true);
        textViewDNSName.setText("Choose DNS Server");
        handler.removeCallbacks(runnable);
        // Resets the stored elapsed time so the next start and the next onCreate read "00:00:00".
        preferences.edit().putString("currentTime", "00:00:00").apply();

        // The texts were just set to the placeholders, so this check takes its first branch and
        // the icon shows "unfav".
        if (textViewDNS1.getText().toString().equals("000.000.000.000") || textViewDNS2.getText().toString().equals("000.000.000.000") || textViewDNSName.getText().toString().equals("Choose DNS Server")) {
            imageViewFavourite.setBackgroundResource(R.drawable.unfav);
        } else {
            if (!dbHelp.CheckFavouriteDetailExist(textViewDNSName.getText().toString(), textViewDNS1.getText().toString(), textViewDNS2.getText().toString())) {
                imageViewFavourite.setBackgroundResource(R.drawable.unfav);
            } else {
                if (dbHelp.CheckFavouriteDetailExist(textViewDNSName.getText().toString(), textViewDNS1.getText().toString(), textViewDNS2.getText().toString())) {
                    imageViewFavourite.setBackgroundResource(R.drawable.fav);
                }
            }
        }
    }

    /**
     * Puts the UI in its running state: ripple toggled, timer shown, Stop button, and the chooser
     * disabled so the server cannot be changed mid-session.
     */
    private void serviceStarted() {
        // Unlike serviceStopped, this toggles without checking isRippleRunning, so it assumes the
        // ripple is currently off.
        mRippleView.toggle();
        textViewTimer.setVisibility(View.VISIBLE);
        textViewStartStop.setText("Stop");
        relativeLayoutStartStop.setBackgroundResource(R.drawable.button_stop_ring);
        relativeLayoutStart_Stop.setBackgroundResource(R.drawable.button_stop);
        relativeLayoutChooseDNS.setClickable(false);
        relativeLayoutChooseDNS.setEnabled(false);
        // Starts the self-reposting timer loop; serviceStopped and onDestroy remove it.
        handler.post(runnable);
        if (textViewDNS1.getText().toString().equals("000.000.000.000") || textViewDNS2.getText().toString().equals("000.000.000.000") || textViewDNSName.getText().toString().equals("Choose DNS Server")) {
            imageViewFavourite.setBackgroundResource(R.drawable.unfav);
        } else {
            if (!dbHelp.CheckFavouriteDetailExist(textViewDNSName.getText().toString(), textViewDNS1.getText().toString(), textViewDNS2.getText().toString())) {
                imageViewFavourite.setBackgroundResource(R.drawable.unfav);
            } else {
                if (dbHelp.CheckFavouriteDetailExist(textViewDNSName.getText().toString(), textViewDNS1.getText().toString(), textViewDNS2.getText().toString())) {
                    imageViewFavourite.setBackgroundResource(R.drawable.fav);
                }
            }
        }
    }

    /**
     * Handles a pick in the chooser: copies the chosen entry into the three TextViews and
     * refreshes the favourite icon for it.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // which is the tapped row position, valid because dnsList was reloaded in getDNSItems when
        // this dialog was built.
        final DNSModel dnsModel = dnsList.get(which);
        textViewDNS1.setText(dnsModel.getFirstDns());
        textViewDNS2.setText(dnsModel.getSecondDns());
        textViewDNSName.setText(dnsModel.getName());

        if (textViewDNS1.getText().toString().equals("000.000.000.000") || textViewDNS2.getText().toString().equals("000.000.000.000") || textViewDNSName.getText().toString().equals("Choose DNS Server")) {
            imageViewFavourite.setBackgroundResource(R.drawable.unfav);
        } else {
            if (!dbHelp.CheckFavouriteDetailExist(textViewDNSName.getText().toString(), textViewDNS1.getText().toString(), textViewDNS2.getText().toString())) {
                imageViewFavourite.setBackgroundResource(R.drawable.unfav);
            } else {
                if (dbHelp.CheckFavouriteDetailExist(textViewDNSName.getText().toString(), textViewDNS1.getText().toString(), textViewDNS2.getText().toString())) {
                    imageViewFavourite.setBackgroundResource(R.drawable.fav);
                }
            }
        }
    }

    /**
     * Presenter callback: status 1 means started, and any other value, including unexpected ones,
     * shows the stopped state.
     */
    @Override
    public void changeStatus(final int status) {
        if (status == 1) {
            serviceStarted();
        } else {
            serviceStopped();
        }
    }

    /**
     * Presenter callback that fills the three texts with the running server; the favourite icon is
     * not refreshed here.
     */
    @Override
    public void setServiceInfo(final DNSModel model) {
        textViewDNSName.setText(model.getName());
        textViewDNS1.setText(model.getFirstDns());
        textViewDNS2.setText(model.getSecondDns());
    }

    /**
     * Returning from another screen, such as the add-server screen, reloads dnsList so getDnsModel
     * and the next chooser see new entries.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getDNSItems();
    }

    //fb banner ad start
    private boolean isAdViewAdded;

    /**
     * The inflated banner layout is kept across onResume calls and reused for each new ad.
     */
    private LinearLayout mAdView;
    private RelativeLayout fb_ad_layout;
    private RelativeLayout mAdChoicesContainer;
    /**
     * Replaced on each LoadFBNativeBannerAd call and set to null in onDestroy; onAdLoaded compares
     * against it to drop stale ads.
     */
    @Nullable
    private NativeBannerAd fb_banner_ad_view;
    @Nullable
    private AdChoicesView mAdChoicesView;
    LayoutInflater fb_inflater;

    /**
     * Each resume rechecks the ad flags, so ads can appear or hide after consent or purchase
     * changes; any exception from this path is caught and dropped.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Activity.runOnUiThread runs the task at once when already on the UI thread, as in
            // onResume.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdMobConsent();
                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Walks the FastSave flags to pick one outcome. For example REMOVE_ADS false, online, EEA_USER
     * true and ADS_CONSENT_SET false runs the consent process and loads no ad this time; a non-EEA
     * user skips the consent checks, and only GOOGLE_PLAY_STORE_USERS_ONLY decides between loading
     * both ads and hiding the ad area.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            // ADs are not removed
            if ((QuaranorClass.isOnline(ChangeDnsCustomListActivity.this))) {
                // internet is connected
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    // user lies in aws_eea_region
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        // consent is fetched and set
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            // display ads as google play store user
                            LoadAd();
                            // Both ad types load together; neither call is made on any path that
                            // hides the layout.
                            LoadFBNativeBannerAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {
                        // consent is either not fetched or not set
                        QuaranorClass.DoConsentProcess(ChangeDnsCustomListActivity.this, change_dns_custom_activity);
                    }
                } else {
                    // user not from aws_eea_region
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        // display ads as google play store user
                        LoadAd();
                        LoadFBNativeBannerAd();
                    } else {
                        Hide_Ad_Layout();
                    }
                }
            } else {
                // internet is not connected
                Hide_Ad_Layout();
            }
        } else {
            // ADs are forcefully removed
            Hide_Ad_Layout();
        }
    }

    /**
     * Hides the banner container; the interstitial field stays as it was, and ShowInterstitialAd
     * finishes directly when it is null.
     */
    private void Hide_Ad_Layout() {
        fb_ad_layout = findViewById(R.id.ad_layout);
        fb_ad_layout.setVisibility(View.GONE);
    }

    /**
     * Requests a new native banner on every call; the view is inflated once and attached to the
     * container only when the first matching ad loads.
     */
    private void LoadFBNativeBannerAd() {
        fb_inflater = getLayoutInflater();
        fb_ad_layout = findViewById(R.id.ad_layout);
        // Inflated once: onAdLoaded adds it to the layout only the first time.
        if (mAdView == null) mAdView = (LinearLayout) fb_inflater.inflate(R.layout.fb_native_banner_ad_unit, fb_ad_layout, false);
        mAdChoicesContainer = mAdView.findViewById(R.id.ad_choices_container);
        // Destroys the previous ad before replacing it, so repeated onResume calls keep at most
        // one live ad.
        if (fb_banner_ad_view != null) fb_banner_ad_view.destroy();
        fb_banner_ad_view = new NativeBannerAd(ChangeDnsCustomListActivity.this, QuaranorHelper.fb_native_banner_id);
        fb_banner_ad_view.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (fb_banner_ad_view == null || fb_banner_ad_view != ad) {
                    // Ignore ads other than the current one
                    return;
                }
                // Inflate Native Banner Ad into Container
                if (!isAdViewAdded) {
                    // Setting the flag before addView makes later loads reuse the attached view
                    // instead of adding mAdView to the container a second time.
                    isAdViewAdded = true;
                    fb_ad_layout.addView(mAdView);
                }
                // Unregister last ad
                fb_banner_ad_view.unregisterView();

                // Add the AdChoices icon
                if (mAdChoicesView == null) {
                    // Created only with the first ad that loads; later ads reuse this AdChoices
                    // view as it is.
                    mAdChoicesView = new AdChoicesView(ChangeDnsCustomListActivity.this, fb_banner_ad_view, true);
                    mAdChoicesContainer.addView(mAdChoicesView, 0);
                }
                // Create native UI using the ad metadata.
                NativeBannerInflateAd(fb_banner_ad_view, mAdView, ChangeDnsCustomListActivity.this);

                // Log touches on the ad's components
                fb_banner_ad_view.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only ACTION_DOWN is logged, once per touch, with a message picked by the
                        // view id.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            switch (v.getId()) {
                                case R.id.native_ad_call_to_action:
                                    Log.d("TAG_FB", "Call to action button clicked");
                                    break;
                                case R.id.native_icon_view:
                                    Log.d("TAG_FB", "Main image clicked");
                                    break;
                                default:
                                    Log.d("TAG_FB", "Other ad component clicked");
                                    break;
                            }
                        }
                        // Returning false leaves the touch unconsumed, so the ad's own click
                        // handling still runs.
                        return false;
                    }
                });
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad was clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Initiate a request to load an ad.
        fb_banner_ad_view.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    /**
     * Copies the ad's text into the banner views and registers the layout for interaction with the
     * icon view and the call-to-action button.
     */
    private void NativeBannerInflateAd(NativeBannerAd nativeBannerAd, View adView, Context context) {

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner layout does not shift
        // when an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action button is listed as clickable; the title and other texts are not
        // added.
        clickableViews.add(nativeAdCallToAction);

        // Register the CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onDestroy() {
        // Releases the ad and clears the reference, so a late onAdLoaded returns early; the timer
        // loop and the static reference to this screen end here too.
        if (fb_banner_ad_view != null) {
            fb_banner_ad_view.unregisterView();
            fb_banner_ad_view.destroy();
            fb_banner_ad_view = null;
        }
        handler.removeCallbacks(runnable);
        // The reference is cleared only when it still points at this instance, so a newer instance
        // that already set it keeps its handle.
        if (change_dns_custom_activity == this) change_dns_custom_activity = null;
        super.onDestroy();
    }

    /**
     * Builds the interstitial request and starts loading; closing the shown ad finishes the screen
     * through onAdClosed, and any exception while setting up is only printed.
     */
    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            // The "npa" extra is attached only when SHOW_NON_PERSONALIZE_ADS is true; otherwise a
            // plain request is sent.
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(QuaranorHelper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the interstitial is the route by which the screen finishes when the
                    // ad was shown on back press.
                    BackScreen();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the interstitial is shown when ads are not
        // removed, otherwise BackScreen finishes the screen.
        super.onBackPressed();
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    /**
     * Shows the interstitial only when one was created and has finished loading; a null or
     * still-loading ad leads straight to BackScreen.
     */
    private void ShowInterstitialAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    /**
     * Single exit point used by the back press, the ad-close callback and the fallbacks when no ad
     * is ready.
     */
    private void BackScreen() {
        finish();
    }
}
