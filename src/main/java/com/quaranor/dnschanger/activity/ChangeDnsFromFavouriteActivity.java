/*
 * Screen that starts and stops the DNS service for AppHelper.dnsModel and shows its name, both
 * addresses and a running timer. onCreate binds the views, injects a DNSPresenter through Dagger,
 * then calls getServiceStatus, which leaves the screen in its stopped state. A tap on the
 * start/stop ring runs startDNS, which either stops a working service or gets VPN consent and then
 * starts the service from onActivityResult. The presenter reports back through the IDNSView
 * methods changeStatus and setServiceInfo; changeStatus swaps the ring drawables, the ripple and
 * the timer loop that copies the stored currentTime preference into the timer text.
 */
package com.quaranor.dnschanger.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeBannerAd;
import com.quaranor.dnschanger.R;
import com.quaranor.dnschanger.classes.AppHelper;
import com.quaranor.dnschanger.classes.DNSChangerApp;
import com.quaranor.dnschanger.classes.DNSModule;
import com.quaranor.dnschanger.classes.DNSPresenter;
import com.quaranor.dnschanger.classes.DaggerDNSComponent;
import com.quaranor.dnschanger.classes.IDNSView;
import com.quaranor.dnschanger.model.DNSModel;

import javax.inject.Inject;

import rippleview.huang.com.RippleView;

public class ChangeDnsFromFavouriteActivity extends AppCompatActivity implements IDNSView {

    /**
     * Request code for the VpnService consent screen; onActivityResult does not check it.
     */
    private static final int REQUEST_CONNECT = 21;
    ImageView imageViewBack;
    RelativeLayout relativeLayoutStartStop, relativeLayoutStart_Stop, relativeLayoutChooseDNS;
    TextView textViewTimer, textViewStartStop, textViewDNS1, textViewDNS2, textViewDNSName;
    RippleView mRippleView;
    Animation push_animation, rotate_animation;
    public static Activity favourite_dns_activity;
    private Handler handler;
    private Runnable runnable;
    private SharedPreferences preferences;
    @Inject
    public DNSPresenter presenter;
    LayoutInflater fb_inflater;
    private RelativeLayout fb_ad_layout;
    @Nullable
    private NativeBannerAd fb_banner_ad_view;
    @Nullable
    private AdChoicesView mAdChoicesView;
    private boolean isAdViewAdded;
    private LinearLayout mAdView;
    private RelativeLayout mAdChoicesContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_dns_from_favourite);

        // Static reference lets other screens reach this activity; onDestroy clears it.
        favourite_dns_activity = this;

        //Load Animations
        push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);
        rotate_animation = AnimationUtils.loadAnimation(this, R.anim.button_rotate);

        mRippleView = findViewById(R.id.ripple_player);
        imageViewBack = findViewById(R.id.imageview_back);
        textViewTimer = findViewById(R.id.textview_timer);
        textViewStartStop = findViewById(R.id.textview_startstop);
        textViewDNS1 = findViewById(R.id.textview_dns1);
        textViewDNS2 = findViewById(R.id.textview_dns2);
        textViewDNSName = findViewById(R.id.textview_dnsname);

        relativeLayoutStartStop = findViewById(R.id.relativelayout_start_stop);
        relativeLayoutStart_Stop = findViewById(R.id.relativelayout_start_stop_);
        relativeLayoutChooseDNS = findViewById(R.id.relativelayout_choose_dns);

        // Stretch RippleView to fill its parent
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRippleView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;

        mRippleView.setLayoutParams(layoutParams);
        // The listener fires once: on the first size report it resets the ripple and unregisters
        // itself, and the null check keeps an already set listener in place.
        if (mRippleView.getOnGetViewSizeListener() == null) {
            mRippleView.setOnGetViewSizeListener(new RippleView.OnGetViewSizeListener() {

                @Override
                public void onGetSize(int size) {
                    mRippleView.rippleReset();
                    mRippleView.setOnGetViewSizeListener(null);
                }
            });
        }

        // Initialize Dagger
        DaggerDNSComponent.builder()
                .applicationComponent(DNSChangerApp.getApplicationComponent())
                .dNSModule(new DNSModule(this))
                .build()
                .inject(this);

        // Preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Timer Handler
        handler = new Handler();
        // Reposts itself with a 1 ms delay, so while posted it rereads the stored time on nearly
        // every loop pass; serviceStopped or onDestroy removes it to end the loop.
        runnable = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, 1);
                String time = preferences.getString("currentTime", "00:00:00");
                textViewTimer.setText(time);

            }
        };

        // Must run after injection and after handler, runnable and preferences are set, because it
        // calls the presenter and serviceStopped uses all three.
        getServiceStatus();

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                onBackPressed();
            }
        });

        relativeLayoutStartStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(rotate_animation);
                startDNS();
            }
        });

    }

    /**
     * Works as a toggle: a working service is stopped; otherwise an empty first or second address
     * text makes the tap do nothing. VpnService.prepare returns an intent only when the user has
     * not yet granted VPN consent, so a null result skips the dialog and calls onActivityResult
     * directly with RESULT_OK to start at once.
     */
    private void startDNS() {
        if (presenter.isWorking()) {
            presenter.stopService();
        } else if (textViewDNS1.getText().toString().equals("") || textViewDNS2.getText().toString().equals("")) {
            return;
        } else {
            Intent intent = VpnService.prepare(ChangeDnsFromFavouriteActivity.this);
            if (intent != null) {
                startActivityForResult(intent, REQUEST_CONNECT);
            } else {
                onActivityResult(REQUEST_CONNECT, RESULT_OK, null);
            }
        }
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        // Any request code with RESULT_OK starts the service, using AppHelper.dnsModel and not the
        // text shown in the labels; a cancelled consent dialog leaves the service off.
        if (result == RESULT_OK)
            presenter.startService(AppHelper.dnsModel);
        super.onActivityResult(request, result, data);
    }

    /**
     * Both branches end in the stopped state and fill the labels from AppHelper.dnsModel; the only
     * difference is that a service already working is asked to stop first.
     */
    private void getServiceStatus() {
        if (presenter.isWorking()) {
            presenter.stopService();
            serviceStopped();
            textViewDNSName.setText(AppHelper.dnsModel.getName());
            textViewDNS1.setText(AppHelper.dnsModel.getFirstDns());
            textViewDNS2.setText(AppHelper.dnsModel.getSecondDns());
        } else {
            serviceStopped();
            textViewDNSName.setText(AppHelper.dnsModel.getName());
            textViewDNS1.setText(AppHelper.dnsModel.getFirstDns());
            textViewDNS2.setText(AppHelper.dnsModel.getSecondDns());
        }
    }

    /**
     * Resets the screen to idle: the ripple is toggled only while running, the timer loop is
     * removed, and currentTime is stored as 00:00:00 so the next start shows zero.
     */
    private void serviceStopped() {
        if (mRippleView.isRippleRunning())
            mRippleView.toggle();
        textViewTimer.setVisibility(View.GONE);
        textViewStartStop.setText("Start");
        relativeLayoutStartStop.setBackgroundResource(R.drawable.button_start_ring);
        relativeLayoutStart_Stop.setBackgroundResource(R.drawable.button_start);
        handler.removeCallbacks(runnable);
        preferences.edit().putString("currentTime", "00:00:00").apply();
    }

    /**
     * Unlike serviceStopped, this toggles the ripple without checking isRippleRunning, so it
     * expects the ripple to be idle; handler.post starts the timer loop at once.
     */
    private void serviceStarted() {
        mRippleView.toggle();
        textViewTimer.setVisibility(View.VISIBLE);
        textViewStartStop.setText("Stop");
        relativeLayoutStartStop.setBackgroundResource(R.drawable.button_stop_ring);
        relativeLayoutStart_Stop.setBackgroundResource(R.drawable.button_stop);
        handler.post(runnable);
    }

    /**
     * Only status 1 means started; any other value, such as 0 or 2, goes to serviceStopped.
     */
    @Override
    public void changeStatus(int status) {
        if (status == 1) {
            serviceStarted();
        } else
            serviceStopped();
    }

    /**
     * Shows the model passed in, which need not be AppHelper.dnsModel, the one startService uses.
     */
    @Override
    public void setServiceInfo(DNSModel dnsModel) {
        textViewDNSName.setText(dnsModel.getName());
        textViewDNS1.setText(dnsModel.getFirstDns());
        textViewDNS2.setText(dnsModel.getSecondDns());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing the runnable ends the self-reposting timer loop so the handler stops posting
        // once the screen is gone; the static handle is cleared only while it still points here,
        // so a newer instance keeps its handle.
        handler.removeCallbacks(runnable);
        if (favourite_dns_activity == this) favourite_dns_activity = null;
        super.onDestroy();
    }

}
