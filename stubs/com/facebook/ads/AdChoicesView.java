// Stand-in for the Facebook Audience Network SDK's AdChoicesView: an empty frame in place of the
// AdChoices icon of a native ad. Not the real SDK.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {

    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
    }
}
