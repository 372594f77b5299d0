// Stand-in for the Google Mobile Ads SDK's VideoController: keeps the video callbacks; the blank
// stand-in ads have no video, so none is ever called. Not the real SDK.
package com.google.android.gms.ads;

public class VideoController {

    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
