// Stand-in for the Facebook Audience Network SDK's NativeAdListener: the callbacks of a native
// (or native banner) ad. Not the real SDK.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
