package com.hikvision.smarteyes.utils;

import android.graphics.Bitmap;

import com.hikvision.smarteyes.smartdev.android.Recognition;

/**
 * NV21 帧的缩放、镜像与 Bitmap 转换
 */
public class YuvUtil {

    /**
     * One NV21 frame: width * height luma bytes, then interleaved V/U bytes for each 2x2 block.
     */
    public static class YuvBean {
        public byte[] data;
        public int width;
        public int height;

        public YuvBean(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Scales the frame to w x h with the native routine, without rotation; turn also mirrors it
     * left to right. The result is a new frame, the source is left as it was.
     */
    public static YuvBean compressYuv(YuvBean src, int w, int h, boolean turn) {
        byte[] out = new byte[w * h * 3 / 2];
        Recognition.getInstace().compressYUV(src.data, src.width, src.height, out, w, h,
                Recognition.ROTATION_ANGLE.ROTATION0, turn);
        return new YuvBean(out, w, h);
    }

    /**
     * Puts a camera2 frame's plane 0 and, right after it, plane 2 into out as one 4:2:0 frame.
     * Each row is copied without the padding past its width (row stride); the last chroma row may
     * end a byte short.
     */
    public static void copyPlanes(byte[] yData, int yRowStride, byte[] uvData, int uvRowStride,
                                  byte[] out, int width, int height) {
        for (int row = 0; row < height; row++) {
            System.arraycopy(yData, row * yRowStride, out, row * width, width);
        }
        for (int row = 0; row < height / 2; row++) {
            System.arraycopy(uvData, row * uvRowStride, out, width * height + row * width,
                    Math.min(width, uvData.length - row * uvRowStride));
        }
    }

    /**
     * 左右镜像，返回新的 ARGB_8888 Bitmap
     */
    public static Bitmap mirrorConvert(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] mirrored = new int[width * height];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                mirrored[j * width + i] = pixels[j * width + width - 1 - i];
            }
        }
        return Bitmap.createBitmap(mirrored, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Converts to NV21 with the BT.601 video-range formulas. NV21 needs even sides, so an odd last
     * column or row is dropped; each chroma pair is taken from the top-left pixel of its block.
     */
    public static YuvBean bitmapToNV21(Bitmap bitmap) {
        int width = bitmap.getWidth() & ~1;
        int height = bitmap.getHeight() & ~1;
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);

        byte[] nv21 = new byte[width * height * 3 / 2];
        int uvIndex = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int pixel = argb[j * width + i];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                nv21[j * width + i] = (byte) clamp(y);
                if (j % 2 == 0 && i % 2 == 0) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    nv21[uvIndex++] = (byte) clamp(v);
                    nv21[uvIndex++] = (byte) clamp(u);
                }
            }
        }
        return new YuvBean(nv21, width, height);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
