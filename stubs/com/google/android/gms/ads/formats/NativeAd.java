// Stand-in for the Google Mobile Ads SDK's formats.NativeAd: only its Image type, the type of a
// native ad's icon, is used. Not the real SDK.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
