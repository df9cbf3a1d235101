/*
 * Checks YuvUtil's NV21 handling on frames small enough to work out by hand: compressYuv
 * downscaling with an optional horizontal mirror, and bitmapToNV21 converting an ARGB bitmap while
 * trimming odd sizes to even.
 */
package com.hikvision.smarteyes.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YuvUtilTest {

    /** 8x4 NV21 frame: luma 10 * row + column, V 100 + column block, U 200 + row block. */
    private static byte[] frame() {
        // 8 * 4 * 3 / 2 = 48 bytes: 32 luma bytes, then 16 chroma bytes holding a V,U pair for
        // each 2x2 block, 4 blocks a row over 2 rows, with V first as NV21 requires.
        byte[] data = new byte[8 * 4 * 3 / 2];
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 8; x++) {
                data[y * 8 + x] = (byte) (10 * y + x);
            }
        }
        for (int by = 0; by < 2; by++) {
            for (int bx = 0; bx < 4; bx++) {
                data[32 + by * 8 + bx * 2] = (byte) (100 + bx);
                data[32 + by * 8 + bx * 2 + 1] = (byte) (200 + by);
            }
        }
        return data;
    }

    @Test
    public void compressYuvScalesAndMirrors() {
        YuvUtil.YuvBean src = new YuvUtil.YuvBean(frame(), 8, 4);

        // Halving 8x4 to 4x2 keeps every second pixel of every second row. Row 0 gives 0, 2, 4, 6;
        // row 2 gives 20, 22, 24, 26. The chroma pairs come from blocks 0 and 2 of block row 0:
        // V100,U200 and V102,U200.
        YuvUtil.YuvBean out = YuvUtil.compressYuv(src, 4, 2, false);
        assertEquals(4, out.width);
        assertEquals(2, out.height);
        assertArrayEquals(new byte[]{0, 2, 4, 6, 20, 22, 24, 26, 100, (byte) 200, 102, (byte) 200}, out.data);

        YuvUtil.YuvBean turned = YuvUtil.compressYuv(src, 4, 2, true);
        // Mirroring reverses each luma row and the order of the chroma pairs, but keeps V before U
        // within each pair.
        assertArrayEquals(new byte[]{6, 4, 2, 0, 26, 24, 22, 20, 102, (byte) 200, 100, (byte) 200}, turned.data);

        // A larger 1280x720 frame scaled to 720x404 gives 720 * 404 * 1.5 = 436320 bytes.
        assertEquals(720 * 404 * 3 / 2,
                YuvUtil.compressYuv(new YuvUtil.YuvBean(new byte[1280 * 720 * 3 / 2], 1280, 720), 720, 404, true).data.length);
    }

    @Test
    public void bitmapToNV21ConvertsAndDropsOddEdge() {
        // A 5x3 bitmap has an odd width and height, so the output is cut to 4x2. The red 2x2 block
        // fills the first chroma block and white fills the second.
        Bitmap bitmap = Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 2; x++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }

        YuvUtil.YuvBean nv21 = YuvUtil.bitmapToNV21(bitmap);

        assertEquals(4, nv21.width);
        assertEquals(2, nv21.height);
        // BT.601: red is Y 82, V 240, U 90; white is Y 235 with neutral chroma.
        assertArrayEquals(new byte[]{82, 82, (byte) 235, (byte) 235, 82, 82, (byte) 235, (byte) 235,
                (byte) 240, 90, (byte) 128, (byte) 128}, nv21.data);
    }
}
