// Stand-in for the Google Mobile Ads SDK's AdRequest: no request is ever sent, so the network
// extras given to the builder are not kept. Not the real SDK.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
