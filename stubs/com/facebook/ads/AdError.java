// Stand-in for the Facebook Audience Network SDK's AdError: the error type of onError. The
// stand-in ads always load, so none is ever made. Not the real SDK.
package com.facebook.ads;

public class AdError {
}
