// Stand-in for the Facebook Audience Network SDK's CacheFlag: what an interstitial caches while
// loading. Not the real SDK.
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
