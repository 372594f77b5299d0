/*
 * Picks the next screen from AppHelper.getFirstTime: true goes to StartActivity, false to
 * HelpActivity.
 */
package com.quaranor.dnschanger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quaranor.dnschanger.classes.AppHelper;

/**
 * Launcher: the help screen on the first run, the start screen afterwards.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppHelper.getFirstTime(AppHelper.FirstTime, this)) {
            startActivity(new Intent(this, StartActivity.class));
        } else {
            startActivity(new Intent(this, HelpActivity.class));
        }
        // finish drops this launcher from the back stack, so back from the next screen does not
        // return here.
        finish();
    }
}
