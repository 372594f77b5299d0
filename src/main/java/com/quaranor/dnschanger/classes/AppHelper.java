/*
 * Holds app-wide static state: the DNS model handed from one screen to the next, and a first-time
 * flag. The flag is kept in a private SharedPreferences file named after the app_name string.
 */
package com.quaranor.dnschanger.classes;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaranor.dnschanger.R;
import com.quaranor.dnschanger.model.DNSModel;

public class AppHelper {

    public static DNSModel dnsModel;
    public static final String FirstTime = "FIRST_TIME";

    public static void setFirstTime(String key, boolean bool, Context context) {
        SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.app_name),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, bool);
        // commit writes synchronously, so a getFirstTime call that follows sees the new value.
        editor.commit();
    }

    public static boolean getFirstTime(String key, Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                context.getString(R.string.app_name), Context.MODE_PRIVATE);
        // A key that was never written reads as false.
        return settings.getBoolean(key, false);
    }

}
