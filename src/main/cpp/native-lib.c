#include <jni.h>

/*
 * Ad and service ids of com.quaranor.dnschanger.classes.DNSChangerApp, "::"-separated in the order
 * DNSChangerApp.onCreate reads them. The real ids are not part of this source: each field is a
 * placeholder that names what it stands for.
 */

JNIEXPORT jstring JNICALL
Java_com_quaranor_dnschanger_classes_DNSChangerApp_StringAdmobCode(JNIEnv *env, jobject thiz)
{
    (void) thiz;
    return (*env)->NewStringUTF(env,
            "admob-pub-id::admob-app-id::admob-banner-ad-unit::admob-interstitial-ad-id::"
            "admob-native-ad-id::merchant-id::in-app-public-key::firebase-key");
}

JNIEXPORT jstring JNICALL
Java_com_quaranor_dnschanger_classes_DNSChangerApp_StringFBCode(JNIEnv *env, jobject thiz)
{
    (void) thiz;
    return (*env)->NewStringUTF(env, "fb-native-banner-id::fb-native-id::fb-interstitial-id");
}
