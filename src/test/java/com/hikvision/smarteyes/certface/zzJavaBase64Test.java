/*
 * Compares zzJavaBase64's encoder and decoder with java.util.Base64 on 0 to 8 input bytes. Then
 * checks that 0 comes back for a short output buffer, a character outside the alphabet, and input
 * of three characters.
 */
package com.hikvision.smarteyes.certface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

public class zzJavaBase64Test {

    @Test
    public void encodeAndDecodeMatchJavaBase64() {
        // Lengths 0..8 cover both padding cases; the 0x80..0xff bytes catch sign slips.
        for (int len = 0; len <= 8; len++) {
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                // Steps of 37 give high bytes first: i = 0..3 give 0xf0, 0xcb, 0xa6 and 0x81.
                data[i] = (byte) (0xf0 - 37 * i);
            }
            String expected = Base64.getEncoder().encodeToString(data);

            // 16 bytes is room for the 12 characters that 8 input bytes encode to.
            byte[] out = new byte[16];
            int n = zzJavaBase64.JavaBase64Encode(data, len, out, out.length);
            assertEquals(expected, new String(out, 0, n, StandardCharsets.US_ASCII));

            byte[] back = new byte[16];
            // Length 0 skips decoding and leaves m at 0.
            int m = len == 0 ? 0 : zzJavaBase64.JavaBase64Decode(out, n, back);
            assertArrayEquals(data, Arrays.copyOf(back, m));
        }
    }

    @Test
    public void rejectsShortBufferAndBadInput() {
        // Four bytes encode to 8 characters, one more than the 7-byte buffer holds.
        assertEquals(0, zzJavaBase64.JavaBase64Encode(new byte[4], 4, new byte[7], 7));
        assertEquals(0, zzJavaBase64.JavaBase64Decode("QUJD*A==".getBytes(), 8, new byte[8]));
        assertEquals(0, zzJavaBase64.JavaBase64Decode("QUJ".getBytes(), 3, new byte[8]));
    }
}
