/*
 * Static helpers with no state of their own, each called with a Context for its dialog or
 * connectivity lookup. The consent answers go to FastSave under ADS_CONSENT_SET and
 * SHOW_NON_PERSONALIZE_ADS.
 */
package com.quaranor.dnschanger.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

import com.appizona.yehiahd.fastsave.FastSave;
import com.quaranor.dnschanger.R;

/**
 * Helpers the screens share: the network check, the ads consent dialog and the exit dialog.
 */
public class QuaranorClass {

    /**
     * True only when an active network exists and reports connected; getActiveNetworkInfo returns
     * null with no default network, which yields false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Asks an EEA user whether ads may be personalised; either answer stores the consent as set,
     * and the next ad check of a screen loads ads with that choice.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        // setCancelable(false) blocks back and outside taps, so the dialog closes only through one
        // of its two buttons and a choice is always saved.
        new AlertDialog.Builder(context, R.style.AlertDialog)
                .setCancelable(false)
                .setTitle("Ads")
                .setMessage("May we show you ads that are personalised to your interests?")
                .setPositiveButton("Personalised", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveConsent(false);
                    }
                })
                .setNegativeButton("Not personalised", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveConsent(true);
                    }
                })
                .show();
    }

    /**
     * The argument is the inverse of the button: Personalised passes false and Not personalised
     * passes true, stored as SHOW_NON_PERSONALIZE_ADS.
     */
    private static void saveConsent(boolean nonPersonalised) {
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalised);
    }

    /**
     * Yes finishes the given activity; No has no listener, so it only dismisses the dialog and the
     * activity stays.
     */
    public static void ExitDialog(Context context, final Activity activity) {
        new AlertDialog.Builder(context, R.style.AlertDialog)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
