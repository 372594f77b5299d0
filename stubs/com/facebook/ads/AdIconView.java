// Stand-in for the Facebook Audience Network SDK's AdIconView: an empty frame where the ad's icon
// would go (the stand-in ads have no icon). Not the real SDK.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdIconView extends FrameLayout {

    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
