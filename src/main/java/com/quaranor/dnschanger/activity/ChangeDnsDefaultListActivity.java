package com.quaranor.dnschanger.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quaranor.dnschanger.R;
import com.quaranor.dnschanger.classes.DNSChangerApp;
import com.quaranor.dnschanger.classes.DNSModule;
import com.quaranor.dnschanger.classes.DNSPresenter;
import com.quaranor.dnschanger.classes.DaggerDNSComponent;
import com.quaranor.dnschanger.classes.IDNSView;
import com.quaranor.dnschanger.database.DbHelper;
import com.quaranor.dnschanger.model.DNSModel;

import java.util.List;

import javax.inject.Inject;

import rippleview.huang.com.RippleView;

/**
 * Starts or stops the DNS service with a server chosen from the built-in list; the presenter
 * reports the service's state back through changeStatus and setServiceInfo.
 */
public class ChangeDnsDefaultListActivity extends AppCompatActivity implements IDNSView, DialogInterface.OnClickListener {

    /**
     * Request code for the VPN consent screen launched by startDNS; the same code is passed when
     * consent already exists.
     */
    private static final int REQUEST_CONNECT = 21;

    RippleView mRippleView;
    Animation push_animation, rotate_animation;
    ImageView imageViewBack, imageViewFavourite;
    /**
     * relativeLayoutStartStop is the clickable ring and relativeLayoutStart_Stop the inner button;
     * serviceStarted and serviceStopped always swap both backgrounds together.
     */
    RelativeLayout relativeLayoutStartStop, relativeLayoutStart_Stop, relativeLayoutChooseDNS;
    TextView textViewStartStop, textViewTimer, textViewDNS1, textViewDNS2, textViewDNSName;

    DbHelper dbHelp;

    @Inject
    public DNSPresenter presenter;
    private SharedPreferences preferences;

    private Handler handler;
    private Runnable runnable;

    /**
     * Filled by openChooser; the dialog's onClick indexes it by item position, so it must be the
     * list the dialog items were built from.
     */
    private List<DNSModel> dnsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_dns_default_list);

        dbHelp = new DbHelper(this);
        push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);
        rotate_animation = AnimationUtils.loadAnimation(this, R.anim.button_rotate);

        mRippleView = findViewById(R.id.ripple_player);
        imageViewBack = findViewById(R.id.imageview_back);
        imageViewFavourite = findViewById(R.id.imageview_favourite);
        relativeLayoutStartStop = findViewById(R.id.relativelayout_start_stop);
        relativeLayoutStart_Stop = findViewById(R.id.relativelayout_start_stop_);
        relativeLayoutChooseDNS = findViewById(R.id.relativelayout_choose_dns);
        textViewTimer = findViewById(R.id.textview_timer);
        textViewStartStop = findViewById(R.id.textview_startstop);
        textViewDNS1 = findViewById(R.id.textview_dns1);
        textViewDNS2 = findViewById(R.id.textview_dns2);
        textViewDNSName = findViewById(R.id.textview_dnsname);

        // The cast requires the ripple view's parent to be a FrameLayout; any other parent makes
        // it throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRippleView.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        mRippleView.setLayoutParams(layoutParams);

        // One-shot: once the view knows its size the ripple is reset and the listener removes
        // itself, so later size callbacks do not reset it again.
        if (mRippleView.getOnGetViewSizeListener() == null) {
            mRippleView.setOnGetViewSizeListener(new RippleView.OnGetViewSizeListener() {
                @Override
                public void onGetSize(int width) {
                    mRippleView.rippleReset();
                    mRippleView.setOnGetViewSizeListener(null);
                }
            });
        }

        // Must run before the first presenter call in getServiceStatus, since presenter stays null
        // until injected.
        DaggerDNSComponent.builder()
                .applicationComponent(DNSChangerApp.getApplicationComponent())
                .dNSModule(new DNSModule(this))
                .build().inject(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        textViewTimer.setText(preferences.getString("currentTime", "00:00:00"));

        handler = new Handler();
        // Re-posts itself before reading, every 1 ms, until serviceStopped or onDestroy removes
        // it; it only reads the preference, which DNSService rewrites each second.
        runnable = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, 1L);
                textViewTimer.setText(preferences.getString("currentTime", "00:00:00"));
            }
        };

        getServiceStatus();

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.startAnimation(push_animation);
                onBackPressed();
            }
        });

        relativeLayoutStartStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.startAnimation(rotate_animation);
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

        imageViewFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.startAnimation(push_animation);
                addFavourite();
            }
        });
    }

    private boolean isServerChosen() {
        // False when any of the three views still shows its placeholder, as all three do right
        // after serviceStopped.
        return !(textViewDNS1.getText().toString().equals("000.000.000.000") || textViewDNS2.getText().toString().equals("000.000.000.000") || textViewDNSName.getText().toString().equals("Choose DNS Server"));
    }

    private boolean isFavourite() {
        return dbHelp.CheckFavouriteDetailExist(textViewDNSName.getText().toString(), textViewDNS1.getText().toString(), textViewDNS2.getText().toString());
    }

    private void showFavouriteIcon() {
        // The && skips the database lookup when no server is chosen, so placeholders never reach
        // CheckFavouriteDetailExist from here.
        imageViewFavourite.setBackgroundResource(isServerChosen() && isFavourite() ? R.drawable.fav : R.drawable.unfav);
    }

    private void addFavourite() {
        // Inserts only when not already stored; the icon is refreshed on every path, including the
        // toast.
        if (!isServerChosen()) {
            Toast.makeText(this, "Please select DNS server to favourite it.", Toast.LENGTH_SHORT).show();
        } else if (!isFavourite()) {
            dbHelp.insertOrIgnoreFav(textViewDNSName.getText().toString(), textViewDNS1.getText().toString(), textViewDNS2.getText().toString());
        }
        showFavouriteIcon();
    }

    private void startDNS() {
        // A running service is stopped whatever the fields show; starting needs both addresses
        // set, though the name may still be the placeholder.
        if (presenter.isWorking()) {
            presenter.stopService();
        } else if (textViewDNS1.getText().toString().equals("000.000.000.000") || textViewDNS2.getText().toString().equals("000.000.000.000")) {
            Toast.makeText(this, "Please select DNS server to change DNS.", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = VpnService.prepare(this);
            // prepare returns null when consent was already given, and the same start path then
            // runs at once through onActivityResult.
            if (intent != null) {
                startActivityForResult(intent, REQUEST_CONNECT);
            } else {
                onActivityResult(REQUEST_CONNECT, RESULT_OK, null);
            }
        }
    }

    @Override
    protected void onActivityResult(final int request, final int result, final Intent data) {
        // A refused consent changes nothing on screen; a successful start reaches the UI later, as
        // status 1 through changeStatus.
        if (result == RESULT_OK) {
            presenter.startService(getDnsModel());
        }
        super.onActivityResult(request, result, data);
    }

    /**
     * Built from what is displayed, so the service gets exactly the shown server.
     */
    private DNSModel getDnsModel() {
        DNSModel dnsModel = new DNSModel();
        dnsModel.setName(textViewDNSName.getText().toString());
        dnsModel.setFirstDns(textViewDNS1.getText().toString());
        dnsModel.setSecondDns(textViewDNS2.getText().toString());
        return dnsModel;
    }

    private void openChooser() {
        // Reloaded on each open, replacing dnsList.
        dnsList = dbHelp.getDefaultList();
        final CharSequence[] items = new CharSequence[dnsList.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = dnsList.get(i).getName();
        }

        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Alert_Dialog)
                .setItems(items, this)
                .setTitle("Choose DNS Server")
                .setNegativeButton("Cancel", null)
                .create();

        // The list view exists after create and before show, so its look is set here.
        final ListView listView = dialog.getListView();
        listView.setDivider(ContextCompat.getDrawable(this, R.drawable.divider));
        // Divider height and padding are in pixels, not density-independent units.
        listView.setDividerHeight(5);
        listView.setPadding(16, 16, 16, 16);

        dialog.show();
    }

    private void getServiceStatus() {
        // A running service's server is not kept here, so the screen asks for it; the reply fills
        // the fields through setServiceInfo.
        if (presenter.isWorking()) {
            serviceStarted();
            presenter.getServiceInfo();
        } else {
            serviceStopped();
        }
    }

    private void serviceStopped() {
        // toggle flips the ripple, so it is called only when running; serviceStarted toggles
        // without this check.
        if (mRippleView.isRippleRunning()) {
            mRippleView.toggle();
        }
        textViewTimer.setVisibility(View.GONE);
        textViewStartStop.setText("Start");
        relativeLayoutStartStop.setBackgroundResource(R.drawable.button_start_ring);
        relativeLayoutStart_Stop.setBackgroundResource(R.drawable.button_start);
        // Fields return to placeholders, so a server must be chosen again before the next start.
        textViewDNS1.setText("000.000.000.000");
        textViewDNS2.setText("000.000.000.000");
        textViewDNSName.setText("Choose DNS Server");
        relativeLayoutChooseDNS.setClickable(true);
        relativeLayoutChooseDNS.setEnabled(true);
        handler.removeCallbacks(runnable);
        // Resets the stored time so the next read of the label starts from 00:00:00.
        preferences.edit().putString("currentTime", "00:00:00").apply();
        showFavouriteIcon();
    }

    private void serviceStarted() {
        mRippleView.toggle();
        textViewTimer.setVisibility(View.VISIBLE);
        textViewStartStop.setText("Stop");
        relativeLayoutStartStop.setBackgroundResource(R.drawable.button_stop_ring);
        relativeLayoutStart_Stop.setBackgroundResource(R.drawable.button_stop);
        // The chooser is locked while running, keeping the shown server equal to the one in use.
        relativeLayoutChooseDNS.setClickable(false);
        relativeLayoutChooseDNS.setEnabled(false);
        handler.post(runnable);
        showFavouriteIcon();
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // which is the item position, matching dnsList order because items were built in that
        // order.
        final DNSModel dnsModel = dnsList.get(which);
        textViewDNS1.setText(dnsModel.getFirstDns());
        textViewDNS2.setText(dnsModel.getSecondDns());
        textViewDNSName.setText(dnsModel.getName());
        showFavouriteIcon();
    }

    @Override
    public void changeStatus(final int status) {
        // Any value other than 1 draws the stopped state.
        if (status == 1) {
            serviceStarted();
        } else {
            serviceStopped();
        }
    }

    @Override
    public void setServiceInfo(final DNSModel model) {
        textViewDNSName.setText(model.getName());
        textViewDNS1.setText(model.getFirstDns());
        textViewDNS2.setText(model.getSecondDns());
        showFavouriteIcon();
    }

    @Override
    protected void onDestroy() {
        // Stops the 1 ms loop so it does not keep running, and holding this activity, after
        // destroy.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
