/* Stand-in for the native library "game" (the cocos2d-x engine and the C++ game, not in this project):
 * each native method of PFGooglePlayActivity writes its name and argument to android.util.Log under the tag "game". */
#include <jni.h>
#include <stdio.h>

static void logToGame(JNIEnv *env, const char *name, const char *argument) {
	char text[512];
	snprintf(text, sizeof text, "%s %s", name, argument);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID v = (*env)->GetStaticMethodID(env, log, "v", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, v, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, text));
}

static void logInt(JNIEnv *env, const char *name, jint argument) {
	char text[16];
	snprintf(text, sizeof text, "%d", (int) argument);
	logToGame(env, name, text);
}

static void logString(JNIEnv *env, const char *name, jstring argument) {
	const char *text = (*env)->GetStringUTFChars(env, argument, NULL);
	logToGame(env, name, text);
	(*env)->ReleaseStringUTFChars(env, argument, text);
}

#define GAME(name, type, log) JNIEXPORT void JNICALL \
	Java_com_welsanex_pfgamekit_googleplay_PFGooglePlayActivity_##name(JNIEnv *env, jclass cls, type argument) { log(env, #name, argument); }

GAME(sgReportSuccessfulConnectionToThirdParty, jint, logInt)
GAME(sgUnlockAchievement, jstring, logString)
GAME(iapUnlockContentForItem, jstring, logString)
GAME(iapNotifyErrorToDelegate, jint, logInt)
