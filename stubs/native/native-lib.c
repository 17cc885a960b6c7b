/*
 * Stand-in for the app's native library "native-lib" (not in the tree): the activities' native
 * methods answer from Java system properties that point at the stand-in server on this machine
 * (set by the start command and the tests when they start it):
 *   SplashActivity.Bubble()        -> <loveeffect.server>/config      (config URL)
 *   SelectEffectActivity.Filter()  -> <loveeffect.server>/effects     (effect-list URL)
 *   SelectEffectActivity.Effect()  -> <loveeffect.auth>               (Authorization value)
 * A missing property gives null.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static jstring property(JNIEnv *env, const char *name, const char *suffix) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    if (system == NULL) {
        return NULL;
    }
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    if (getProperty == NULL) {
        return NULL;
    }
    jstring key = (*env)->NewStringUTF(env, name);
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, key);
    if (value == NULL || suffix == NULL) {
        return value;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    char buffer[2048];
    snprintf(buffer, sizeof buffer, "%s%s", chars, suffix);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return (*env)->NewStringUTF(env, buffer);
}

JNIEXPORT jstring JNICALL
Java_com_syrevio_loveeffect_videomaker_Activity_SplashActivity_Bubble(JNIEnv *env, jobject self) {
    return property(env, "loveeffect.server", "/config");
}

JNIEXPORT jstring JNICALL
Java_com_syrevio_loveeffect_videomaker_Activity_SelectEffectActivity_Filter(JNIEnv *env, jobject self) {
    return property(env, "loveeffect.server", "/effects");
}

JNIEXPORT jstring JNICALL
Java_com_syrevio_loveeffect_videomaker_Activity_SelectEffectActivity_Effect(JNIEnv *env, jobject self) {
    return property(env, "loveeffect.auth", NULL);
}
