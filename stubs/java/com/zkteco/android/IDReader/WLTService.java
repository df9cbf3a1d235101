/*
 * Stand-in for the card reader library's photo decoder (com.zkteco.android.IDReader.WLTService).
 * The card photo's WLT format is proprietary, so this plain stand-in does not decode it: it checks
 * the sizes and spreads the 1024 photo bytes over the 102 x 126 BGR output, so the photo still
 * follows from the card data.
 */
package com.zkteco.android.IDReader;

public class WLTService {
    static final int IMG_WIDTH = 102;
    static final int IMG_HEIGHT = 126;
    static final int IMG_LENGTH = IMG_WIDTH * IMG_HEIGHT * 3;
    private static final int WLT_LENGTH = 1024;

    public WLTService() {
    }

    /**
     * Returns 1 when bgrOut was filled, -1 for a photo of the wrong size or a short output buffer.
     */
    public static int wlt2Bmp(byte[] wlt, byte[] bgrOut) {
        if (wlt == null || wlt.length != WLT_LENGTH || bgrOut == null || bgrOut.length < IMG_LENGTH) {
            return -1;
        }
        for (int i = 0; i < IMG_LENGTH; i++) {
            bgrOut[i] = wlt[i % WLT_LENGTH];
        }
        return 1;
    }
}
