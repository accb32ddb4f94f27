/*
 * Stand-in for the native library "security_vault" that com.lanvefen.SecurityUtils loads.
 * It is not the real library and holds no keys: the decrypt, encrypt and key calls throw
 * java.lang.IllegalStateException, and the verify and integrity calls refuse, so the app's own
 * fallbacks run and no check is passed. It decodes nothing.
 */
#include <jni.h>

static void refuse(JNIEnv *env) {
    jclass cls = (*env)->FindClass(env, "java/lang/IllegalStateException");
    if (cls != NULL) {
        (*env)->ThrowNew(env, cls, "security_vault stand-in: no key material");
    }
}

JNIEXPORT jboolean JNICALL
Java_com_lanvefen_SecurityUtils_nativeVerifyPackage(JNIEnv *env, jobject self, jstring pkg, jstring label) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL
Java_com_lanvefen_SecurityUtils_nativeVerifySignature(JNIEnv *env, jobject self, jstring signature) {
    return JNI_FALSE;
}

JNIEXPORT jstring JNICALL
Java_com_lanvefen_SecurityUtils_nativeEncrypt(JNIEnv *env, jobject self, jstring plain) {
    refuse(env);
    return NULL;
}

JNIEXPORT jstring JNICALL
Java_com_lanvefen_SecurityUtils_nativeDecrypt(JNIEnv *env, jobject self, jstring obfuscated) {
    refuse(env);
    return NULL;
}

JNIEXPORT jbyteArray JNICALL
Java_com_lanvefen_SecurityUtils_nativeGetAesKey(JNIEnv *env, jobject self) {
    refuse(env);
    return NULL;
}

JNIEXPORT jbyteArray JNICALL
Java_com_lanvefen_SecurityUtils_nativeGetXorKey(JNIEnv *env, jobject self) {
    refuse(env);
    return NULL;
}

/* Any value other than a passed check: -1 means "integrity not confirmed". */
JNIEXPORT jint JNICALL
Java_com_lanvefen_SecurityUtils_nativeCheckIntegrity(JNIEnv *env, jobject self) {
    return -1;
}
