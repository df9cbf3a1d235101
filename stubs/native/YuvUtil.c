/*
 * Stand-in for the native library "YuvUtil" behind Recognition.compressYUV: scales an NV21 frame
 * to the output size (nearest sample) and, when turn is set, mirrors it left to right. The project
 * calls it with rotation 0 only; other angles are refused with IllegalArgumentException.
 */
#include <jni.h>

static void throwIllegalArgument(JNIEnv *env, const char *msg)
{
    jclass cls = (*env)->FindClass(env, "java/lang/IllegalArgumentException");
    if (cls != NULL) {
        (*env)->ThrowNew(env, cls, msg);
    }
}

JNIEXPORT void JNICALL
Java_com_hikvision_smarteyes_smartdev_android_Recognition_compressYUV(JNIEnv *env, jobject thiz,
        jbyteArray input, jint inputWidth, jint inputHeight, jbyteArray output, jint outputWidth,
        jint outputHeight, jint rotation, jboolean turn)
{
    if (rotation != 0) {
        throwIllegalArgument(env, "compressYUV: only rotation 0 is supported");
        return;
    }
    if (input == NULL || output == NULL || inputWidth < 2 || inputHeight < 2 || outputWidth < 2
            || outputHeight < 2 || (inputWidth & 1) || (inputHeight & 1) || (outputWidth & 1)
            || (outputHeight & 1)) {
        throwIllegalArgument(env, "compressYUV: bad frame");
        return;
    }
    jlong inLen = (jlong) inputWidth * inputHeight * 3 / 2;
    jlong outLen = (jlong) outputWidth * outputHeight * 3 / 2;
    if ((*env)->GetArrayLength(env, input) < inLen || (*env)->GetArrayLength(env, output) < outLen) {
        throwIllegalArgument(env, "compressYUV: buffer too small");
        return;
    }

    jbyte *in = (*env)->GetByteArrayElements(env, input, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, output, NULL);
    if (in == NULL || out == NULL) {
        if (in != NULL) {
            (*env)->ReleaseByteArrayElements(env, input, in, JNI_ABORT);
        }
        if (out != NULL) {
            (*env)->ReleaseByteArrayElements(env, output, out, JNI_ABORT);
        }
        return;
    }

    /* Luma: one sample per output pixel; with turn, output column x takes what column
     * outputWidth - 1 - x would take without it. */
    for (jint y = 0; y < outputHeight; y++) {
        jint sy = (jint) ((jlong) y * inputHeight / outputHeight);
        for (jint x = 0; x < outputWidth; x++) {
            jint dx = turn ? outputWidth - 1 - x : x;
            jint sx = (jint) ((jlong) dx * inputWidth / outputWidth);
            out[y * outputWidth + x] = in[sy * inputWidth + sx];
        }
    }

    /* Chroma: one V/U pair per 2x2 block, taken from the matching input block. */
    jbyte *inVu = in + (jlong) inputWidth * inputHeight;
    jbyte *outVu = out + (jlong) outputWidth * outputHeight;
    jint inBlocksX = inputWidth / 2;
    jint inBlocksY = inputHeight / 2;
    jint outBlocksX = outputWidth / 2;
    jint outBlocksY = outputHeight / 2;
    for (jint by = 0; by < outBlocksY; by++) {
        jint sby = (jint) ((jlong) by * inBlocksY / outBlocksY);
        for (jint bx = 0; bx < outBlocksX; bx++) {
            jint dbx = turn ? outBlocksX - 1 - bx : bx;
            jint sbx = (jint) ((jlong) dbx * inBlocksX / outBlocksX);
            outVu[by * outputWidth + bx * 2] = inVu[sby * inputWidth + sbx * 2];
            outVu[by * outputWidth + bx * 2 + 1] = inVu[sby * inputWidth + sbx * 2 + 1];
        }
    }

    (*env)->ReleaseByteArrayElements(env, input, in, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, output, out, 0);
}
