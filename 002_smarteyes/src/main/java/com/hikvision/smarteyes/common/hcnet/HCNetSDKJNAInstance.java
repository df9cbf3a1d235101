package com.hikvision.smarteyes.common.hcnet;

import com.sun.jna.Native;

/**
 * Loads the native network SDK library "hcnetsdk" through JNA once, on first use.
 */
public class HCNetSDKJNAInstance {

    private static HCNetSDKByJNA netSdk = null;

    public static synchronized HCNetSDKByJNA getInstance() {
        if (netSdk == null) {
            netSdk = Native.load("hcnetsdk", HCNetSDKByJNA.class);
        }
        return netSdk;
    }
}
