/*
 * Starts and stops a live HCNetSDK preview on the caller's thread and forwards each received
 * packet to an OnFlowData listener. Callers set the login id and stream type, register the
 * listener with init, then call startRealPlay, which blocks while it retries; stopRealPlay ends
 * the preview and closes any dump file. While the save-stream system property or the debug switch
 * is on, the callback also appends each packet to a timestamped file under /sdcard/collect, either
 * raw or framed by StreamTransfor.DataBean. When saving is switched off, the open file is closed
 * and a new name is chosen for the next dump.
 */
package com.hikvision.smarteyes.smartdev.smartboard.stream;

import android.os.SystemProperties;
import android.util.Log;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;
import com.hikvision.netsdk.RealPlayCallBack;
import com.hikvision.smarteyes.utils.DebugSwitch;
import com.hikvision.smarteyes.utils.log.DFLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SdkFlowFetch {
    private static final String TAG = "SdkFlowFetch";
    private int streamType = IpcWorker.IPCLoginRun.MAIN_STREAM;
    private IpcBean ipcBean;
    private boolean saveStream;
    private boolean saveHikStream;
    private RealDataCallback realDataCallback;
    private OnFlowData mOnFlowData;

    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd_hhmmss");

    public SdkFlowFetch() {
        // Both properties are read once per instance, so later changes to them are not seen; the
        // debug switch is checked on every packet.
        saveStream = SystemProperties.getBoolean("hik.display.save_stream", false);
        saveHikStream = SystemProperties.getBoolean("hik.display.stream_hik", false);
        filePathName = getFilePathName();
    }
    /**
     * Creates the directory if it is missing and returns a file path; the file itself is opened
     * only on the first saved packet.
     */
    private String getFilePathName() {

        String dir = "/sdcard/collect/";
        File f = new File(dir);
        if (!f.exists())
            f.mkdir();
        return dir + "save_stream_" + simpleDateFormat.format(new Date());
    }
    public void init(OnFlowData onFlowData) {
        mOnFlowData = onFlowData;
    }
    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }
    public void setLoginId(int id) {
        mLoginID = id;
    }
    private int mLoginID = -1;
    private int playId;
    private volatile boolean stopRetryRealPlay = false;
    /**
     * Blocks the calling thread: retries every 500 ms until a handle is returned, stopRealPlay
     * sets the flag from another thread, or count exceeds 100. A stop that arrives just as the
     * preview succeeds is handled by stopping it again.
     */
    public void startRealPlay() {
        realDataCallback = new RealDataCallback();
        stopRetryRealPlay = false;
        NET_DVR_PREVIEWINFO previewInfo;
        previewInfo = new NET_DVR_PREVIEWINFO();
        previewInfo.lChannel = 1;
        previewInfo.dwStreamType = streamType;
        previewInfo.bBlocked = 1;
        long t = System.currentTimeMillis();

        playId = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(mLoginID, previewInfo, realDataCallback);
        DFLog.i(TAG, "startRealPlay: NET_DVR_RealPlay_V40 time coast=" + (System.currentTimeMillis() - t) +
                ", mLoginID=" + mLoginID);

        int count = 0;
        while (playId < 0 && !stopRetryRealPlay) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            playId = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(mLoginID, previewInfo, realDataCallback);
            count++;
            DFLog.i(TAG, "startRealPlay: NET_DVR_RealPlay_V40 failed. retry count = " + count);
            if (count > 100){
                DFLog.i(TAG, "startRealPlay: NET_DVR_RealPlay_V40 retry failed.preview failed.");
                break;
            }
        }

        DFLog.i(TAG, "startRealPlay: NET_DVR_RealPlay_V40 succed. playId = " + playId + ", loginID = " + mLoginID);
        if (playId >= 0 && stopRetryRealPlay) {
            boolean stop = HCNetSDK.getInstance().NET_DVR_StopRealPlay(playId);
            DFLog.i(TAG, "startRealPlay:RealPlay Stop again " + stop + "," + "playId = " + playId);
        }
    }

    public void stopRealPlay() {
        stopRetryRealPlay = true;
        if (playId >= 0 ) {
            boolean stop = HCNetSDK.getInstance().NET_DVR_StopRealPlay(playId);
            DFLog.i(TAG, "stopFetch:RealPlay Stop " + stop + "," + "playId = " + playId);
        }
        closeOutputStream();
    }

    private void closeOutputStream() {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
        }
    }

    /**
     * last_rev_t is refreshed on every packet except the first non-header packet, which only
     * clears isFirst.
     */
    boolean isFirst = true;
    long last_rev_t = System.currentTimeMillis();
    private boolean needUpdateFileName;
    private String filePathName;
    OutputStream outputStream;
    public class RealDataCallback implements RealPlayCallBack {

        /**
         * Saving runs before forwarding, and each packet is passed to the listener whether saving
         * is on or off.
         */
        public void fRealDataCallBack(final int handle, final int dataType, final byte[] data, final int len) {
            if (saveStream || DebugSwitch.getInstance().isSaveStreamMode()) {
                fileSave(dataType, data, len);
                needUpdateFileName = true;
            } else {
                // needUpdateFileName is set while saving, so the first packet after saving stops
                // closes the file and picks a fresh name.
                if (needUpdateFileName) {
                    closeOutputStream();
                    filePathName = getFilePathName();
                    needUpdateFileName = false;
                }
            }
            if (null != mOnFlowData) {

                mOnFlowData.onData(dataType, data, len);
            }
            if (dataType != HCNetSDK.NET_DVR_SYSHEAD && isFirst) {
                isFirst = false;

            } else {

                last_rev_t = System.currentTimeMillis();
            }
        }

        /**
         * Turns the preview handle into a success flag: any non-negative handle counts as success.
         */
        public void onPlayId(final int playId) {

            if (null != mOnFlowData) {
                mOnFlowData.onResult(playId >= 0);
            }

        }


    }

    /**
     * Opens the file lazily on first use; FileOutputStream without append truncates an existing
     * file. Every packet is flushed, and an IOException is only printed, so later packets are
     * still attempted.
     */
    void fileSave(int type, byte[] data, int len) {

        try {
            if (outputStream == null) {
                File file = new File(filePathName);
                if (!file.exists()) {

                    file.createNewFile();

                }
                outputStream = new FileOutputStream(file);
            }
            StreamTransfor.DataBean dataBean = new StreamTransfor.DataBean(type, data, len);
            if (saveHikStream) {
                // With raw framing, header packets are written unchanged and other packets get a
                // 4-byte big-endian length prefix.
                outputStream.write(dataBean.getData(true));
            } else {
                outputStream.write(data, 0, len);
            }

            outputStream.flush();
            Log.i(TAG, "fileSave: ");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
