/*
 * Stand-in for the card reader library's photo helper (com.zkteco.android.IDReader.IDPhotoHelper):
 * turns the decoded 102 x 126 BGR photo, rows top to bottom, into a Bitmap.
 */
package com.zkteco.android.IDReader;

import android.graphics.Bitmap;

public class IDPhotoHelper {

    /**
     * Null when the buffer is shorter than one photo.
     */
    public static Bitmap Bgr2Bitmap(byte[] bgrbuf) {
        if (bgrbuf == null || bgrbuf.length < WLTService.IMG_LENGTH) {
            return null;
        }
        int[] colors = new int[WLTService.IMG_WIDTH * WLTService.IMG_HEIGHT];
        for (int i = 0; i < colors.length; i++) {
            int b = bgrbuf[i * 3] & 0xff;
            int g = bgrbuf[i * 3 + 1] & 0xff;
            int r = bgrbuf[i * 3 + 2] & 0xff;
            colors[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        return Bitmap.createBitmap(colors, WLTService.IMG_WIDTH, WLTService.IMG_HEIGHT, Bitmap.Config.ARGB_8888);
    }
}
