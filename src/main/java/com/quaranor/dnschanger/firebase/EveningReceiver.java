package com.quaranor.dnschanger.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The daily 18:00 alarm that StartActivity sets: a reminder notification that opens the app.
 */
public class EveningReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Id 2 keeps this notification and its pending intent apart from the morning one, which
        // uses 1.
        MorningReceiver.notify(context, 2, "Good evening! Change your DNS server in one tap.");
    }
}
