/*
 * Plays an encoded video stream that an SdkFlowFetch pushes into onData, using the Player library
 * on a SurfaceView, TextureView or SurfaceTexture. It can also hand a copy of the stream to an
 * optional byte callback. A type-1 packet opens the player port, or reopens it on a fresh port,
 * while every other packet goes to the player's source buffer with retries. Copies for the
 * callback wait in a queue that TransferThread empties on its own thread, and RecordFrameThread
 * checks once a second for a silent stream and tells the PreviewStatusListener. The expected
 * sequence is init, setSdkFlowFetch and startPlay, then stop or release.
 */
package com.hikvision.smarteyes.smartdev.smartboard.stream;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;

import com.hikvision.smarteyes.utils.DebugSwitch;
import com.hikvision.smarteyes.utils.FileUtils;
import com.hikvision.smarteyes.utils.ThreadPoolUtil;
import com.hikvision.smarteyes.utils.log.DFLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.MediaPlayer.PlayM4.Player;

public class HikPlayer implements OnFlowData {

    private static final String TAG = "HikPlayer";
    /**
     * Port handed out by Player; a negative value means none is held, after a failed getPort or
     * after release, which is what isValidPort and startFilePlay test.
     */
    private int mPlayerPort;
    private SurfaceView mSurfaceView;
    private TextureView mTextureView;
    private SurfaceTexture mSurfaceTexture;
    FileOutputStream outputStream = null;
    /**
     * Must be set before startPlay and release, which both call it without a null check.
     */
    private SdkFlowFetch sdkFlowFetch;

    public void setSdkFlowFetch(SdkFlowFetch sdkFlowFetch) {
        this.sdkFlowFetch = sdkFlowFetch;
    }

    /**
     * Read once into a local in onData and TransferThread, so a concurrent change to null cannot
     * land between the check and the call.
     */
    private volatile IStreamDataCallBack mStreamDataCallBack;
    private volatile PreviewStatusListener mPreviewStatusListener;
    private boolean isPlayStart;
    /**
     * Unbounded queue that onData fills and TransferThread drains; offer never blocks here, so a
     * slow callback lets it grow, and RecordFrameThread logs it past 100 entries.
     */
    private LinkedBlockingQueue<byte[]> streamData = new LinkedBlockingQueue<>();
    private TransferThread mTransferThread;
    private RecordFrameThread mFrameThread;
    /**
     * Queue size sampled once a second by RecordFrameThread, kept for its logs.
     */
    private volatile int queueLen;
    /**
     * True once a header has been given to the current port; a later header while this is set
     * makes initHikPlayer tear the port down and take a new one.
     */
    private AtomicBoolean hasSetHeader = new AtomicBoolean(false);
    /**
     * Consecutive seconds with no onData call; reaching 30 fires onPreviewFailed.
     */
    private AtomicInteger noReceiveSteamCount = new AtomicInteger(0);
    /**
     * Consecutive seconds in which the player's played time stood still; only logged.
     */
    private AtomicInteger noPlaySteamCount = new AtomicInteger(0);
    private int lastPlayedTime = 0;
    /**
     * Last getSourceBufferRemain reading, refreshed once a second and logged above 100,000.
     */
    private volatile int remain;
    /**
     * Zero-length array used only as the monitor for TransferThread's delivery block.
     */
    private final byte[] callBackLock = new byte[0];

    /**
     * 设置播放窗口，获取播放端口并启动工作线程
     */
    public void init(SurfaceView surfaceView, TextureView textureView, SurfaceTexture surfaceTexture) {
        // initHikPlayer later plays on the first non-null of these three, in this order.
        mSurfaceView = surfaceView;
        mTextureView = textureView;
        mSurfaceTexture = surfaceTexture;
        mPlayerPort = Player.getInstance().getPort();
        // A failed port is only logged and the threads still start; isValidPort then keeps onData
        // from feeding the player.
        if (mPlayerPort < 0) {
            DFLog.e(TAG, "init: Player port get failed");
        }
        // Each thread is built only while its field is null, so calling init again keeps the
        // running threads; release nulls both, so a later init starts new ones.
        if (mTransferThread == null) {
            mTransferThread = new TransferThread();
            mTransferThread.setName("TransferThread");
            mTransferThread.start();
        }
        if (mFrameThread == null) {
            mFrameThread = new RecordFrameThread();
            mFrameThread.setName("RecordFrameThread");
            mFrameThread.start();
        }
    }

    public void startPlay() {
        // The receiver is registered before startRealPlay so packets arriving right after the
        // start reach onData.
        sdkFlowFetch.init(this);
        sdkFlowFetch.startRealPlay();
    }


    private long time = 0;
    private AtomicLong frameCount = new AtomicLong(0);
    private AtomicLong sendCount = new AtomicLong(0);

    @Override
    public void onData(int dataType, byte[] buff, int bufSize) {
        // Counts every packet, header included; RecordFrameThread reads the change each second,
        // and 30 seconds in a row of no change reports a failed preview.
        frameCount.incrementAndGet();
        if (1 == dataType) {// 流头信息
            DFLog.i(TAG, "stream head find: " + bufSize + " v:" + Player.getInstance().getSdkVersion()
                    + " mPlayerPort:" + mPlayerPort);
            // Mode 0 is handed straight to setStreamOpenMode.
            initHikPlayer(0, buff, bufSize);
        } else {
            // 送播放库播放
            if (isValidPort()) {
                // A refused packet is tried again up to 20 more times, 2 ms apart, so about 40 ms
                // plus call time is spent blocking the thread that called onData.
                if (!Player.getInstance().inputData(mPlayerPort, buff, bufSize)) {
                    int retries = 20;
                    while (retries-- > 0) {
                        try {
                            Thread.sleep(2);
                            if (!Player.getInstance().inputData(mPlayerPort, buff, bufSize)) {
                                DFLog.d(TAG, "remain : " + Player.getInstance().getSourceBufferRemain(mPlayerPort));
                                continue;
                            }
                            break;
                        } catch (InterruptedException e) {
                            // An interrupt during the wait is printed and the loop goes on, the
                            // attempt still counting as one of the 20.
                            e.printStackTrace();
                        }
                    }
                    // retries-- tests before it decrements, so 20 failed retries leave it at -1
                    // and the source buffer is reset with this packet not input; success on the
                    // last retry breaks with retries at 0 and skips the reset.
                    if (retries < 0) {
                        DFLog.e(TAG, "retry failed :" + Player.getInstance().getLastError(mPlayerPort));
                        Player.getInstance().resetSourceBuffer(mPlayerPort);
                    }
                } else {
                    if (DebugSwitch.getInstance().isDebugMode()) {
                        Log.d(TAG, "input success. " + Player.getInstance().getSourceBufferRemain(mPlayerPort) + " " +
                                Thread.currentThread().getName());
                    }
                }
            }
        }

        // Copies are queued only while a callback is set; packets that arrive with none are not
        // kept for a later one.
        IStreamDataCallBack callBack = mStreamDataCallBack;
        if (callBack != null) {
            // For bufSize 2500, rate is 3, the loop copies 1000 bytes from offsets 0 and 1000, and
            // the last piece holds the 500 bytes from offset 2000; an exact multiple such as 3000
            // ends with a zero-length piece.
            if (bufSize > 1440) {// 分包处理
                int rate = bufSize / 1000 + 1;
                for (int i = 0; i < rate - 1; i++) {
                    byte[] child = new byte[1000];
                    System.arraycopy(buff, i * 1000, child, 0, child.length);
                    streamData.offer(child);
                }
                byte[] child = new byte[bufSize % 1000];
                System.arraycopy(buff, bufSize / 1000 * 1000, child, 0, child.length);
                streamData.offer(child);
            } else {
                // Buffers of up to 1440 bytes are copied whole, so the queued array never shares
                // storage with buff.
                byte[] data = new byte[bufSize];
                System.arraycopy(buff, 0, data, 0, bufSize);
                streamData.offer(data);
            }
        }
    }

    /**
     * Called from onData for each type-1 packet, with the header bytes in buff.
     */
    private void initHikPlayer(int streamOpenMode, final byte[] buff, final int bufSize) {
        DFLog.i(TAG, "Player getSdkVersion = " + Player.getInstance().getSdkVersion());
        // A second header on a port that already has one: stop, close the stream, detach the
        // window kind in use, free the port and get a new one before opening again.
        if (hasSetHeader.get() && isValidPort()) {
            Player.getInstance().stop(mPlayerPort);
            Player.getInstance().closeStream(mPlayerPort);
            if (mSurfaceView != null) {
                Player.getInstance().setVideoWindow(mPlayerPort, 1, null);
            } else if (mTextureView != null || mSurfaceTexture != null) {
                Player.getInstance().setVideoWindowEx(mPlayerPort, 1, null);
            }
            Player.getInstance().freePort(mPlayerPort);
            mPlayerPort = Player.getInstance().getPort();
            DFLog.i(TAG, "Player resource free. " + mPlayerPort);
            hasSetHeader.set(false);
        }
        if (!hasSetHeader.get()) {//第一次输入流头
            // The flag is set before any step below can fail, so after a failed open the next
            // header still goes through the teardown branch above.
            hasSetHeader.compareAndSet(false, true);
            // 设置流播放模式(实时流)
            if (bufSize > 0) {
                DFLog.d(TAG, "initHikPlayer" + streamOpenMode);
                boolean setStreamOpenMode = Player.getInstance().setStreamOpenMode(mPlayerPort, streamOpenMode);
                if (!setStreamOpenMode) {
                    DFLog.e(TAG, "setStreamOpenMode failed. error " + Player.getInstance()
                            .getLastError(mPlayerPort));
                    isPlayStart = false;
                    return;
                }
                // 播放库开启
                boolean openStream = Player.getInstance().openStream(mPlayerPort, buff, bufSize, 32 * 1024 * 1024);
                if (!openStream) {
                    DFLog.e(TAG, "openStream failed. " + Player.getInstance()
                            .getLastError(mPlayerPort));
                    isPlayStart = false;
                    return;
                }
                // Hardware decode and display buffer failures are only logged, and setup carries
                // on to play.
                boolean isHardDecode = Player.getInstance().setHardDecode(mPlayerPort, 1);
                if (!isHardDecode) {
                    DFLog.e(TAG, "setHardDecode" + " fail, m_iPort=" + mPlayerPort + " error: " + Player
                            .getInstance().getLastError(mPlayerPort));
                } else {
                    DFLog.i(TAG, "setHardDecode" + " success...");
                }
                if (!Player.getInstance().setDisplayBuf(mPlayerPort, 6)) {
                    DFLog.e(TAG, "setDisplayBuf" + " fail, m_iPort=" + mPlayerPort + " error: " + Player
                            .getInstance().getLastError(mPlayerPort));
                } else {
                    DFLog.i(TAG, "setDisplayBuf" + " success...");
                }
                // 播放开始
                if (mSurfaceView != null) {
                    if (!Player.getInstance().play(mPlayerPort, mSurfaceView.getHolder())) {
                        DFLog.e(TAG, "play failed "
                                + Player.getInstance().getLastError(mPlayerPort));
                        isPlayStart = false;
                        return;
                    } else {
                        DFLog.e(TAG, "play surface success.");
                    }
                } else if (mTextureView != null) {
                    if (!Player.getInstance().playEx(mPlayerPort, mTextureView.getSurfaceTexture())) {
                        DFLog.e(TAG, "play failed");
                        isPlayStart = false;
                        return;
                    } else {
                        DFLog.e(TAG, "play mTextureView success.");
                    }
                } else if (mSurfaceTexture != null) {
                    if (!Player.getInstance().playEx(mPlayerPort, mSurfaceTexture)) {
                        DFLog.e(TAG, "play failed");
                        isPlayStart = false;
                        return;
                    }
                } else {
                    DFLog.e(TAG, "initHikPlayer: mSurfaceTexture == null");
                    return;
                }
            }

        }
    }

    /**
     * 文件解码
     */
    public void startFilePlay() {
        // Proceeds only when no port is held, that is before init, after release or after a failed
        // getPort; otherwise it does nothing.
        if (mPlayerPort >= 0) {
            return;
        }
        mPlayerPort = Player.getInstance().getPort();
        // Only ports 0 to 15 are accepted here.
        if (mPlayerPort >= 0 && mPlayerPort <= 15) {
            Log.e(TAG, "getPort succ with: " + mPlayerPort);
        } else {
            Log.e(TAG, "getPort is failed with: "
                    + Player.getInstance().getLastError(mPlayerPort));
            return;
        }
        if (!Player.getInstance().openFile(mPlayerPort, "/sdcard/H264_1080p_25F_4096.mp4")) {
            Log.e(TAG, "openFile failed");
            return;
        }
        byte[] str = new byte[0];
        try {
            str = "SECRET_KEY_PLACEHOLDER".getBytes("utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        if (!Player.getInstance().setSecretKey(mPlayerPort, 1, str, 128)) {
            Log.e(TAG, "startPlay setSecretKey fail");
            return;
        }
        if (!Player.getInstance().setHardDecode(mPlayerPort, 1)) {
            Log.e(TAG, "setHardDecodo fail, m_iPort=" + mPlayerPort
                    + " error: " + Player.getInstance().getLastError(mPlayerPort));
        }
        // mSurfaceView must be set, as its holder is taken here without a null check.
        if (!Player.getInstance().play(mPlayerPort, mSurfaceView.getHolder())) {
            Log.e(TAG, "play failed, error: "
                    + Player.getInstance().getLastError(mPlayerPort));
            return;
        }
        // A sound failure is logged after video has already started, and video is left playing.
        if (!Player.getInstance().playSound(mPlayerPort)) {
            Log.e(TAG, "playSound failed with error code:" + Player.getInstance()
                    .getLastError(mPlayerPort));
            return;
        }
    }

    /**
     * 抓取当前播放画面
     */
    public byte[] getPlayJpeg() {
        // The buffer is 10,110,400 bytes. getBMP writes into a buffer and len of its own, so the
        // result is the JPEG.
        byte[] jpegBuf = new byte[10110400];
        Player.MPInteger len = new Player.MPInteger();
        boolean b = Player.getInstance().getJPEG(mPlayerPort, jpegBuf, 10110400, len);
        Log.i(TAG, "getPlayJpeg: size value = " + len.value + ",b = " + b);
        Player.MPInteger bmpLen = new Player.MPInteger();
        b = Player.getInstance().getBMP(mPlayerPort, new byte[10110400], 10110400, bmpLen);
        Log.i(TAG, "getPlayJpeg: size value = " + bmpLen.value + ",getBMP b = " + b);

        // The result is trimmed to len.value, the byte count getJPEG reported.
        byte[] result = new byte[len.value];

        System.arraycopy(jpegBuf, 0, result, 0, result.length);

        return result;
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Decoding stops and each surface that is set is detached; the port and its stream stay
        // allocated until release.
        if (isValidPort()) {
            Player.getInstance().stop(mPlayerPort);
            if (mSurfaceView != null) {
                Player.getInstance().setVideoWindow(mPlayerPort, 1, null);
            }
            if (mTextureView != null) {
                Player.getInstance().setVideoWindowEx(mPlayerPort, 1, null);
            }
            if (mSurfaceTexture != null) {
                Player.getInstance().setVideoWindowEx(mPlayerPort, 1, null);
            }
        }
    }

    /**
     * 资源释放
     */
    public void release() {
        // The fetch stops first so no onData arrives during teardown; then the frame thread,
        // player stop, closeStream and freePort, with the port left at -1 so isValidPort and
        // startFilePlay see none.
        sdkFlowFetch.stopRealPlay();
        // Needs init and setSdkFlowFetch to have run, as sdkFlowFetch and both threads are used
        // without checks.
        mFrameThread.stopRunning();
        mFrameThread.interrupt();
        mFrameThread = null;
        stop();
        Player.getInstance().closeStream(mPlayerPort);
        mSurfaceView = null;
        mTextureView = null;
        mSurfaceTexture = null;
        Player.getInstance().freePort(mPlayerPort);
        mPlayerPort = -1;
        mStreamDataCallBack = null;
        // Not interrupted; the thread leaves at its next loop test, after at most one 100 ms sleep
        // or the delivery in progress.
        mTransferThread.stopRunning();
        mTransferThread = null;
        // Chunks still queued are dropped.
        streamData.clear();
    }

    private boolean isValidPort() {
        return mPlayerPort >= 0;
    }

    public void setStreamDataCallBack(IStreamDataCallBack streamDataCallBack) {
        mStreamDataCallBack = streamDataCallBack;
        // A transfer thread that ended for want of a callback is started again for this one.
        if (streamDataCallBack != null && mTransferThread != null && !mTransferThread.isAlive()) {
            mTransferThread = new TransferThread();
            mTransferThread.setName("TransferThread");
            mTransferThread.start();
        }
    }

    /**
     * 设置播放失败监听
     */
    public void setPreviewStatusListener(PreviewStatusListener previewStatusListener) {
        mPreviewStatusListener = previewStatusListener;
    }

    /**
     * 日志统计帧率
     */
    public class RecordFrameThread extends Thread {

        private volatile boolean isRunning = true;

        public void stopRunning() {
            isRunning = false;
        }

        @Override
        public void run() {
            super.run();
            // Ends on stopRunning or on interrupt; release does both, and an interrupted sleep
            // breaks out below.
            while (isRunning && !Thread.currentThread().isInterrupted()) {
                try {
                    DebugSwitch.getInstance().reset();
                    long count = frameCount.get();
                    long sendOld = sendCount.get();
                    Thread.sleep(1000);
                    // Example: frameCount 500 before the sleep and 525 after gives 25 packets for
                    // that second.
                    long currentSecCount = frameCount.get() - count;
                    long lastSend = sendCount.get() - sendOld;
                    queueLen = streamData.size();
                    // 自定义播放库剩余buf数(参考值:如果大于100K，可以认为播放已经异常)
                    remain = Player.getInstance().getSourceBufferRemain(mPlayerPort);
                    if (DebugSwitch.getInstance().isDebugMode()) {
                        DFLog.i(TAG, "rec frame: " + currentSecCount
                                + ", queueCount " + queueLen + " , sendCount:" + lastSend
                                + "\nremain=" + remain + ", noPlaySteamCount=" + noPlaySteamCount.get() + " noReceiveSteamCount=" + noReceiveSteamCount.get());
                    }
                    // In capture mode each second hands a JPEG grab to the thread pool, saved
                    // under a millisecond timestamp name.
                    if (DebugSwitch.getInstance().isCaptureStreamMode()) {// 抓图片流
                        ThreadPoolUtil.getInstance().exe(new Runnable() {
                            @Override
                            public void run() {
                                byte[] data = getPlayJpeg();
                                String dataFile = "/sdcard/" + System.currentTimeMillis() + ".jpg";
                                FileUtils.saveByteFile(dataFile, data);
                            }
                        });

                    }

                    if (currentSecCount == 0) {
                        int i = noReceiveSteamCount.incrementAndGet();
                        DFLog.i(TAG, "noReceiveSteamCount  " + i);
                    } else {
                        noReceiveSteamCount.set(0);
                    }
                    // After 30 silent seconds in a row the listener is told once and the count
                    // restarts, so a stream that stays dead is reported again every 30 seconds.
                    if (noReceiveSteamCount.get() >= 30) {// 超过30秒没有数据
                        DFLog.i(TAG, "noReceiveSteamCount ,resatrt preview ");
                        PreviewStatusListener listener = mPreviewStatusListener;
                        if (listener != null) {
                            listener.onPreviewFailed();
                        }
                        noReceiveSteamCount.set(0);
                    }
                    // Any change of played time resets the count and stores the new value; the
                    // same value as last second adds one.
                    int time = Player.getInstance().getPlayedTime(mPlayerPort);
                    if (lastPlayedTime == time) {
                        int pauseCount = noPlaySteamCount.incrementAndGet();
                        DFLog.i(TAG, "getPlayedTime pause in " + time + ", count " + pauseCount);
                    } else {
                        noPlaySteamCount.set(0);
                        lastPlayedTime = time;
                    }

                    if (queueLen > 100) {
                        DFLog.i(TAG, "queue len " + queueLen);
                    }
                    if (remain > 100 * 1000) {
                        DFLog.i(TAG, "remain size " + remain);
                    }

                    // Both counters are zeroed past 10,000,000,000, after this second's
                    // differences have been taken; the next second starts from fresh samples.
                    if (frameCount.get() > 10000000000L) {
                        frameCount.set(0);
                    }
                    if (sendCount.get() > 10000000000L) {
                        sendCount.set(0);
                    }
                } catch (InterruptedException e) {
                    DFLog.i(TAG, "InterruptedException remain=" + remain + " noPlaySteamCount=" + noPlaySteamCount.get() + " noReceiveSteamCount=" + noReceiveSteamCount.get());
                    break;
                }
            }
            DFLog.i(TAG, "remain=" + remain + " noPlaySteamCount=" + noPlaySteamCount.get() + " noReceiveSteamCount=" + noReceiveSteamCount.get());
        }
    }

    /**
     * Hands queued chunks to the callback one at a time under callBackLock, so the callback runs
     * on this thread rather than on the one that called onData.
     */
    public class TransferThread extends Thread {

        private volatile boolean isRunning = true;

        public void stopRunning() {
            isRunning = false;
        }

        @Override
        public void run() {
            super.run();
            int sleepCount = 0;
            // sleepCount is never reset. After 10 waits of 100 ms with no callback set, cumulative
            // over the thread's life, the thread exits, unless a callback is set by then.
            while (isRunning && (sleepCount < 10 || mStreamDataCallBack != null)) {
                // Captured once so the null test and the delivery use the same callback.
                IStreamDataCallBack streamDataCallBack = mStreamDataCallBack;
                if (streamDataCallBack == null) {
                    ++sleepCount;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                synchronized (callBackLock) {
                    // continue here leaves the synchronized block and goes back to the loop test;
                    // with no callback this follows each 100 ms sleep.
                    if (streamData.isEmpty() || streamDataCallBack == null) {
                        continue;
                    }

                    byte[] stream = null;
                    try {
                        // Apart from release clearing the queue, only this thread removes from it,
                        // so after the emptiness check poll normally returns at once; a null
                        // result is only logged.
                        stream = streamData.poll(30, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    long sendStart = System.currentTimeMillis();
                    if (stream != null) {
                        streamDataCallBack.onStreamBack(stream);
                        sendCount.incrementAndGet();
                    } else {
                        Log.i(TAG, "poll strema null.");
                    }
                    long interval = System.currentTimeMillis() - sendStart;
                    // When delivery took under 4 ms and fewer than 10 chunks wait, the thread pads
                    // to 4 ms, e.g. a 1 ms delivery with 3 queued sleeps 3 ms, holding a light
                    // stream near 250 chunks a second; with 10 or more waiting it delivers back to
                    // back.
                    if (interval < 4 && streamData.size() < 10) {
                        try {
                            Thread.sleep(4 - interval);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            DFLog.i(TAG, "isRunning " + isRunning + " sleepCount " + sleepCount);
        }
    }

    @Override
    public void onResult(boolean isEnd) {

    }
}
