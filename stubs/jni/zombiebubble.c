/*
 * Stand-in for the game engine, libzombiebubbleGame.so (not in this project).
 * It is not the game: each native method of Natives only reports its name and
 * arguments (arrays as their length and first values) as one android.util.Log
 * line under the tag "zombiebubbleGame", and returns 0 where a value is returned.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

#define TAG "zombiebubbleGame"
#define NATIVE(ret, name) JNIEXPORT ret JNICALL Java_com_talrilin_zombiebubble_Natives_##name

static void say(JNIEnv *env, const char *fmt, ...)
{
	char msg[512];
	va_list ap;
	va_start(ap, fmt);
	vsnprintf(msg, sizeof msg, fmt, ap);
	va_end(ap);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, TAG), (*env)->NewStringUTF(env, msg));
}

/* a string argument, or null */
static const char *str(JNIEnv *env, jstring s, char *buf, size_t n)
{
	if (s == NULL)
		return "null";
	const char *c = (*env)->GetStringUTFChars(env, s, NULL);
	snprintf(buf, n, "%s", c);
	(*env)->ReleaseStringUTFChars(env, s, c);
	return buf;
}

/* an array argument as [length] and its first four values, or null */
static const char *arr(JNIEnv *env, jarray a, char type, char *buf, size_t n)
{
	if (a == NULL)
		return "null";
	jsize len = (*env)->GetArrayLength(env, a);
	size_t at = snprintf(buf, n, "[%d]", (int)len);
	for (jsize k = 0; k < len && k < 4; k++) {
		if (type == 'B') {
			jbyte v;
			(*env)->GetByteArrayRegion(env, (jbyteArray)a, k, 1, &v);
			at += snprintf(buf + at, n - at, " %d", v);
		} else if (type == 'I') {
			jint v;
			(*env)->GetIntArrayRegion(env, (jintArray)a, k, 1, &v);
			at += snprintf(buf + at, n - at, " %d", (int)v);
		} else {
			jfloat v;
			(*env)->GetFloatArrayRegion(env, (jfloatArray)a, k, 1, &v);
			at += snprintf(buf + at, n - at, " %g", v);
		}
	}
	return buf;
}

NATIVE(jint, nativeCheckGameState)(JNIEnv *env, jclass c) { say(env, "nativeCheckGameState()"); return 0; }
NATIVE(void, nativeInit)(JNIEnv *env, jclass c, jint w, jint h) { say(env, "nativeInit(%d, %d)", w, h); }
NATIVE(void, nativeSetTexture)(JNIEnv *env, jclass c, jbyteArray d) { char b[80]; say(env, "nativeSetTexture(%s)", arr(env, d, 'B', b, sizeof b)); }
NATIVE(void, nativeSetDataForSize)(JNIEnv *env, jclass c, jbyteArray d) { char b[80]; say(env, "nativeSetDataForSize(%s)", arr(env, d, 'B', b, sizeof b)); }
NATIVE(void, nativeSetString)(JNIEnv *env, jclass c, jbyteArray d) { char b[80]; say(env, "nativeSetString(%s)", arr(env, d, 'B', b, sizeof b)); }
NATIVE(void, setTextureEx)(JNIEnv *env, jclass c, jbyteArray d, jint w, jint h, jint f) { char b[80]; say(env, "setTextureEx(%s, %d, %d, %d)", arr(env, d, 'B', b, sizeof b), w, h, f); }
NATIVE(void, nativeTextEnter)(JNIEnv *env, jclass c, jint k, jint a) { say(env, "nativeTextEnter(%d, %d)", k, a); }
NATIVE(void, nativePause)(JNIEnv *env, jclass c) { say(env, "nativePause()"); }
NATIVE(void, nativeResume)(JNIEnv *env, jclass c) { say(env, "nativeResume()"); }
NATIVE(void, nativeDestroy)(JNIEnv *env, jclass c) { say(env, "nativeDestroy()"); }
NATIVE(void, nativeRender)(JNIEnv *env, jclass c) { say(env, "nativeRender()"); }
NATIVE(void, nativeResize)(JNIEnv *env, jclass c, jint w, jint h) { say(env, "nativeResize(%d, %d)", w, h); }
NATIVE(void, nativeSetPaths)(JNIEnv *env, jclass c, jstring p) { char b[400]; say(env, "nativeSetPaths(%s)", str(env, p, b, sizeof b)); }
NATIVE(void, nativeSetAppInit)(JNIEnv *env, jclass c, jint id) { say(env, "nativeSetAppInit(%d)", id); }
NATIVE(jint, nativeGetPushMode)(JNIEnv *env, jclass c) { say(env, "nativeGetPushMode()"); return 0; }
NATIVE(void, nativePurchaseState)(JNIEnv *env, jclass c, jint seq, jint state) { say(env, "nativePurchaseState(%d, %d)", seq, state); }
NATIVE(void, nativeTouchesClear)(JNIEnv *env, jclass c, jint i, jfloat x, jfloat y) { say(env, "nativeTouchesClear(%d, %g, %g)", i, x, y); }
NATIVE(void, nativeTouchesMove)(JNIEnv *env, jclass c, jintArray ids, jfloatArray xs, jfloatArray ys)
{
	char a[80], b[80], d[80];
	say(env, "nativeTouchesMove(%s, %s, %s)", arr(env, ids, 'I', a, sizeof a), arr(env, xs, 'F', b, sizeof b), arr(env, ys, 'F', d, sizeof d));
}
NATIVE(void, nativeTouchesBegin)(JNIEnv *env, jclass c, jint id, jfloat x, jfloat y) { say(env, "nativeTouchesBegin(%d, %g, %g)", id, x, y); }
NATIVE(void, nativeTouchesCancel)(JNIEnv *env, jclass c, jfloat x, jfloat y) { say(env, "nativeTouchesCancel(%g, %g)", x, y); }
NATIVE(void, nativeTouchesEnd)(JNIEnv *env, jclass c, jint id, jfloat x, jfloat y) { say(env, "nativeTouchesEnd(%d, %g, %g)", id, x, y); }
NATIVE(void, nativeReloadTexture)(JNIEnv *env, jclass c) { say(env, "nativeReloadTexture()"); }
NATIVE(void, initializeJNIGlobalRef)(JNIEnv *env, jclass c) { say(env, "initializeJNIGlobalRef()"); }
NATIVE(void, nativeSetGplusLoginSuccess)(JNIEnv *env, jclass c) { say(env, "nativeSetGplusLoginSuccess()"); }
