package com.quaranor.dnschanger.activity;

/**
 * Ad and service ids, filled by DNSChangerApp.onCreate from the native library, and the asset path
 * of the regular font.
 */
public class QuaranorHelper {

    /**
     * All null until set at app start; reading them earlier gets null.
     */
    public static String admob_pub_id;
    public static String admob_app_id;
    public static String admob_banner_ad_unit;
    public static String admob_interstial_ad_id;
    public static String ad_mob_native_ad_id;
    public static String MERCHANT_ID;
    public static String Inapp_PublicKey;
    public static String firebase_key;

    public static String fb_native_banner_id;
    public static String fb_native_id;
    public static String fb_interstitial_id;

    /**
     * Path relative to the assets folder.
     */
    public static String roboto_font_path = "fonts/Roboto-Regular.ttf";
}
