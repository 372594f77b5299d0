// Stand-in for the Facebook Audience Network SDK's Ad: the type that every ad callback receives.
// Not the real SDK.
package com.facebook.ads;

public interface Ad {
}
