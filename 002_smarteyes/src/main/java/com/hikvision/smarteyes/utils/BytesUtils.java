/*
 * Packs and unpacks ints, longs, floats and UTF-8 strings in fixed-layout byte buffers. Methods
 * without an htonl or 2 suffix use little-endian order, lowest byte first; the htonl and 2
 * variants use big-endian order. The recvBuf helpers copy a slice out of a receive buffer and
 * decode it. Most SendBuffer helpers encode a value and copy its first len bytes into a send
 * buffer at an offset.
 */
package com.hikvision.smarteyes.utils;

import java.io.UnsupportedEncodingException;

/**
 * 字节数组处理类
 */
public class BytesUtils {

    private static final String CharsetEncode = "utf-8";

    public static final int BYTE_SIZE_1 = 1;
    public static final int BYTE_SIZE_2 = 2;
    public static final int BYTE_SIZE_4 = 4;

    public static final int BYTE_SIZE_32 = 32;
    public static final int BYTE_SIZE_48 = 48;
    public static final int BYTE_SIZE_64 = 64;
    public static final int BYTE_SIZE_256 = 256;


    /**
     * Adds each of the first len bytes as an unsigned 0 to 255 in a long, then truncates to int:
     * {0xFF, 0x01} gives 256. A len beyond the array length throws.
     */
    public static int CheckSum(byte[] pdata, int len) {
        long sum = 0;
        for (int i = 0; i < len; i++) {
            sum += pdata[i]&0xff;
        }
        return (int)sum;
    }

    public static int oneByteToInt(byte buffer){
        return buffer & 0xff;
    }

    /**
     * Little-endian: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
     */
    public static byte[] intToByteArray(int n){
        byte[] b = new byte[4];
        b[0] = (byte) (n & 0xff);
        b[1] = (byte) (n >> 8 & 0xff);
        b[2] = (byte) (n >> 16 & 0xff);
        b[3] = (byte) (n >> 24 & 0xff);
        return b;
    }

    /**
     * Reverses an array of any length into a new array, so {1, 2, 3} becomes {3, 2, 1}; null gives
     * an empty array.
     */
    public static byte[] htonlBytes(byte[] data) {
        if (data == null) {
            return new byte[0];
        }

        final int len = data.length;
        byte[] b = new byte[len];
        for (int i=0;i<len;i++) {
            b[i] = data[len-1-i];
        }

        return b;
    }

    /**
     * Big-endian: 0x12345678 becomes {0x12, 0x34, 0x56, 0x78}.
     */
    public static byte[] htonlIntToByteArray(int n)
    {
        byte[] b = new byte[4];
        b[3] = (byte) (n & 0xff);
        b[2] = (byte) (n >> 8 & 0xff);
        b[1] = (byte) (n >> 16 & 0xff);
        b[0] = (byte) (n >> 24 & 0xff);
        return b;
    }

    public static byte[] stringToByteArray(String str) {
        byte[] result = null;

        // Null is encoded as an empty string, and the result is never null.
        if (str == null) str = "";
        try{
            result = str.getBytes(CharsetEncode);
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (result == null) result = new byte[0];
        return result;
    }

    /**
     * Returns an unsigned 16-bit value with the first byte low: {0x34, 0x12} gives 0x1234 (4660).
     * Any length other than 2 gives -1.
     */
    public static int byteArrayToShort(byte[] bArr)
    {
        if (bArr.length != 2) {
            return -1;
        }
        return ((bArr[1] & 0xff) << 8 | (bArr[0] & 0xff) << 0);
    }

    /**
     * Little-endian: {0x78, 0x56, 0x34, 0x12} gives 0x12345678. A wrong length gives -1, which
     * {0xFF, 0xFF, 0xFF, 0xFF} also yields.
     */
    public static int byteArrayToInt(byte[] bArr) {
        if (bArr.length != 4) {
            return -1;
        }
        return (bArr[3] & 0xff) << 24 | (bArr[2] & 0xff) << 16 | (bArr[1] & 0xff) << 8
                | (bArr[0] & 0xff) << 0;
    }

    /**
     * Big-endian counterpart of byteArrayToInt: {0x12, 0x34, 0x56, 0x78} gives 0x12345678.
     */
    public static int byteArrayToInt2(byte[] bArr) {
        if (bArr.length != 4) {
            return -1;
        }
        return (bArr[0] & 0xff) << 24 | (bArr[1] & 0xff) << 16 | (bArr[2] & 0xff) << 8
                | (bArr[3] & 0xff) << 0;
    }

    public static byte[] longToByteArray(long value)
    {
        byte[] b = new byte[8];

        b[0] = (byte) (value & 0xFF);
        b[1] = (byte) ((value >> 8) & 0xFF);
        b[2] = (byte) ((value >> 16) & 0xFF);
        b[3] = (byte) ((value >> 24) & 0xFF);
        b[4] = (byte) ((value >> 32) & 0xFF);
        b[5] = (byte) ((value >> 40) & 0xFF);
        b[6] = (byte) ((value >> 48) & 0xFF);
        b[7] = (byte) ((value >> 56) & 0xFF);

        return b;
    }

    public static long byteArrayToLong(byte[] bArr) {
        if (bArr.length != 8) {
            return -1;
        }

        // Each byte is widened to long before shifting, because an int shift of 32 or more wraps
        // and would lose the upper bytes.
        return (((long)bArr[7] & 0xff) << 56 | ((long)bArr[6] & 0xff) << 48 | ((long)bArr[5] & 0xff) << 40
                | ((long)bArr[4] & 0xff) << 32 | ((long)bArr[3] & 0xff) << 24 | ((long)bArr[2] & 0xff) << 16
                | ((long)bArr[1] & 0xff) << 8 | ((long)bArr[0] & 0xff) << 0);

    }

    /**
     * Decodes bytes up to the first zero byte, maxLen or the array end, whichever comes first. For
     * example, {0x41, 0x42, 0x00, 0x43} with maxLen 4 gives "AB".
     */
    public static String byteArraytoString(byte[] valArr, int maxLen) {
        String result = null;

        int index = 0;
        for (; index < valArr.length && index < maxLen; index++) {
            if (valArr[index] == 0) {
                break;
            }
        }

        byte[] arrbufval = new byte[index];
        System.arraycopy(valArr, 0, arrbufval, 0, index);

        try {
            result = new String(arrbufval, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes two lowercase hex digits per byte, each followed by a space: {0x0A, 0xFF} gives "0a
     * ff ". Null or empty input returns null.
     */
    public static String bytesToHexString(byte[] src){
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
            stringBuilder.append(" ");
        }
        return stringBuilder.toString();
    }

    /**
     * Unlike the one-argument form, each byte is preceded by a space and not zero-padded: {0x0A,
     * 0xFF} gives " a ff". The range stops at the array end.
     */
    public static String bytesToHexString(byte[] src, int offset, int len){
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = offset; i < src.length && i<offset+len; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            stringBuilder.append(" ").append(hv);
        }

        return stringBuilder.toString();
    }

    // 字节数组转换成int数据类型,按照C的机制进行反向转换
    public static int recvBufToInt(byte[] buffer, int offset, int len) {
        int varValue = 0;

        byte[] recvBuf = new byte[len];
        System.arraycopy(buffer, offset, recvBuf, 0, recvBuf.length);
        // len must be 4 or the result is -1; an offset plus len past the buffer end throws.
        varValue = byteArrayToInt(recvBuf);
        recvBuf = null;
        return varValue;
    }

    public static int recvBufToInt2(byte[] buffer, int offset, int len) {
        int varValue = 0;

        byte[] recvBuf = new byte[len];
        System.arraycopy(buffer, offset, recvBuf, 0, recvBuf.length);
        varValue = byteArrayToInt2(recvBuf);
        recvBuf = null;
        return varValue;
    }

    // 字节数组转换成short数据类型,按照C的机制进行反向转换
    public static int recvBufToShort(byte[] buffer, int offset, int len) {
        int varValue = 0;

        byte[] recvBuf = new byte[len];
        System.arraycopy(buffer, offset, recvBuf, 0, recvBuf.length);
        varValue = byteArrayToShort(recvBuf);
        recvBuf = null;
        return varValue;
    }

    public static long recvBufToLong(byte[] buffer, int offset, int len) {
        long varValue = 0;

        byte[] recvBuf = new byte[len];
        System.arraycopy(buffer, offset, recvBuf, 0, recvBuf.length);
        varValue = byteArrayToLong(recvBuf);
        recvBuf = null;
        return varValue;
    }

    public static float recvBufToFloat(byte[] buffer, int offset, int len) {
        float varValue = 0;
        int nv = recvBufToInt(buffer, offset, len);
        // Reinterprets the little-endian int bits as an IEEE 754 float. A len other than 4 yields
        // the bits of -1, which is a NaN.
        varValue = Float.intBitsToFloat(nv);

        return varValue;
    }

    public static float recvBufToFloat2(byte[] buffer, int offset, int len) {
        float varValue = 0;
        int nv = recvBufToInt2(buffer, offset, len);
        varValue = Float.intBitsToFloat(nv);

        return varValue;
    }

    public static String recvBufToString(byte[] buffer, int offset, int len) {
        String varValue = null;

        byte[] recvBuf = new byte[len];
        System.arraycopy(buffer, offset, recvBuf, 0, recvBuf.length);
        // The slice is cut at its first zero byte, so trailing zero padding is dropped.
        varValue = byteArraytoString(recvBuf, recvBuf.length);
        recvBuf = null;
        return varValue;
    }

    public static void intToSendBuffer(byte[] sendBuffer, int value, int offset, int len) {
        byte[] temp = intToByteArray(value);
        // Copies the low len bytes of the little-endian form, so len 2 writes only the two least
        // significant bytes; a len over 4 throws.
        System.arraycopy(temp, 0, sendBuffer, offset, len);
    }

    public static void floatToSendBuffer(byte[] sendBuffer, float value, int offset,
                                         int len) {
        int v = Float.floatToIntBits(value);
        byte[] temp = intToByteArray(v);
        // Writes the float's IEEE 754 bits little-endian, with the same len rule as
        // intToSendBuffer.
        System.arraycopy(temp, 0, sendBuffer, offset, len);

    }

    public static void stringToSendBuffer(byte[] sendBuffer, String value, int offset) {
        if (value == null) {
            return;
        }

        byte[] copybyte = stringToByteArray(value);
        // Writes all UTF-8 bytes with no terminator or length limit; a null value leaves the
        // buffer unchanged.
        System.arraycopy(copybyte, 0, sendBuffer, offset, copybyte.length);
    }


    public static void longToSendBuffer(byte[] sendBuffer, long value, int offset, int len) {
        byte[] temp = longToByteArray(value);
        System.arraycopy(temp, 0, sendBuffer, offset, len);
    }

    public static void htonlIntToSendBuffer(byte[] sendBuffer, int value, int offset, int len) {
        byte[] temp = htonlIntToByteArray(value);
        // Big-endian, so a len below 4 writes the most significant bytes: 0x12345678 with len 2
        // writes 0x12, 0x34.
        System.arraycopy(temp, 0, sendBuffer, offset, len);
    }
}
