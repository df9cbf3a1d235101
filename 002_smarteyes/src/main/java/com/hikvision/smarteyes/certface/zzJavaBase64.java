/*
 * Encodes and decodes Base64 using the standard alphabet and "=" padding, working on
 * caller-supplied byte arrays. Each method returns the number of bytes written, with 0 signalling
 * failure. The encoder checks outputbufsize before writing, while the decoder writes up to its
 * returned length into pOutput without checking the array's size.
 */
package com.hikvision.smarteyes.certface;

public class zzJavaBase64 {
    /**
     * Base64编码
     *
     * @param pInput        输入数据
     * @param inputLen      输入数据长度
     * @param pOutput       输出数据
     * @param outputbufsize 输出数据缓冲大小
     * @return 实际输出数据长度
     */
    public static int JavaBase64Encode(byte[] pInput, int inputLen, byte[] pOutput,
                                       int outputbufsize) {
        int i, j;
        long ltmp;
        int currentin = 0;
        int currentin2 = 0;
        int currentin3 = 0;
        String codebuffer = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        byte[] encodingTable = codebuffer.getBytes();
        int modulus;
        int datalen;
        int outlen;
        int encodedatalen;

        // Every started group of 3 input bytes yields 4 characters. For example, 5 bytes give
        // outlen 8, modulus 2, datalen 3 and encodedatalen 4. Empty input gives outlen 0, so the
        // method returns 0, the same value as for a too-small buffer.
        outlen = (inputLen + 2) / 3 * 4;
        modulus = inputLen % 3;
        datalen = inputLen - modulus;
        encodedatalen = (datalen * 4) / 3;
        if (outputbufsize < outlen) {
            return (0);
        }

        //先处理末尾不足3个字节的部分，将其编码后用“=”补齐为4个字符
        switch (modulus) {
            // One leftover byte fills the top 8 of 24 bits, giving two characters plus two "="
            // (0x3d). For "M" (0x4D), ltmp is 0x4D0000, bits 18-23 are 19 and bits 12-17 are 16,
            // which yields "TQ==".
            case 1:
                i = inputLen - 1;
                j = outlen - 4;

                // inputLen is reused as a read cursor from here on; the original length survives
                // only through outlen and datalen.
                inputLen = i;
                currentin = pInput[inputLen];

                // Java bytes are signed, so negative values are moved into 0..255 before being
                // placed in ltmp.
                if (currentin < 0)
                    currentin += 256;
                ltmp = (long) currentin << 16;

                pOutput[j] = encodingTable[(int) ((ltmp >> 18) & 0x3F)];
                pOutput[j + 1] = encodingTable[(int) ((ltmp >> 12) & 0x3F)];
                pOutput[j + 2] = 0x3d;
                pOutput[j + 3] = 0x3d;
                break;
            case 2:

                i = inputLen - 2;
                j = outlen - 4;

                inputLen = i;
                currentin2 = pInput[inputLen + 1];
                if (currentin2 < 0)
                    currentin2 += 256;
                ltmp = (long) pInput[inputLen] << 16;
                ltmp = ltmp | ((long) currentin2 << 8);

                pOutput[j] = encodingTable[(int) ((ltmp >> 18) & 0x3F)];
                pOutput[j + 1] = encodingTable[(int) ((ltmp >> 12) & 0x3F)];
                pOutput[j + 2] = encodingTable[(int) ((ltmp >> 6) & 0x3F)];
                pOutput[j + 3] = 0x3d;
                break;
            default:
                break;
        }

        // Full groups are encoded from the last one backwards. Each group writes 4 characters,
        // ending just before the padded tail written above.
        i = datalen - 3;
        j = encodedatalen - 4;

        while (i >= 0) {
            inputLen = i;
            currentin = pInput[inputLen];
            currentin2 = pInput[inputLen + 1];
            currentin3 = pInput[inputLen + 2];

            if (currentin < 0)
                currentin += 256;
            if (currentin2 < 0)
                currentin2 += 256;
            if (currentin3 < 0)
                currentin3 += 256;

            //每3个字节(24位)编码为4个Base64字符(每个6位)
            ltmp = (long) currentin << 16;
            ltmp = ltmp | ((long) currentin2 << 8);
            ltmp = ltmp | (long) currentin3;
            pOutput[j] = encodingTable[(int) ((ltmp >> 18) & 0x3F)];
            pOutput[j + 1] = encodingTable[(int) ((ltmp >> 12) & 0x3F)];
            pOutput[j + 2] = encodingTable[(int) ((ltmp >> 6) & 0x3F)];
            pOutput[j + 3] = encodingTable[(int) (ltmp & 0x3F)];
            i -= 3;
            j -= 4;
        }

        return (outlen);
    }

    /**
     * Base64解码
     *
     * @param pInput   输入数据
     * @param inputLen 输入数据长度
     * @param pOutput  输出数据
     * @return 实际输出数据长度
     */
    static int JavaBase64Decode(byte[] pInput, int inputLen, byte[] pOutput) {
        int i, j;
        // 0xff marks characters outside the alphabet; it cannot clash with a real entry, which
        // always lies in 0..63.
        char np = 0xff;
        char ctmp;
        char[] decodingTable = new char[256];
        long ltmp;
        int padnum;
        int outlen;
        int datalen;


        for (i = 0; i < 256; i++) {
            decodingTable[i] = np;
        }
        // Builds the standard order: 'A'-'Z' map to 0-25, 'a'-'z' to 26-51, '0'-'9' to 52-61, '+'
        // to 62 and '/' to 63.
        for (i = 0x41; i <= 0x5a; i++) {
            decodingTable[i] = (char) (i - 0x41);
        }
        for (i = 0x61; i <= 0x7A; i++) {
            decodingTable[i] = (char) (i - 0x061 + 0X01A);
        }
        for (i = 0x30; i <= 0x39; i++) {
            decodingTable[i] = (char) (i - 0x30 + 0X34);
        }
        decodingTable[0x2B] = 0x3E;
        decodingTable[0x2F] = 0x3F;

        // The length must be a non-zero multiple of 4; otherwise nothing is decoded and 0 is
        // returned. Any character outside the table also returns 0, possibly after part of pOutput
        // has been written.
        if (inputLen == 0 || (inputLen % 4) != 0) {
            return 0;
        }

        // Padding is judged from the last two characters only. An "=" in the second-to-last place
        // counts as 2 whatever the last character is.
        if (pInput[inputLen - 2] == '=') {
            padnum = 2;
        } else if (pInput[inputLen - 1] == '=') {
            padnum = 1;
        } else {
            padnum = 0;
        }
        // For "TQ==", inputLen 4 and padnum 2 give outlen 1 and datalen (2 / 4) * 3 = 0, so the
        // main loop is skipped and the switch decodes the group. Without padding, datalen equals
        // outlen and covers every group.
        outlen = (inputLen / 4) * 3 - padnum;
        datalen = ((inputLen - padnum) / 4) * 3;

        i = 0;
        j = 0;
        while (i < datalen) {
            ltmp = 0;
            for (int m = j; m < j + 4; m++) {
                // Masking with 0xff turns the signed byte into a table index in 0..255.
                ctmp = decodingTable[pInput[m] & 0xff];
                if (ctmp == np) {
                    return 0;
                }
                ltmp = (ltmp << 6) | ctmp;
            }

            pOutput[i] = (byte) ((ltmp >> 16) & 0xffL);
            pOutput[i + 1] = (byte) ((ltmp >> 8) & 0xffL);
            pOutput[i + 2] = (byte) ((ltmp) & 0xffL);
            i += 3;
            j += 4;
        }

        switch (padnum) {
            // Three real characters carry 18 bits. Shifting by 6 aligns them to 24 bits, so the
            // top two bytes are the data.
            case 1:
                ltmp = 0;
                for (int m = inputLen - 4; m < inputLen - 1; m++) {
                    ctmp = decodingTable[pInput[m] & 0xff];
                    if (ctmp == np) {
                        return 0;
                    }
                    ltmp = (ltmp << 6) | ctmp;
                }
                ltmp <<= 6;
                pOutput[outlen - 2] = (byte) ((ltmp >> 16) & 0xffL);
                pOutput[outlen - 1] = (byte) ((ltmp >> 8) & 0xffL);
                break;
            // Two characters carry 12 bits, and after the shift the top byte is the single data
            // byte. For example, "TQ" gives 19 << 6 | 16 = 1232, which shifts to 0x4D0000 and
            // outputs 0x4D.
            case 2:
                ltmp = 0;
                for (int m = inputLen - 4; m < inputLen - 2; m++) {
                    ctmp = decodingTable[pInput[m] & 0xff];
                    if (ctmp == np) {
                        return 0;
                    }
                    ltmp = (ltmp << 6) | ctmp;
                }
                ltmp <<= 12;
                pOutput[outlen - 1] = (byte) ((ltmp >> 16) & 0xffL);
                break;
            default:
                break;
        }

        return (outlen);
    }

}
