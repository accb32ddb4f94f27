/*
 * Stand-in for the native library "native_retro_bridge" that com.pribenia.flix.NativeRetroCore
 * loads. It is NOT an emulator and loads no libretro core (corePath is ignored): nativeCreate
 * opens the ROM file it is given and keeps its first 4 KiB; each frame is a 256x224 picture
 * computed from those bytes, the frame counter and the pressed buttons (one bar per pressed slot,
 * 16 slots, players 1-4 mixed); the audio is silence at 48000 Hz; the state that nativeSerialize
 * returns is its own small record (magic, frame counter, button masks).
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define W 256
#define H 224
#define ROM_KEEP 4096
#define MAGIC 0x52535442u /* "RSTB" */

typedef struct {
    uint32_t magic;
    uint32_t frame;
    uint32_t masks[4];
} state_t;

typedef struct {
    state_t st;
    unsigned char rom[ROM_KEEP];
    int rom_len;
} core_t;

static core_t *core(jlong h) { return (core_t *) (intptr_t) h; }

JNIEXPORT jlong JNICALL
Java_com_pribenia_flix_NativeRetroCore_nativeCreate(JNIEnv *env, jobject self, jstring corePath,
        jstring romPath, jstring saveDir, jstring systemDir, jboolean lowMemory, jint players) {
    const char *path = (*env)->GetStringUTFChars(env, romPath, NULL);
    FILE *f = path ? fopen(path, "rb") : NULL;
    if (path) (*env)->ReleaseStringUTFChars(env, romPath, path);
    if (!f) return 0;
    core_t *c = calloc(1, sizeof(core_t));
    if (!c) { fclose(f); return 0; }
    c->rom_len = (int) fread(c->rom, 1, ROM_KEEP, f);
    fclose(f);
    if (c->rom_len <= 0) { free(c); return 0; }
    c->st.magic = MAGIC;
    return (jlong) (intptr_t) c;
}

JNIEXPORT void JNICALL
Java_com_pribenia_flix_NativeRetroCore_nativeReset(JNIEnv *env, jobject self, jlong h) {
    if (!h) return;
    core(h)->st.frame = 0;
    memset(core(h)->st.masks, 0, sizeof(core(h)->st.masks));
}

/* Fills width x height (stride width) ARGB pixels; returns 1 when a frame was made. */
JNIEXPORT jint JNICALL
Java_com_pribenia_flix_NativeRetroCore_nativeRunFrame(JNIEnv *env, jobject self, jlong h,
        jintArray pixels, jint width, jint height) {
    if (!h || !pixels || width < W || height < H) return 0;
    core_t *c = core(h);
    uint32_t mask = c->st.masks[0] | c->st.masks[1] | c->st.masks[2] | c->st.masks[3];
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    if (!px) return 0;
    for (int y = 0; y < H; y++) {
        for (int x = 0; x < W; x++) {
            /* Background: 8x8 tiles coloured by ROM bytes, scrolled by the frame counter. */
            int tile = ((y / 8) * (W / 8) + (x / 8) + (int) c->st.frame / 4) % c->rom_len;
            unsigned char b = c->rom[tile];
            uint32_t rgb = ((uint32_t) (b & 0xE0) << 16) | ((uint32_t) ((b << 3) & 0xE0) << 8) | ((b << 6) & 0xC0);
            /* Bottom band: slot s lit white while pressed. */
            if (y >= H - 16) {
                int slot = x / (W / 16);
                rgb = (mask >> slot) & 1 ? 0xFFFFFF : 0x202020;
            }
            px[y * width + x] = (jint) (0xFF000000u | rgb);
        }
    }
    (*env)->ReleaseIntArrayElements(env, pixels, px, 0);
    c->st.frame++;
    return 1;
}

JNIEXPORT jint JNICALL
Java_com_pribenia_flix_NativeRetroCore_nativeGetFrameWidth(JNIEnv *env, jobject self, jlong h) {
    return W;
}

JNIEXPORT jint JNICALL
Java_com_pribenia_flix_NativeRetroCore_nativeGetFrameHeight(JNIEnv *env, jobject self, jlong h) {
    return H;
}

/* Silence: no samples are ever pending. */
JNIEXPORT jint JNICALL
Java_com_pribenia_flix_NativeRetroCore_nativeReadAudio(JNIEnv *env, jobject self, jlong h,
        jshortArray out, jint max) {
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_pribenia_flix_NativeRetroCore_nativeGetSampleRate(JNIEnv *env, jobject self, jlong h) {
    return 48000;
}

static void set_bit(jlong h, int player, jint slot, jboolean pressed) {
    if (!h || player < 1 || player > 4 || slot < 0 || slot > 15) return;
    if (pressed) core(h)->st.masks[player - 1] |= 1u << slot;
    else core(h)->st.masks[player - 1] &= ~(1u << slot);
}

JNIEXPORT void JNICALL
Java_com_pribenia_flix_NativeRetroCore_nativeSetButton(JNIEnv *env, jobject self, jlong h,
        jint slot, jboolean pressed) {
    set_bit(h, 1, slot, pressed);
}

JNIEXPORT void JNICALL
Java_com_pribenia_flix_NativeRetroCore_nativeSetButtonForPlayer(JNIEnv *env, jobject self, jlong h,
        jint player, jint slot, jboolean pressed) {
    set_bit(h, player, slot, pressed);
}

JNIEXPORT jbyteArray JNICALL
Java_com_pribenia_flix_NativeRetroCore_nativeSerialize(JNIEnv *env, jobject self, jlong h) {
    jbyteArray out = (*env)->NewByteArray(env, h ? (jsize) sizeof(state_t) : 0);
    if (out && h) (*env)->SetByteArrayRegion(env, out, 0, sizeof(state_t), (const jbyte *) &core(h)->st);
    return out;
}

/* Accepts only a record of this stand-in's own size and magic. */
JNIEXPORT jboolean JNICALL
Java_com_pribenia_flix_NativeRetroCore_nativeUnserialize(JNIEnv *env, jobject self, jlong h,
        jbyteArray data) {
    if (!h || !data || (*env)->GetArrayLength(env, data) != (jsize) sizeof(state_t)) return JNI_FALSE;
    state_t st;
    (*env)->GetByteArrayRegion(env, data, 0, sizeof(state_t), (jbyte *) &st);
    if (st.magic != MAGIC) return JNI_FALSE;
    core(h)->st = st;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL
Java_com_pribenia_flix_NativeRetroCore_nativeDestroy(JNIEnv *env, jobject self, jlong h) {
    if (h) free(core(h));
}
