/*
 * Stand-in for the network SDK's Java entry point (com.hikvision.netsdk.HCNetSDK), with the calls
 * the project makes. It keeps the SDK's init state and last error; no device can be reached
 * through it yet, so login fails with a connect error and every call that needs a session fails
 * with the SDK's error codes.
 */
package com.hikvision.netsdk;

public class HCNetSDK {
    /**
     * Data type of the stream header in RealPlayCallBack.
     */
    public static final int NET_DVR_SYSHEAD = 1;

    private static final int NET_DVR_NOERROR = 0;
    private static final int NET_DVR_NOINIT = 3;
    private static final int NET_DVR_NETWORK_FAIL_CONNECT = 7;
    private static final int NET_DVR_PARAMETER_ERROR = 17;
    private static final int NET_DVR_USERNOTEXIST = 47;

    private static HCNetSDK instance;

    private boolean init;
    private int lastError = NET_DVR_NOERROR;
    private ExceptionCallBack exceptionCallBack;

    public static synchronized HCNetSDK getInstance() {
        if (instance == null) {
            instance = new HCNetSDK();
        }
        return instance;
    }

    public synchronized boolean NET_DVR_Init() {
        init = true;
        lastError = NET_DVR_NOERROR;
        return true;
    }

    public synchronized boolean NET_DVR_Cleanup() {
        if (!init) {
            lastError = NET_DVR_NOINIT;
            return false;
        }
        init = false;
        exceptionCallBack = null;
        lastError = NET_DVR_NOERROR;
        return true;
    }

    public synchronized int NET_DVR_GetLastError() {
        return lastError;
    }

    public synchronized boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
        exceptionCallBack = callBack;
        lastError = NET_DVR_NOERROR;
        return true;
    }

    public synchronized int NET_DVR_Login_V30(String sDVRIP, int wDVRPort, String sUserName, String sPassword,
                                              NET_DVR_DEVICEINFO_V30 lpDeviceInfo) {
        if (!init) {
            lastError = NET_DVR_NOINIT;
            return -1;
        }
        if (sDVRIP == null || sUserName == null || sPassword == null || lpDeviceInfo == null) {
            lastError = NET_DVR_PARAMETER_ERROR;
            return -1;
        }
        lastError = NET_DVR_NETWORK_FAIL_CONNECT;
        return -1;
    }

    public synchronized boolean NET_DVR_Logout_V30(int lUserID) {
        return noSession();
    }

    public synchronized boolean NET_DVR_RebootDVR(int lUserID) {
        return noSession();
    }

    public synchronized int NET_DVR_RealPlay_V40(int lUserID, NET_DVR_PREVIEWINFO lpPreviewInfo,
                                                 RealPlayCallBack fRealDataCallBack) {
        noSession();
        return -1;
    }

    public synchronized boolean NET_DVR_StopRealPlay(int lRealHandle) {
        return noSession();
    }

    /**
     * Upgrade state: 1 done, 2 running, -1 failed; without a session there is no upgrade.
     */
    public synchronized int NET_DVR_GetUpgradeState(int lUpgradeHandle) {
        noSession();
        return -1;
    }

    public synchronized int NET_DVR_GetUpgradeProgress(int lUpgradeHandle) {
        noSession();
        return -1;
    }

    private boolean noSession() {
        lastError = init ? NET_DVR_USERNOTEXIST : NET_DVR_NOINIT;
        return false;
    }
}
