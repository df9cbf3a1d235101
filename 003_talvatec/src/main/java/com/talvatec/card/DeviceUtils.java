/*
 * Static pass-throughs to the device system APIs for silent install, the electric lock and
 * switching adb debugging; each result comes back from InfoUtilApi or InfoSystemApi unchanged.
 */
package com.talvatec.card;

import com.hikvision.dmb.system.InfoSystemApi;
import com.hikvision.dmb.util.InfoUtilApi;

public class DeviceUtils {

    /**
     * 静默安装
     */
    public static int silentInstallation(String path) {
        return InfoUtilApi.silentInstallation(path);
    }

    public static int setElectricLock(int value, boolean isOpen) {
        return InfoUtilApi.setElectricLock(value, isOpen);
    }

    public static boolean getElectricLock(int value) {
        return InfoUtilApi.getElectricLock(value);
    }

    /**
     * 打开adb调试模式
     */
    public static void openAdb() {
        InfoSystemApi.openAdb();
    }

    /**
     * 关闭adb调试模式
     */
    public static void closeAdb() {
        InfoSystemApi.closeAdb();
    }

}
