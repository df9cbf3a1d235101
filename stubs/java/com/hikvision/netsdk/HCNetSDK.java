/*
 * Stand-in for the network SDK's Java entry point (com.hikvision.netsdk.HCNetSDK), with the calls
 * the project makes. It plays one smart board with one camera channel: a login to any non-empty
 * address opens a session (user ids from 0, the lowest free one), a live view of channel 1 sends a 40-byte
 * system header and then stream packets to its callback on a thread of its own, 25 a second
 * (2500 bytes on the main stream, 1200 on the others), until StopRealPlay; a reboot is reported
 * on the exception callback; an upgrade runs two seconds from its first state query. The native
 * stand-in (stubs/native/hcnetsdk.c) shares no state with it.
 */
package com.hikvision.netsdk;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

public class HCNetSDK {
    /**
     * Data type of the stream header in RealPlayCallBack.
     */
    public static final int NET_DVR_SYSHEAD = 1;

    private static final int STREAM_DATA = 2;
    private static final int ERROR_NONE = 0;
    private static final int ERROR_NOT_INIT = 1;
    private static final int ERROR_ORDER = 2;
    private static final int ERROR_PARAMETER = 3;
    private static final int ERROR_NO_USER = 4;
    /** Exception type the board's restart is reported with. */
    private static final int EXCEPTION_REBOOT = 1;
    private static final int HEADER_SIZE = 40;
    private static final int PACKET_INTERVAL_MS = 40;
    private static final long UPGRADE_MILLIS = 2000;

    private static HCNetSDK instance;

    private boolean init;
    private int lastError = ERROR_NONE;
    private ExceptionCallBack exceptionCallBack;
    private final BitSet users = new BitSet();
    private final Map<Integer, Play> plays = new HashMap<>();
    private final Map<Integer, Long> upgradeStarts = new HashMap<>();

    public static synchronized HCNetSDK getInstance() {
        if (instance == null) {
            instance = new HCNetSDK();
        }
        return instance;
    }

    public synchronized boolean NET_DVR_Init() {
        init = true;
        lastError = ERROR_NONE;
        return true;
    }

    /**
     * Ends every session and live view.
     */
    public boolean NET_DVR_Cleanup() {
        Play[] stopped;
        synchronized (this) {
            if (!init) {
                lastError = ERROR_NOT_INIT;
                return false;
            }
            init = false;
            exceptionCallBack = null;
            users.clear();
            upgradeStarts.clear();
            stopped = plays.values().toArray(new Play[0]);
            plays.clear();
            lastError = ERROR_NONE;
        }
        for (Play play : stopped) {
            play.end();
        }
        return true;
    }

    public synchronized int NET_DVR_GetLastError() {
        return lastError;
    }

    public synchronized boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
        exceptionCallBack = callBack;
        lastError = ERROR_NONE;
        return true;
    }

    public synchronized int NET_DVR_Login_V30(String sDVRIP, int wDVRPort, String sUserName, String sPassword,
                                              NET_DVR_DEVICEINFO_V30 lpDeviceInfo) {
        if (!init) {
            lastError = ERROR_NOT_INIT;
            return -1;
        }
        if (sDVRIP == null || sDVRIP.isEmpty() || sUserName == null || sPassword == null || lpDeviceInfo == null) {
            lastError = ERROR_PARAMETER;
            return -1;
        }
        int userId = users.nextClearBit(0);
        users.set(userId);
        lpDeviceInfo.byChanNum = 1;
        lpDeviceInfo.byStartChan = 1;
        lpDeviceInfo.byIPChanNum = 0;
        lpDeviceInfo.byHighDChanNum = 0;
        lpDeviceInfo.byStartDChan = 0;
        lastError = ERROR_NONE;
        return userId;
    }

    public synchronized boolean NET_DVR_Logout_V30(int lUserID) {
        if (!session(lUserID)) {
            return false;
        }
        users.clear(lUserID);
        lastError = ERROR_NONE;
        return true;
    }

    /**
     * The board restarts: the link drops and comes back, which the exception callback is told.
     */
    public boolean NET_DVR_RebootDVR(int lUserID) {
        ExceptionCallBack callBack;
        synchronized (this) {
            if (!session(lUserID)) {
                return false;
            }
            callBack = exceptionCallBack;
        }
        if (callBack != null) {
            callBack.fExceptionCallBack(EXCEPTION_REBOOT, lUserID, -1);
        }
        return true;
    }

    public synchronized int NET_DVR_RealPlay_V40(int lUserID, NET_DVR_PREVIEWINFO lpPreviewInfo,
                                                 RealPlayCallBack fRealDataCallBack) {
        if (!session(lUserID)) {
            return -1;
        }
        if (lpPreviewInfo == null || fRealDataCallBack == null || lpPreviewInfo.lChannel != 1
                || lpPreviewInfo.dwStreamType < 0) {
            lastError = ERROR_PARAMETER;
            return -1;
        }
        int handle = 0;
        while (plays.containsKey(handle)) {
            handle++;
        }
        Play play = new Play(handle, lpPreviewInfo.lChannel, lpPreviewInfo.dwStreamType, fRealDataCallBack);
        play.setDaemon(true);
        plays.put(handle, play);
        play.start();
        lastError = ERROR_NONE;
        return handle;
    }

    /**
     * No packet reaches the callback once this returns, unless it is called from the callback.
     */
    public boolean NET_DVR_StopRealPlay(int lRealHandle) {
        Play play;
        synchronized (this) {
            if (!init) {
                lastError = ERROR_NOT_INIT;
                return false;
            }
            play = plays.remove(lRealHandle);
            if (play == null) {
                lastError = ERROR_ORDER;
                return false;
            }
            lastError = ERROR_NONE;
        }
        play.end();
        return true;
    }

    /**
     * Upgrade state: 1 done, 2 running, -1 failed. An upgrade handle from 0 runs from its first
     * query for UPGRADE_MILLIS, then is done and forgotten.
     */
    public synchronized int NET_DVR_GetUpgradeState(int lUpgradeHandle) {
        int progress = NET_DVR_GetUpgradeProgress(lUpgradeHandle);
        if (progress < 0) {
            return -1;
        }
        if (progress < 100) {
            return 2;
        }
        upgradeStarts.remove(lUpgradeHandle);
        return 1;
    }

    public synchronized int NET_DVR_GetUpgradeProgress(int lUpgradeHandle) {
        if (!init) {
            lastError = ERROR_NOT_INIT;
            return -1;
        }
        if (lUpgradeHandle < 0) {
            lastError = ERROR_PARAMETER;
            return -1;
        }
        Long start = upgradeStarts.get(lUpgradeHandle);
        if (start == null) {
            start = System.nanoTime();
            upgradeStarts.put(lUpgradeHandle, start);
        }
        lastError = ERROR_NONE;
        return (int) Math.min(100, (System.nanoTime() - start) / 1000000 * 100 / UPGRADE_MILLIS);
    }

    private boolean session(int userId) {
        if (!init) {
            lastError = ERROR_NOT_INIT;
            return false;
        }
        if (userId < 0 || !users.get(userId)) {
            lastError = ERROR_NO_USER;
            return false;
        }
        return true;
    }

    /**
     * One live view: the header, then a packet every PACKET_INTERVAL_MS, each starting with its
     * number; the header names the channel and stream type.
     */
    private static class Play extends Thread {
        private final int handle;
        private final int channel;
        private final int streamType;
        private final RealPlayCallBack callBack;
        private volatile boolean running = true;

        Play(int handle, int channel, int streamType, RealPlayCallBack callBack) {
            super("RealPlay-" + handle);
            this.handle = handle;
            this.channel = channel;
            this.streamType = streamType;
            this.callBack = callBack;
        }

        @Override
        public void run() {
            byte[] header = new byte[HEADER_SIZE];
            header[0] = (byte) channel;
            header[4] = (byte) streamType;
            callBack.fRealDataCallBack(handle, NET_DVR_SYSHEAD, header, header.length);
            int size = streamType == 0 ? 2500 : 1200;
            for (int seq = 0; running; seq++) {
                try {
                    Thread.sleep(PACKET_INTERVAL_MS);
                } catch (InterruptedException e) {
                    continue;
                }
                byte[] packet = new byte[size];
                for (int i = 4; i < size; i++) {
                    packet[i] = (byte) (seq + i);
                }
                packet[0] = (byte) (seq >> 24);
                packet[1] = (byte) (seq >> 16);
                packet[2] = (byte) (seq >> 8);
                packet[3] = (byte) seq;
                if (running) {
                    callBack.fRealDataCallBack(handle, STREAM_DATA, packet, size);
                }
            }
        }

        void end() {
            running = false;
            interrupt();
            if (this != Thread.currentThread()) {
                try {
                    join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
