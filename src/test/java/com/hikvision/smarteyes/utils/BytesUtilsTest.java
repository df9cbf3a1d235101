/*
 * Checks the byte helpers used for wire data. These cover packing ints, longs, floats and shorts
 * in little-endian and network order, round trips at fixed offsets within one buffer,
 * zero-terminated string fields, Base64, two-decimal formatting, and DebugSwitch re-reading system
 * properties on reset. Each helper is called directly. The only shared state is the DebugSwitch
 * singleton, which the last test resets twice.
 */
package com.hikvision.smarteyes.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class BytesUtilsTest {

    @Test
    public void numbersRoundTripInBothByteOrders() {
        // The value is negative as an int, so the sign bit must survive every round trip.
        // intToByteArray puts the least significant byte first, htonl puts the most significant
        // first, and htonlBytes reverses a little-endian array into network order.
        int n = 0x89abcdef;
        assertArrayEquals(new byte[]{(byte) 0xef, (byte) 0xcd, (byte) 0xab, (byte) 0x89}, BytesUtils.intToByteArray(n));
        assertEquals(n, BytesUtils.byteArrayToInt(BytesUtils.intToByteArray(n)));
        assertArrayEquals(new byte[]{(byte) 0x89, (byte) 0xab, (byte) 0xcd, (byte) 0xef}, BytesUtils.htonlIntToByteArray(n));
        assertEquals(n, BytesUtils.byteArrayToInt2(BytesUtils.htonlIntToByteArray(n)));
        assertArrayEquals(BytesUtils.htonlIntToByteArray(n), BytesUtils.htonlBytes(BytesUtils.intToByteArray(n)));
        // An array shorter than four bytes gives -1.
        assertEquals(-1, BytesUtils.byteArrayToInt(new byte[3]));

        long l = 0x8123456789abcdefL;
        assertEquals(l, BytesUtils.byteArrayToLong(BytesUtils.longToByteArray(l)));

        // Buffer layout: bytes 0-3 hold the little-endian int, 4-7 the network-order int, 8-11 the
        // float and 12-19 the long.
        byte[] buf = new byte[20];
        BytesUtils.intToSendBuffer(buf, n, 0, 4);
        BytesUtils.htonlIntToSendBuffer(buf, n, 4, 4);
        BytesUtils.floatToSendBuffer(buf, -1.5f, 8, 4);
        BytesUtils.longToSendBuffer(buf, l, 12, 8);
        assertEquals(n, BytesUtils.recvBufToInt(buf, 0, 4));
        assertEquals(n, BytesUtils.recvBufToInt2(buf, 4, 4));
        assertEquals(-1.5f, BytesUtils.recvBufToFloat(buf, 8, 4), 0f);
        assertEquals(l, BytesUtils.recvBufToLong(buf, 12, 8));
        // The low two bytes, ef then cd, read little-endian, give 0xcdef. The result stays
        // positive (52719), so no sign extension takes place.
        assertEquals(0xcdef, BytesUtils.recvBufToShort(buf, 0, 2));
        // The first four bytes are summed as unsigned values: 239 + 205 + 171 + 137 = 752.
        assertEquals(0xef + 0xcd + 0xab + 0x89, BytesUtils.CheckSum(buf, 4));
    }

    @Test
    public void stringsStopAtZeroOrMaxLen() {
        byte[] buf = new byte[16];
        // In UTF-8 each of the two CJK characters takes 3 bytes, so the string takes 8 bytes and
        // fits in the 14 bytes after offset 2. The rest of the field stays zero, which ends the
        // read.
        BytesUtils.stringToSendBuffer(buf, "人脸ab", 2);
        assertEquals("人脸ab", BytesUtils.recvBufToString(buf, 2, 14));
        // A 3-byte limit covers exactly the first character.
        assertEquals("人", BytesUtils.byteArraytoString(BytesUtils.stringToByteArray("人脸"), 3));
        assertEquals(0, BytesUtils.stringToByteArray(null).length);
    }

    @Test
    public void base64UtilMatchesJavaBase64() {
        byte[] data = {(byte) 0xfb, (byte) 0xff, 0x00, 0x41, (byte) 0x80};
        String text = Base64Util.getBase64(data);
        // The output matches the standard encoder: padded, with no line breaks. Null input is
        // handled differently in each direction: encoding gives "" and decoding gives null.
        assertEquals(Base64.getEncoder().encodeToString(data), text);
        assertArrayEquals(data, Base64Util.getFromBase64(text));
        assertEquals("", Base64Util.getBase64(null));
        assertNull(Base64Util.getFromBase64(null));
    }

    @Test
    public void formatUtilKeepsTwoDecimals() {
        // Whole numbers are padded to two decimals and longer fractions are cut to two.
        assertEquals("2.00", FormatUtil.floatDecimal_2(2f));
        assertEquals("3.14", FormatUtil.floatDecimal_2(3.14159f));
    }

    @Test
    public void debugSwitchFollowsTheSystemPropertiesOnReset() {
        SystemProperties.set("hik.display.smartface", "true");
        SystemProperties.set("hik.display.capture_stream", "true");
        // The flags change only when reset re-reads the properties.
        DebugSwitch.getInstance().reset();
        assertTrue(DebugSwitch.getInstance().isDebugMode());
        assertTrue(DebugSwitch.getInstance().isCaptureStreamMode());
        assertFalse(DebugSwitch.getInstance().isSaveStreamMode());
        SystemProperties.set("hik.display.smartface", "false");
        SystemProperties.set("hik.display.capture_stream", "false");
        DebugSwitch.getInstance().reset();
        assertFalse(DebugSwitch.getInstance().isDebugMode());
        assertFalse(DebugSwitch.getInstance().isCaptureStreamMode());
    }
}
