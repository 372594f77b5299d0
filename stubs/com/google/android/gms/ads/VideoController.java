// Stand-in for the Google Mobile Ads SDK's VideoController: the blank stand-in ads have no
// video, so the callbacks are never called. Not the real SDK.
package com.google.android.gms.ads;

public class VideoController {

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
