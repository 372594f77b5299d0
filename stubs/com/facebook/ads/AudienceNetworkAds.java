// Stand-in for the Facebook Audience Network SDK's AudienceNetworkAds: nothing to set up, and
// the app never runs in a separate ads process. Not the real SDK.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
