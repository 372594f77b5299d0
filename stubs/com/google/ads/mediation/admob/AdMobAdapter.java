// Stand-in for the Google Mobile Ads SDK's AdMobAdapter: only its class is used, as the key for
// AdMob's network extras in an AdRequest. Not the real SDK.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
