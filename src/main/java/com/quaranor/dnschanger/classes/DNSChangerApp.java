/*
 * Sets up the process when the application starts. The static initializer loads native-lib so the
 * two native methods can be called. onCreate initialises the ad SDKs and FastSave, records whether
 * the Play Store installed the app, and fills the static ad and key fields of QuaranorHelper from
 * the native strings. Finally it builds the application-wide component, which other components and
 * services read through getApplicationComponent. The static instance is set first, so getInstance
 * works for anything that onCreate triggers.
 */
package com.quaranor.dnschanger.classes;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.quaranor.dnschanger.R;
import com.quaranor.dnschanger.activity.QuaranorHelper;
import com.quaranor.dnschanger.component.ApplicationComponent;
import com.quaranor.dnschanger.module.ApplicationModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DNSChangerApp extends MultiDexApplication {

    private static DNSChangerApp instance;
    private static ApplicationComponent applicationComponent;

    public static ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    static {
        // Runs when the class loads, before onCreate, so the native methods below are bound by the
        // time they are called.
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        MobileAds.initialize(getApplicationContext(), getApplicationContext().getString(R.string.admob_app_id));

        FastSave.init(getApplicationContext());

        AudienceNetworkAds.initialize(getApplicationContext());
        AudienceNetworkAds.isInAdsProcess(getApplicationContext());

        // Saved under GOOGLE_PLAY_STORE_USERS_ONLY so that other code can read the result from
        // FastSave without repeating the package-manager lookup.
        Boolean google_user_init = verifyInstallerId(getApplicationContext());

        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", google_user_init);


        // Ad ids come from the native library as "::"-separated lists
        String StringAdmobId = StringAdmobCode();
        String FacebookAdmobId = StringFBCode();

        // The string needs at least eight "::"-separated fields, or an index read below throws
        // ArrayIndexOutOfBoundsException and startup fails. The field order decides which
        // QuaranorHelper field receives each value.
        String[] admodID_String = StringAdmobId.split("::");
        QuaranorHelper.admob_pub_id = admodID_String[0];
        QuaranorHelper.admob_app_id = admodID_String[1];
        QuaranorHelper.admob_banner_ad_unit = admodID_String[2];
        QuaranorHelper.admob_interstial_ad_id = admodID_String[3];
        QuaranorHelper.ad_mob_native_ad_id = admodID_String[4];
        QuaranorHelper.MERCHANT_ID = admodID_String[5];
        QuaranorHelper.Inapp_PublicKey = admodID_String[6];
        QuaranorHelper.firebase_key = admodID_String[7];

        // The same rule applies here, with at least three fields expected in this order.
        String[] fbAdmodID_String = FacebookAdmobId.split("::");
        QuaranorHelper.fb_native_banner_id = fbAdmodID_String[0];
        QuaranorHelper.fb_native_id = fbAdmodID_String[1];
        QuaranorHelper.fb_interstitial_id = fbAdmodID_String[2];

        // The module receives this application, so the component's application and context
        // providers hand back this instance.
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this)).build();

    }

    /**
     * Returns true only when the package manager reports one of the two listed installer packages.
     * An install with no recorded installer gives null, and so false.
     */
    public static boolean verifyInstallerId(Context context) {
        // A list with valid installers package name
        List<String> validInstallers =
                new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        // The package name of the app that has installed your app
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // true if your app has been downloaded from Play Store
        return installer != null && validInstallers.contains(installer);
    }

    public native String StringAdmobCode();

    public native String StringFBCode();




    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate runs, so that classes in secondary dex files can be
        // loaded on platforms without built-in multidex support.
        MultiDex.install(this);
    }

    public static synchronized DNSChangerApp getInstance() {
        return instance;
    }


}
