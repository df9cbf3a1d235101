/*
 * Keeps one IPCLoginRun per work id and runs each one's queued jobs (login, start preview, stop,
 * logout) against HCNetSDK on a single shared executor thread, so jobs for a device run in the
 * order they were queued. getIPC creates or reuses a runner and submits it to the executor. The
 * runner polls its bounded queue until a queued job clears isRun, then drops its listener and
 * device and removes itself from mWorkList. Because the pool has one thread, a runner that never
 * receives a stop job keeps any runner submitted after it from starting. Queue loginAynsc before
 * playAsync, because the preview job reads the login id that the login job writes.
 */
package com.hikvision.smarteyes.smartdev.smartboard.stream;

import android.util.Log;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;
import com.hikvision.smarteyes.smartdev.FaceSdk;
import com.hikvision.smarteyes.smartdev.smartboard.manager.HiBoardMgr;
import com.hikvision.smarteyes.utils.log.DFLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class IpcWorker {
    private static final String TAG = "IpcWorker";
    /**
     * loginSEQ goes from IDLE to LOGING in loginAynsc and to LOGOUT in logoutAynsc; LOGOUT keeps a
     * login job that is still queued or running from calling the listener.
     */
    private static final int LoginSEQ_IDLE = 0x0;//空闲
    private static final int LoginSEQ_LOGING = 0x1;//登录中
    private static final int LoginSEQ_LOGOUT = 0x2;//注销
    private static volatile IpcWorker mWoker;
    /**
     * Runners keyed by work id, guarded by locking on the map itself; a runner removes its own
     * entry when its loop ends.
     */
    private HashMap<Integer, IPCLoginRun> mWorkList = new HashMap<>();
    private static AtomicInteger mWorkID = new AtomicInteger(0);

    public static synchronized IpcWorker getInstance() {

        if (null == mWoker) {
            synchronized (IpcWorker.class) {
                if (null == mWoker) {
                    mWoker = new IpcWorker();
                }
            }
        }
        return mWoker;
    }

    /**
     * Returns the counter and then increments it; once it reaches Integer.MAX_VALUE it restarts at
     * 0, so after MAX_VALUE-1 is handed out the next id is 0.
     */
    public int getID() {
        if (mWorkID.get() >= Integer.MAX_VALUE) {
            mWorkID.set(0);
        }
        return mWorkID.getAndIncrement();

    }

    /**
     * Returns the runner for workid, creating and storing one if absent, and in both cases submits
     * it to the executor again.
     */
    public IPCLoginRun getIPC(int workid) {

        IPCLoginRun ipcLoginRun;

        Log.i("TAG", "work id " + workid);
        synchronized (mWorkList) {
            ipcLoginRun = mWorkList.get(workid);
            if (null == ipcLoginRun) {
                Log.d(TAG, "add new WorkID :" + workid);
                // The runner keeps only a weak reference to this singleton, which it uses to
                // remove itself from the map.
                ipcLoginRun = new IPCLoginRun(workid, mWoker);
                mWorkList.put(workid, ipcLoginRun);
                if (mWorkList.containsKey(workid)) {
                    Log.d(TAG, "add success :" + workid);
                }
            }
            mExecutor.execute(ipcLoginRun);
            Log.d(TAG, "run size:" + mWorkList.size());

        }
        return ipcLoginRun;
    }

    private void removeWorkID(int id) {
        synchronized (mWorkList) {
            if (mWorkList.containsKey(id)) {
                mWorkList.remove(id);
                Log.d(TAG, "remove WorkID :" + id);
            }
        }
    }

    /**
     * A single thread, so runners execute one at a time in submission order, each occupying the
     * thread until its loop ends.
     */
    private final Executor mExecutor = Executors.newFixedThreadPool(1);


    /**
     * Per-device job runner: public methods only enqueue jobs or set flags, and run() executes the
     * jobs on the executor thread.
     */
    public static class IPCLoginRun implements Runnable {

        private final String TAG = "IPCLoginRun";
        public static final int MAIN_STREAM = 0;
        public static final int SUB_STREAM = 1;
        /**
         * WAIT_TIMEOUT bounds how long addTask waits for queue space; POOL_TIMEOUT makes an idle
         * loop re-check isRun at least every 300 ms.
         */
        private static final int WAIT_TIMEOUT = 500;
        private static final int POOL_TIMEOUT = 300;

        /**
         * A negative value means not logged in; written by the login job or setLoginId, read by
         * the preview and logout jobs.
         */
        private int mLoginID = -1;
        private int workID = -1;
        private WeakReference<IpcWorker> mWorker;
        private int loginSEQ = LoginSEQ_IDLE;

        public IPCLoginRun setStreamType(int mStreamType) {
            this.mStreamType = mStreamType;
            return this;
        }

        private int mStreamType = MAIN_STREAM;
        private boolean isRun = true;
        /**
         * Holds at most 6 jobs; if the queue stays full for 500 ms, offer returns false and
         * addTask does not queue the job.
         */
        private ArrayBlockingQueue<Runnable> mTasks = new ArrayBlockingQueue<>(6);
        private IpcBean mIPC;
        private onLoginListener mListener;


        public IPCLoginRun(int workID, IpcWorker worker) {
            this.workID = workID;
            mWorker = new WeakReference<>(worker);
        }

        @Override
        public void run() {
            while (isRun) {
                try {
                    Runnable runnable = mTasks.poll(POOL_TIMEOUT, TimeUnit.MILLISECONDS);
                    if (null != runnable) {
                        runnable.run();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Runs after a job has cleared isRun: queued jobs are discarded and the runner leaves
            // the worker's map.
            mTasks.clear();
            mListener = null;
            mIPC = null;
            if (mWorker != null && mWorker.get() != null) {
                mWorker.get().removeWorkID(workID);
            }
            DFLog.i(TAG, "end login task : " + workID);
        }

        /**
         * True when there is no login id, or no stored device, or the stored device differs from
         * ipc by equals; false when logged in and ipc is null.
         */
        public boolean needRelogin(IpcBean ipc) {
            if (mLoginID < 0) {
                Log.d(TAG, "mLoginID " + mLoginID);
                return true;
            } else {
                if (ipc == null) {
                    return false;
                }
                if (null != mIPC) {
                    Log.d(TAG, "mIPC is :" + ipc.equals(mIPC));
                    return !ipc.equals(mIPC);
                } else {
                    return true;
                }
            }

        }

        /**
         * Stores the device and listener and sets LOGING on the caller's thread, then queues the
         * blocking SDK login. On success the result code is the login id; on failure it is the SDK
         * error code.
         */
        public void loginAynsc(final IpcBean ipc, onLoginListener listener) {
            mIPC = ipc;
            mListener = listener;
            loginSEQ = LoginSEQ_LOGING;
            addTask(new Runnable() {
                @Override
                public void run() {
                    NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
                    DFLog.i(TAG, "login:" + ipc.getIpAddress());
                    IPCLoginResult result = new IPCLoginResult();
                    mLoginID = HCNetSDK.getInstance().NET_DVR_Login_V30(ipc.getIpAddress(),
                            ipc.getPortNo(), ipc.getUserName(), ipc.getPassWord(), m_oNetDvrDeviceInfoV30);
                    DFLog.i(TAG, "loginAynsc " + mLoginID + " " + IPCLoginRun.this.toString());
                    if (mLoginID < 0) {
                        int errCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                        Log.i(TAG, ipc.getIpAddress() + "login failed :" + errCode);

                        // A logout requested since this login was queued suppresses the callback.
                        if (loginSEQ != LoginSEQ_LOGOUT) {

                            result.setSuccess(false);
                            result.setResultCode(errCode);
                            mListener.onResult(result);
                        }
                    } else {
                        result.setSuccess(true);
                        result.setResultCode(mLoginID);
                        result.setM_iStartChan(0);
                        result.setM_iChanNum(0);
                        result.setM_iChanType(0);
                        // Analog channels take priority (type 1); otherwise IP channels are
                        // counted from a low and a high byte, e.g. byIPChanNum 4 and
                        // byHighDChanNum 1 give 4 + 256 = 260 (type 0).
                        if (m_oNetDvrDeviceInfoV30.byChanNum > 0) {
                            result.setM_iStartChan(m_oNetDvrDeviceInfoV30.byStartChan);
                            result.setM_iChanNum(m_oNetDvrDeviceInfoV30.byChanNum);
                            result.setM_iChanType(1);
                        } else if (m_oNetDvrDeviceInfoV30.byIPChanNum > 0) {
                            result.setM_iStartChan(m_oNetDvrDeviceInfoV30.byStartDChan);
                            result.setM_iChanNum(m_oNetDvrDeviceInfoV30.byIPChanNum + m_oNetDvrDeviceInfoV30.byHighDChanNum * 256);
                            result.setM_iChanType(0);

                        }
                        DFLog.i(TAG, ipc.getIpAddress() + "login success :" + mLoginID + "seq:" + loginSEQ);
                        if (loginSEQ != LoginSEQ_LOGOUT) {
                            mListener.onResult(result);
                        }

                    }
                }
            });

        }

        /**
         * Preview handle from the last start attempt, read later by the stop job.
         */
        private int playId;

        /**
         * Volatile because stopAynsc sets it on the caller's thread while the preview job may be
         * retrying on the worker thread.
         */
        private volatile boolean stopRetryRealPlay = false;

        public void playAsync(final SdkFlowFetch.RealDataCallback callBack) {
            addTask(new Runnable() {
                @Override
                public void run() {
                    if (stopRetryRealPlay) {
                        DFLog.i(TAG, "playAsync stopRetryRealPlay " + workID);
                        return;
                    }

                    NET_DVR_PREVIEWINFO previewInfo;
                    previewInfo = new NET_DVR_PREVIEWINFO();
                    // Always channel 1, blocking mode, with the stream type set through
                    // setStreamType.
                    previewInfo.lChannel = 1;
                    previewInfo.dwStreamType = mStreamType;
                    previewInfo.bBlocked = 1;
                    long t = System.currentTimeMillis();

                    playId = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(mLoginID, previewInfo, callBack);
                    DFLog.i(TAG, "playAsync3: NET_DVR_RealPlay_V40 time coast=" + (System.currentTimeMillis() - t) + ", wordId=" +
                            workID + ", mLoginID=" + mLoginID);

                    int count = 0;
                    // Retries every 500 ms until success or a stop request; the loop breaks when
                    // count exceeds 100, so after the first attempt at most 101 retries, about 50
                    // seconds.
                    while (playId < 0 && !stopRetryRealPlay) {
                        Log.i(TAG, "RealPlay error  " + IPCLoginRun.this.toString() + ", error=" + HCNetSDK.getInstance().NET_DVR_GetLastError());
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        playId = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(mLoginID, previewInfo, callBack);
                        count++;
                        DFLog.i(TAG, "playAsync: NET_DVR_RealPlay_V40 failed. retry count = " + count);
                        if (count > 100){
                            DFLog.i(TAG, "run: NET_DVR_RealPlay_V40 retry failed.preview failed.");
                            break;
                        }
                    }
                    Log.i(TAG, "RealPlay " + playId + " " + IPCLoginRun.this.toString() + " wordId " + workID + " " + stopRetryRealPlay);
                    DFLog.i(TAG, "playAsync: NET_DVR_RealPlay_V40 succed. playId = " + playId + ", loginID = " + mLoginID);
                    // Reported even when playId is still negative, so the callback can see a
                    // failed preview.
                    callBack.onPlayId(playId);
                    // A stop that arrived while the start was succeeding: the new preview is
                    // stopped again here.
                    if (playId >= 0 && stopRetryRealPlay) {
                        boolean stop = HCNetSDK.getInstance().NET_DVR_StopRealPlay(playId);
                        DFLog.i(TAG, "RealPlay Stop again " + stop + " " + playId + " " + IPCLoginRun.this.toString() + " wordId " + workID);
                    }
                }


            });
        }

        /**
         * Setting stopRetryRealPlay directly lets a retry loop that is already running exit, then
         * the stop-preview job is queued; with isRelease, a further job ends the runner loop.
         */
        public void stopAynsc(boolean isRelease) {
            Log.i(TAG, "stopAynsc wordId " + workID);
            stopRetryRealPlay = true;
            addTask(new Runnable() {
                @Override
                public void run() {
                    boolean stop = HCNetSDK.getInstance().NET_DVR_StopRealPlay(playId);
                    DFLog.i(TAG, "RealPlay Stop " + stop + " " + playId + " " + IPCLoginRun.this.toString() + " wordId " + workID);
                    HiBoardMgr.getInstances(FaceSdk.get().getContext()).loginOut();
                }
            });

            if (isRelease) {
                addTask(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "addTask stopRun " + workID);
                        isRun = false;
                    }
                });
            }

        }

        /**
         * Queues an SDK logout only if a login was started; a job ending the runner is queued in
         * every case.
         */
        public void logoutAynsc() {
            if (loginSEQ != LoginSEQ_IDLE) {
                loginSEQ = LoginSEQ_LOGOUT;
                addTask(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "start logout :" + mLoginID);

                        if (mLoginID >= 0) {
                            HCNetSDK.getInstance().NET_DVR_Logout_V30(mLoginID);
                            DFLog.i(TAG, "logOut " + mLoginID + " " + IPCLoginRun.this.toString());
                        }

                    }
                });
            }
            addTask(new Runnable() {
                @Override
                public void run() {
                    isRun = false;
                }
            });


        }

        private void addTask(Runnable runnable) {
            try {
                mTasks.offer(runnable, WAIT_TIMEOUT, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Supplies an existing login id without loginAynsc; loginSEQ stays IDLE, so logoutAynsc
         * then queues no SDK logout.
         */
        public void setLoginId(int loginId) {
            this.mLoginID = loginId;
        }
    }

}
