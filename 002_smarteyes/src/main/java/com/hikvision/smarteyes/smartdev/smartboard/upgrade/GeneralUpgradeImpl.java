/*
 * Drives a device upgrade or file upload through the HCNet SDK on one background worker thread.
 * startUpgrade queues three things in order: a login if no session id is held, a call that opens
 * an upgrade or upload handle, and a progress poll. The poll re-queues itself about every 1.1
 * seconds and reports through IUpgradeProgress. Once polling ends, the next poll queues
 * stopUpgrade, which queues logout and the worker's exit and closes the handle. The queued tasks
 * share the session id, handle, type and progress flag as fields, so they rely on the queue's
 * first-in first-out order.
 */
package com.hikvision.smarteyes.smartdev.smartboard.upgrade;

import android.support.annotation.NonNull;
import android.util.Log;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.smarteyes.common.hcnet.HCNetSDKByJNA;
import com.hikvision.smarteyes.common.hcnet.HCNetSDKJNAInstance;
import com.sun.jna.ptr.IntByReference;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 通用升级实现类，基于海康sdk
 */
public class GeneralUpgradeImpl implements IUpgradeHelper {

    private String TAG = GeneralUpgradeImpl.class.getSimpleName();

    private String errMsg = "";
    /**
     * Login session id. -1 means there is no session, which makes startUpgrade queue a login
     * first. It is set either by setlUserID or by loginDevice on the worker thread.
     */
    private int lUserID = -1;
    /**
     * Handle returned by the upgrade or upload start call. It is -1 while none is open and goes
     * back to -1 once stopUpgrade closes it.
     */
    private int handle = -1;
    private String filepath;
    private int upgradeType = 0;
    private IUpgradeProgress iUpgradeProgress;
    private UpgradeWorker upgradeWorker;
    private String devIp;
    private int port;
    private String devName;
    private String devPwd;
    /**
     * Polling continues while this is true. The completion and failure branches of updateProgress
     * clear it, as does stopProgress, and the next poll then queues stopUpgrade.
     */
    private boolean isProgress = true;
    // 仅注销自己登录的设备，setlUserID 传入的登录属于调用者
    private boolean selfLogin = false;

    public void init() {
        HCNetSDK.getInstance().NET_DVR_Init();
    }

    /**
     * 设置要升级的设备信息，ip，端口，用户名，密码等
     *
     * @param devIp
     * @param port
     * @param devName
     * @param devPwd
     */
    public void setDevInfo(String devIp, int port, String devName, String devPwd) {
        this.devIp = devIp;
        this.devName = devName;
        this.devPwd = devPwd;
        this.port = port;
    }

    /**
     * A session given here is used as is: startUpgrade skips login, and logoutDevice leaves it
     * open because selfLogin stays false.
     */
    public void setlUserID(int userID){
        lUserID = userID;
    }

    @Override
    public boolean isPkgValid(@NonNull String path) {
        // Accepts every path without inspecting the package, so with this helper UpgradeExecute
        // goes straight to startUpgrade.
        return true;
    }

    @Override
    public void startUpgrade(@NonNull String path, int type, IUpgradeProgress progress) {
        this.iUpgradeProgress = progress;
        this.filepath = path;
        this.upgradeType = type;
        // 每次升级重新开始查询进度
        isProgress = true;

        // 上次升级结束或停止后工作线程已退出，需重新创建
        if (null == upgradeWorker || !upgradeWorker.isAlive()) {
            // A thread that has finished cannot be started again, so a new worker is made when the
            // previous one exited after a stop.
            upgradeWorker = new UpgradeWorker();
            upgradeWorker.start();
        }

        // The login task is queued ahead of the start task, so the start task sees the id the
        // login produced.
        if (lUserID == -1){
            upgradeWorker.addTask(new Runnable() {
                @Override
                public void run() {
                    loginDevice();
                }
            });
        }

        upgradeWorker.addTask(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "userId: "+ lUserID);
                HCNetSDKByJNA.UPGRADE_IN_PARAM lpBuff = new HCNetSDKByJNA.UPGRADE_IN_PARAM();
                lpBuff.dwSize = lpBuff.size();
                // Type 2 goes through the file-upload call with group number 2, and any other type
                // uses the upgrade call with upgrade type 0. write() copies the field values into
                // native memory before the pointer is passed.
                if(upgradeType==2){
                    lpBuff.dwUpgradeType = 2;
                    lpBuff.dwGroupNo = 2;
                    lpBuff.write();
                    handle = HCNetSDKJNAInstance.getInstance().NET_DVR_UploadFile_V40(
                            lUserID, 19, lpBuff.getPointer(),
                            lpBuff.size(), filepath, null, 0);
                }else{
                    lpBuff.dwUpgradeType = 0;
                    lpBuff.write();
                    handle = HCNetSDKJNAInstance.getInstance().NET_DVR_Upgrade_V40(
                            lUserID, 0, filepath, lpBuff.getPointer(), lpBuff.size());
                }
                // A failed start is reported with the SDK's last error code as the message.
                if (handle == -1) {
                    Log.d(TAG, "start upgrade failed,filePath = " + filepath);
                    iUpgradeProgress.onResult(false, "" + HCNetSDK.getInstance().NET_DVR_GetLastError());
                } else {
                    Log.d(TAG, "start upgrade success");
                }
            }
        });

        upgradeWorker.addTask(new Runnable() {
            @Override
            public void run() {
                updateProgress();
            }
        });
    }

    /**
     * Runs queued tasks one at a time, first in first out, on its own thread, and sleeps 100 ms
     * whenever the queue is empty.
     */
    private class UpgradeWorker extends Thread {

        private boolean isRun = true;
        // 调用线程添加、工作线程取出，均在 task 上同步
        private Queue<Runnable> task = new ArrayDeque<>();

        @Override
        public void run() {
            while (isRun){
                Runnable run;
                synchronized (task) {
                    run = task.poll();
                }
                if (null != run) {
                    run.run();
                } else {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Tasks still queued when the loop ends are dropped, not run.
            synchronized (task) {
                task.clear();
            }
        }

        /**
         * Teardown is queued at the tail, so tasks already queued run before the logout, the
         * progress stop and the loop exit.
         */
        public void release(){
            addTask(new Runnable() {
                @Override
                public void run() {
                    logoutDevice();
                    stopProgress();
                    isRun = false;
                }
            });
        }

        public void addTask(Runnable runnable){
            synchronized (task) {
                task.offer(runnable);
            }
        }
    }


    private void loginDevice(){
        NET_DVR_DEVICEINFO_V30 devInfo = new NET_DVR_DEVICEINFO_V30();
        // A negative id means the login failed. selfLogin is set only on success, marking the
        // session as one logoutDevice may end.
        lUserID = HCNetSDK.getInstance().NET_DVR_Login_V30(devIp, port, devName, devPwd, devInfo);
        if (lUserID < 0) {// 未登录成功
            Log.e(TAG, "loginDevice: failed" + HCNetSDK.getInstance().NET_DVR_GetLastError()
                    + " ip: " + devIp + " port: " +port+"devName:"+devName);

        } else {
            // 已经登录成功
            selfLogin = true;
            Log.d(TAG, "loginDevice: success");
        }
    }

    private void logoutDevice(){
        // Resetting lUserID makes the next startUpgrade log in again.
        if (selfLogin && lUserID >= 0) {
            HCNetSDK.getInstance().NET_DVR_Logout_V30(lUserID);
            // 已注销，下次升级重新登录
            lUserID = -1;
            selfLogin = false;
        }
    }

    /**
     * 更新、上报升级进度
     */
    private void updateProgress() {
        // Once polling is stopped, this poll queues stopUpgrade instead of querying and does not
        // re-queue itself, which ends the poll chain.
        if (isProgress == false) {
            upgradeWorker.addTask(new Runnable() {
                @Override
                public void run() {
                    stopUpgrade();
                }
            });
            return;
        }
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "updateProgress: " + handle);
        int ret = -1;
        if(upgradeType!=2){
            ret = HCNetSDK.getInstance().NET_DVR_GetUpgradeState(handle);
        }else{
            IntByReference progress = new IntByReference(0);
            ret = HCNetSDKJNAInstance.getInstance().NET_DVR_GetUploadState(handle, progress);
        }
        Log.i(TAG, "updateProgress: NET_DVR_GetUploadState ret = " + ret);
        // State 1 is treated as finished, 2 as in progress, and anything else as failure.
        if (ret == 1) {
            if(upgradeType==2){
                // 上传完成后模拟进度到100
                int i = 0;
                // After an upload (type 2) finishes, progress is reported as 1 through 100 in 500
                // ms steps, about 50 seconds, before the success result.
                while (true) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    i++;
                    iUpgradeProgress.onProgress(i);
                    if (i >= 100) {
                        break;
                    }
                    Log.i(TAG, "updateProgress: type = " + upgradeType + ",progress = " + i);
                }
                iUpgradeProgress.onResult(true, null);
                isProgress = false;
            }else{
                iUpgradeProgress.onResult(true, null);
                isProgress = false;
            }
        } else if (ret == 2) {
            // For uploads, the percentage comes from the out parameter of a second upload-state
            // query.
            int progress = 0;
            if(upgradeType!=2){
                progress =  HCNetSDK.getInstance().NET_DVR_GetUpgradeProgress(handle);
            }else{
                IntByReference inByRef = new IntByReference(0);
                HCNetSDKJNAInstance.getInstance().NET_DVR_GetUploadState(handle, inByRef);
                progress = inByRef.getValue();
            }
            Log.i(TAG, "updateProgress: NET_DVR_GetUploadState ret = " + progress);
            iUpgradeProgress.onProgress(progress);
        } else {
            isProgress = false;
            // The failure message is the state value itself, not the SDK error code, which is only
            // logged.
            iUpgradeProgress.onResult(false, "" + ret);
            ret = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError();
            Log.i(TAG, "updateProgress: upgrade failed,err = " + ret);
        }
        // Re-queued even after success or failure; that next run sees isProgress false and queues
        // stopUpgrade.
        upgradeWorker.addTask(new Runnable() {
            @Override
            public void run() {
                updateProgress();
            }
        });
    }

    private void stopProgress(){
        isProgress = false;
    }

    @Override
    public boolean stopUpgrade() {
        // Queues the worker's teardown before closing the handle. When this is called from a
        // worker task, the close happens before the queued logout runs.
        upgradeWorker.release();
        if (handle != -1) {
            Log.d(TAG, "stopUpgrade: ");
            HCNetSDKJNAInstance.getInstance().NET_DVR_UploadClose(handle);
            // Cleared so a repeated stop does not close the same handle twice.
            handle = -1;
        }
        return true;
    }

    @Override
    public String errMsg() {
        return errMsg;
    }

    @Override
    public int getType(){
        return upgradeType;
    }
}
