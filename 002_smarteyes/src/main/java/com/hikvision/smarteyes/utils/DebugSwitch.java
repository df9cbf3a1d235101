/*
 * Holds debug and stream-capture flags and a debug level in static volatile fields read from
 * Android system properties, shared through a lazily created singleton. Creation reads only the
 * debug flag and the level, while reset rereads all four properties.
 */
package com.hikvision.smarteyes.utils;

import android.os.SystemProperties;

/**
 * DebugSwitch实现调试开关及调试等级的管理，包括抓流
 *
 */
public class DebugSwitch {

    private String TAG = getClass().getSimpleName();

    private static volatile boolean isDebugMode = false;

    private static volatile boolean saveStreamMode = false;
    private static volatile boolean captureStreamMode = false;

    private final static String DEBUG_KEY ="hik.display.smartface";

    private final static String SAVE_STREAN_KEY = "hik.display.save_stream";
    private final static String CAPTURE_STREAN_KEY = "hik.display.capture_stream";

    private final static String DEBUG_LEVEL = "hik.display.smartface.level";

    private static DebugSwitch sDebugSwitch = null;

    private final static int DebugLevel_E = 0;
    private final static int DebugLevel_I = 1;
    private final static int DebugLevel_D = 2;
    private final static int DebugLevel_V = 3;
    private static volatile int debugLevel = DebugLevel_I;

    private DebugSwitch(){
        // The OR keeps debug mode on if it was already true.
        isDebugMode = SystemProperties.getBoolean(DEBUG_KEY, false) || isDebugMode;
    }

    public static synchronized DebugSwitch getInstance() {
        if (sDebugSwitch == null) {
            sDebugSwitch = new DebugSwitch();

            // The level is read once, when the singleton is first created.
            debugLevel = SystemProperties.getInt(DEBUG_LEVEL, DebugLevel_I);
        }

        return sDebugSwitch;
    }

    /**
     * Unlike the constructor, this overwrites debug mode, so a false property turns it off. The
     * two stream flags are loaded only here and stay false until reset runs.
     */
    public void reset() {
        isDebugMode = SystemProperties.getBoolean(DEBUG_KEY, false);
        saveStreamMode = SystemProperties.getBoolean(SAVE_STREAN_KEY, false);
        captureStreamMode = SystemProperties.getBoolean(CAPTURE_STREAN_KEY, false);

        debugLevel = SystemProperties.getInt(DEBUG_LEVEL, DebugLevel_I);
    }

    public boolean isDebugMode() {
        return isDebugMode;
    }

    public boolean isSaveStreamMode() {
        return saveStreamMode;
    }

    public boolean isCaptureStreamMode() {
        return captureStreamMode;
    }
}
