/*
 * Converts between byte arrays and Base64 text using Android's Base64 with NO_WRAP, so encoded
 * output has no line breaks.
 */
package com.hikvision.smarteyes.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 进行base64编码
 */

public class Base64Util {

    private static final String AES_CODE = "0123456789ABCDEF";

    public static String getBase64(byte[] bytes) {

        // Null input yields an empty string.
        String returnStr = "";
        if (bytes != null) {
            try {
                returnStr = new String(Base64.encode(bytes, Base64.NO_WRAP),
                        "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return returnStr;
    }

    public static byte[] getFromBase64(String str) {

        byte[] buffer = null;
        if (str != null) {
            // Null input returns null; text that is not valid Base64 makes Android's decoder throw
            // IllegalArgumentException.
            buffer = Base64.decode(str, Base64.NO_WRAP);

        }

        return buffer;

    }
}
