package com.hikvision.dmb;

/**
 * Build time of this library, reported as the jar's and as the SDK's (InfoManager.getSdkVersion).
 */
public class JarVersion {
    private static final String BUILD_TIME = "2026-08-01";

    public static String getJarBuildTime() {
        return BUILD_TIME;
    }

    public String getSdkBuildTime() {
        return BUILD_TIME;
    }
}
