/*
 * Connects a camera-frame source to a remote face service reached through ClientConnection, and
 * turns the service's callbacks into cached face results. The start methods send a task command
 * and set currTask only when the service accepts it; the setFrameData overloads drop frames while
 * no task is active, and otherwise send downscaled frames plus a sampled full-size frame.
 * Callbacks arrive on resultListener, move to a thread pool and are dispatched by command number
 * in processSmartData. That method builds result objects, appends them to bounded lists and
 * signals a type number through smartDataMsg or EventBus; each get method then drains its list.
 * init must run first, since nv21ToBitmap uses the RenderScript objects it creates.
 */
package com.hikvision.smarteyes.smartdev.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.Image;
import android.os.ParcelFileDescriptor;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.smarteyes.certface.Record;
import com.hikvision.smarteyes.common.SmartConsts;
import com.hikvision.smarteyes.facelib.FrameFolderFile;
import com.hikvision.smarteyes.facelib.PfdInfo;
import com.hikvision.smarteyes.smartdev.ClientConnection;
import com.hikvision.smarteyes.smartdev.FaceSdk;
import com.hikvision.smarteyes.smartdev.IBuildModelMsg;
import com.hikvision.smarteyes.smartdev.ISmartDataMsg;
import com.hikvision.smarteyes.smartdev.data.BuildModelEvent;
import com.hikvision.smarteyes.smartdev.data.CertFaceResultData;
import com.hikvision.smarteyes.smartdev.data.FaceCaptureData;
import com.hikvision.smarteyes.smartdev.data.FaceConfig;
import com.hikvision.smarteyes.smartdev.data.FaceIdentifyData;
import com.hikvision.smarteyes.smartdev.data.FaceLocationData;
import com.hikvision.smarteyes.smartdev.data.FaceRectF;
import com.hikvision.smarteyes.smartdev.data.FrameData;
import com.hikvision.smarteyes.smartdev.data.FullCaptureData;
import com.hikvision.smarteyes.smartdev.data.ParamData;
import com.hikvision.smarteyes.smartdev.data.SmartDataEvent;
import com.hikvision.smarteyes.smartdev.data.TaskParam;
import com.hikvision.smarteyes.utils.DebugSwitch;
import com.hikvision.smarteyes.utils.MirrorUtil;
import com.hikvision.smarteyes.utils.PicUtils;
import com.hikvision.smarteyes.utils.ThreadPoolUtil;
import com.hikvision.smarteyes.utils.YuvUtil;
import com.hikvision.smarteyes.utils.log.DFLog;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Used as a lazily created singleton through getInstance; destroy drops the shared instance, so
 * the next getInstance builds a fresh one that needs init again.
 */
public class SoloFrMgr {
    private String TAG = "SoloFrMgr";

    private static SoloFrMgr mInstance;

    /**
     * Face crops from the latest capture frame, indexed by the face's position in that frame's
     * rectangle list and filled by cropCaptureResult. Slots beyond the current face count keep
     * bitmaps from earlier frames. The identify, stranger and cert-compare results read a slot by
     * rectId.
     */
    Bitmap[] bitmaps = new Bitmap[Recognition.MAX_TARGET_FACE_NUM];
    /**
     * Changed only after setFaceTask returns 0, or by stopTask. It is volatile because pool
     * threads read it while caller threads change it. Frames are discarded at 10, and full-size
     * sampling in setFrameData happens only for values 12 to 14.
     */
    private volatile int currTask = 10;//10无任务 11检测 12抓拍 13识别 14证件比对 15证件读取
    /**
     * Set while cropCaptureResult is writing into bitmaps. sendIdentifyResult and
     * sendStrangeResult poll it every 10 ms and give up after 51 sleeps, about half a second,
     * before reading a slot.
     */
    private volatile boolean isCropPic = false;

    //本机服务开关接口错误码
    public static final int GET_CARD_INFO = 0x0;//提示身份证信息
    public static final int NO_CARD = 0x80;//身份证放置不正确，或未放卡
    public static final int ERROR = -100;//其他失败

    /**
     * Each result list is guarded by synchronizing on the list itself. Producers append and drop
     * the oldest entry past a cap: DEV_MAX_SMARTDATA_CACHED for identify, location and capture
     * results, one for card info and cert results, five for full captures.
     */
    private List<CertFaceResultData> certFaceResultDatas = new ArrayList<>();
    private List<FaceIdentifyData> faceIdentifyData = new ArrayList<>();
    private List<Record> idCardInfoDatas = new ArrayList<>();
    private List<FaceLocationData> faceLocationDatas = new ArrayList<>();
    private List<FaceCaptureData> faceCaptureDatas = new ArrayList<>();
    private List<FullCaptureData> fullCaptureDatas = new ArrayList<>();

    /**
     * Maps a faceId string to the second at which it was last reported, so the same person is not
     * reported again within the configured recognition interval.
     */
    private HashMap<String, Integer> recogIntervalMap = new HashMap<>();

    /**
     * Card record from command 2. Every later cert-compare result carries it until another command
     * 2 replaces it.
     */
    private Record mRecord;
    /**
     * 1 stops the task after the first capture result, 2 keeps reporting every capture; stopTask
     * resets it to 0.
     */
    private int mCaptureType;

    private final Object lock1 = new Object();
    private final Object lock6 = new Object();

    /**
     * Frame counter used to sample which frames go out at full size. The two plain setFrameData
     * overloads wrap it at 10000 and the faceSeq overload after it passes 100000; command 3 also
     * looks at its sign.
     */
    private int sendDataIndex = 0;
    /**
     * Latest full-size frame, written by the setFrameData overloads and by command 8 and read by
     * fullCapture.
     */
    private FrameData frameDataSend;
    /**
     * Frame waiting to be handed out on command 8; clearFrame and command 8 both reset it to null.
     */
    private FrameData frameDataReady;
    /**
     * RGBA bitmap of the frame handed out on command 8; command 3 crops faces from it.
     */
    private Bitmap bitmapDataSend;


    /**
     * When this listener or buildModelMsg is null, the matching event is posted on the default
     * EventBus instead.
     */
    private ISmartDataMsg smartDataMsg;
    private IBuildModelMsg buildModelMsg;

    public void setSmartDataMsg(ISmartDataMsg smartDataMsg) {
        this.smartDataMsg = smartDataMsg;
    }

    public void setBuildModelMsg(IBuildModelMsg buildModelMsg) {
        this.buildModelMsg = buildModelMsg;
    }


    /**
     * Called by every start method so that command 8 cannot hand a frame from the previous task to
     * the new one.
     */
    public void clearFrame() {
        frameDataReady = null;
    }

    /**
     * Registers the callback listener and creates the RenderScript context and a YUV-to-RGB
     * intrinsic with a four-byte-per-pixel output element; nv21ToBitmap depends on both.
     */
    public void init(Context context) {

        DFLog.i(TAG, "SoloFrMgr: created.");
        ClientConnection.getInstance().setSoloDataListener(resultListener);
        rs = RenderScript.create(context);
        yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
    }


    /**
     * Each callback is passed to the thread pool so the ClientConnection thread is not held by
     * JSON parsing, bitmap conversion or listener code. If the pool has several threads, callbacks
     * may be handled at the same time.
     */
    ClientConnection.FaceDataResultListener resultListener = new ClientConnection.FaceDataResultListener() {

        @Override
        public void onResult(final int cmd, final String jsonData, final ParcelFileDescriptor pfd) {
            ThreadPoolUtil.getInstance().exe(new Runnable() {
                @Override
                public void run() {
                    processSmartData(cmd, jsonData, pfd);
                }
            });

        }
    };

    /**
     * The JSON is parsed into SoloData once when it is non-empty; commands 2 and 6 parse it again
     * as a Record. A null SoloData ends each command that needs it, after a log line.
     */
    private void processSmartData(int cmd, String jsonData, ParcelFileDescriptor pfd) {
        SoloData soloData = null;
        if (jsonData != null && !jsonData.isEmpty()) {
            Gson gson = new Gson();
            soloData = gson.fromJson(jsonData,
                    new TypeToken<SoloData>() {
                    }.getType());
        }

        switch (cmd) {
            case 0:
                if (soloData == null) {
                    DFLog.i(TAG, "processSmartData: soloData is null.");
                    break;
                }

                // Status 0 is a match and 1243 a stranger; any other status produces no result.
                if (soloData.getStatus() == 0) {
                    sendIdentifyResult(soloData.getRectId(), soloData.getFaceId(), soloData.getThirdUuid(),
                            soloData.getSim());
                } else if (soloData.getStatus() == 1243) { //陌生人
                    sendStrangeResult(soloData.getRectId());
                }
                break;
            // Cert-compare result without a picture: the crop is taken from bitmaps at rectId.
            case 1:
                if (soloData == null) {
                    DFLog.i(TAG, "processSmartData: soloData is null.");
                    break;
                }
                sendCertFaceResult(soloData.getRectId(), soloData.getSim(), soloData.getStatus());
                break;
            // Cert-compare result with a picture in the descriptor. The picture's width and height
            // travel in the mode and rectId fields, as the nv21ToBitmap call below reads them.
            case 11:
                if (soloData == null) {
                    DFLog.i(TAG, "processSmartData: soloData is null.");
                    break;
                }


                Bitmap capbmpcert = null;
                if (pfd != null) {
                    PfdInfo pfdInfo = new PfdInfo(0, 2);
                    pfdInfo.readPfdData(pfd);
                    if (pfdInfo.getPicData().length > 0) {
                        capbmpcert = nv21ToBitmap(pfdInfo.getPicData(), soloData.getMode(), soloData.getRectId());
                    }
                }
                sendCertFaceResult(capbmpcert, soloData.getRectId(), soloData.getSim(), soloData.getStatus());

                break;

            // The card record is only stored in mRecord here and is not broadcast; command 6 is
            // the path that reports card info.
            case 2:

                if (jsonData != null) {
                    Gson gson = new Gson();
                    Record record = gson.fromJson(jsonData,
                            new TypeToken<Record>() {
                            }.getType());


                    if (pfd != null) {
                        PfdInfo pfdInfo = new PfdInfo(0, 2);
                        pfdInfo.readPfdData(pfd);

                        Bitmap bitmap = PicUtils.getBmpByBytes(pfdInfo.getPicData());
                        record.setCardBitmap(bitmap);
                    }
                    mRecord = record;
                }

                break;

            // Face rectangles for a frame. When sendDataIndex is zero or more, the rectangles are
            // reported unmirrored and handling ends; otherwise they are reported mirrored and the
            // crop and capture steps below follow.
            case 3:
                if (soloData == null) {
                    DFLog.i(TAG, "processSmartData: soloData is null.");
                    break;
                }
                FACE_RECT_KEYLANDMARK_DATA faceRectData = new FACE_RECT_KEYLANDMARK_DATA();
                faceRectData.setRectDataList(soloData.getList());
                if (faceRectData.nFaceTargetNum > 0) {

                    if (sendDataIndex >= 0) {
                        sendFaceLocationResult(faceRectData, false);
                        break;
                    } else {
                        sendFaceLocationResult(faceRectData, true);
                    }

                    // A detection task needs only the locations, so cropping is skipped.
                    if (currTask == 11)
                        break;

                    // Crops come from the bitmap built at the most recent command 8, so they match
                    // that frame rather than the newest camera frame.
                    Bitmap cropData = bitmapDataSend;

                    cropCaptureResult(cropData, faceRectData);

                    if (currTask != 12) {
                        break;
                    }
                    DFLog.i(TAG, "capture result ." + faceRectData.nFaceTargetNum);
                    // Type 1 stops the task before sending its single result; type 2 reports every
                    // frame and keeps the task running.
                    if (mCaptureType == 1) {
                        if (currTask == 12) {
                            stopTask();
                            sendFaceCapResult(bitmaps, faceRectData.nFaceTargetNum);
                        }
                    } else if (mCaptureType == 2) {
                        sendFaceCapResult(bitmaps, faceRectData.nFaceTargetNum);
                    }

                }
                break;
            // Single capture with a picture. Its width and height travel in the mode and status
            // fields; a missing or empty picture still produces a result, with a null bitmap.
            case 4:
                if (soloData == null) {
                    DFLog.i(TAG, "processSmartData: soloData is null.");
                    break;
                }
                Bitmap capbmp = null;
                if (pfd != null) {
                    PfdInfo pfdInfo = new PfdInfo(0, 2);
                    pfdInfo.readPfdData(pfd);
                    if (pfdInfo.getPicData().length > 0) {
                        capbmp = nv21ToBitmap(pfdInfo.getPicData(), soloData.getMode(), soloData.getStatus());
                    }
                }
                sendFaceCapResult(capbmp); //抓拍数据 发送结果事件
                if (mCaptureType == 1) {
                    if (currTask == 12) {
                        stopTask();
                        break;
                    }
                }
                break;
            // Card read result: the record, with the card picture when a descriptor is present, is
            // broadcast as type 4.
            case 6:
                if (jsonData != null) {
                    Gson gson = new Gson();
                    Record record = gson.fromJson(jsonData,
                            new TypeToken<Record>() {
                            }.getType());

                    if (pfd != null) {
                        PfdInfo pfdInfo = new PfdInfo(0, 2);
                        pfdInfo.readPfdData(pfd);

                        Bitmap bitmap = PicUtils.getBmpByBytes(pfdInfo.getPicData());
                        record.setCardBitmap(bitmap);
                    }

                    sendIDCardInfo(record);
                }
                DFLog.i(TAG, "processSmartData: SOLO_REMOTE_CMD_6");
                break;
            // Hands the pending frame to the service and converts it to a bitmap for later crops.
            // With nothing pending, null is sent and the bitmap is cleared, so command 3 has
            // nothing to crop from.
            case 8: //获取帧

                if (frameDataReady != null) {
                    frameDataSend = frameDataReady;
                    frameDataReady = null;
                    ClientConnection.getInstance().setFrameData(frameDataSend);
                    // When conversion throws, the exception is only logged and bitmapDataSend
                    // keeps its previous bitmap.
                    try {
                        bitmapDataSend = nv21ToBitmap(frameDataSend.getYuvData(), frameDataSend.getDataWidth(), frameDataSend.getDataHeight());
                    } catch (Exception e) {
                        DFLog.i(TAG, "processSmartData: nv21ToBitmap exception,e = " + e.getMessage());
                    }

                } else {
                    ClientConnection.getInstance().setFrameData(null);
                    bitmapDataSend = null;
                }

                break;
            // Locations only, always unmirrored, with no crop or capture step.
            case 9:
                if (soloData == null) {
                    DFLog.i(TAG, "processSmartData: soloData is null.");
                    break;
                }
                FACE_RECT_KEYLANDMARK_DATA frrect = new FACE_RECT_KEYLANDMARK_DATA();
                frrect.setRectDataList(soloData.getList());
                if (frrect.nFaceTargetNum > 0) {
                    sendFaceLocationResult(frrect, false);
                }
                break;

            // Identify result with a picture, whose width and height travel in the mode and status
            // fields. This path goes to the five-argument sendIdentifyResult, so it bypasses the
            // interval suppression and the recognition-capture setting.
            case 10:
                //比对
                if (soloData == null) {
                    DFLog.i(TAG, "processSmartData:SOLO_REMOTE_CMD_10  soloData is null.");
                    break;
                }
                Bitmap bmp = null;
                if (pfd != null) {
                    PfdInfo pfdInfo = new PfdInfo(0, 2);
                    pfdInfo.readPfdData(pfd);
                    if (pfdInfo.getPicData().length > 0) {
                        bmp = nv21ToBitmap(pfdInfo.getPicData(), soloData.getMode(), soloData.getStatus());
                    }
                }
                sendIdentifyResult(soloData.getRectId(), soloData.getFaceId(), soloData.getThirdUuid(), soloData.getSim(), bmp);
                break;

            // Model-build progress: the status value is passed on as progress with the finished
            // flag false.
            case 202:
                if (soloData == null) {
                    break;
                }
                if (buildModelMsg != null) {
                    buildModelMsg.onBuildModelMsg(false, soloData.getStatus());
                } else {
                    EventBus.getDefault().post(new BuildModelEvent(false, soloData.getStatus()));
                }
                DFLog.i(TAG, "processSmartData: REMOTE_CMD_202 pro = " + soloData.getStatus() + ",buildModelMsg = " + buildModelMsg);
                break;

            // Model-build completion, reported as finished with progress 100.
            case 203:
                if (buildModelMsg != null) {
                    buildModelMsg.onBuildModelMsg(true, 100);
                } else {
                    EventBus.getDefault().post(new BuildModelEvent(true, 100));
                }
                DFLog.i(TAG, "processSmartData: REMOTE_CMD_203 buildModelMsg = " + buildModelMsg);
                break;
            case 200:

                DFLog.i(TAG, "processSmartData: REMOTE_CMD_200");
                break;

        }

    }

    /**
     * The static synchronized method and the block in destroy both lock on SoloFrMgr.class, so
     * creating and clearing the instance cannot interleave.
     */
    public static synchronized SoloFrMgr getInstance() {
        if (mInstance == null) {
            mInstance = new SoloFrMgr();
        }
        return mInstance;
    }

    /**
     * 人脸检测任务
     */
    public int startFaceDetect() {
        // Drains old location results so that callers see only those from this detection task.
        clearFrame();
        getFaceLocationData();
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(11);
        int ret = ClientConnection.getInstance().setFaceTask(taskParam);
        if (ret == 0)
            currTask = 11;
        Log.i(TAG, "startFaceDetect: ret = " + ret);
        return ret;
    }

    /**
     * 人脸抓拍任务
     */
    public int startCapture(int captureType) {
        // Old capture results are drained, and the capture type is stored only when the service
        // accepts the task.
        clearFrame();
        getFaceCaptureData();
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(12);
        int ret = ClientConnection.getInstance().setFaceTask(taskParam);
        if (ret == 0) {
            mCaptureType = captureType;
            currTask = 12;
        }
        DFLog.i(TAG, "startCapture: ret = " + ret);
        return ret;
    }

    /**
     * 人脸识别任务
     */
    public int startFaceRecog() {
        // Old identify results are drained before recognition starts.
        clearFrame();
        getFaceIdentifyData();
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(13);
        int ret = ClientConnection.getInstance().setFaceTask(taskParam);
        if (ret == 0)
            currTask = 13;
        DFLog.i(TAG, "startFaceRecog: ret = " + ret);
        return ret;
    }

    /**
     * 证件比对
     */
    public int startCertFaceCompare() {
        // Unlike detection, capture and recognition, the cert-compare start leaves old results in
        // their list.
        clearFrame();
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(14);
        int ret = ClientConnection.getInstance().setFaceTask(taskParam);
        if (ret == 0)
            currTask = 14;
        DFLog.i(TAG, "startCertFaceCompare: ret = " + ret);
        return ret;
    }


    /**
     * 证件读取
     */
    public int startCertRead() {
        clearFrame();
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(15);
        int ret = ClientConnection.getInstance().setFaceTask(taskParam);
        if (ret == 0)
            currTask = 15;
        DFLog.i(TAG, "startCertRead: ret = " + ret);
        return ret;
    }

    /**
     * 停止当前任务
     */
    public int stopTask() {
        // The local state is reset even when the service rejects the stop command; ret is only
        // logged and returned.
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(10);
        int ret = ClientConnection.getInstance().setFaceTask(taskParam);
        mCaptureType = 0;
        currTask = 10;
        DFLog.i(TAG, "stopTask ret = " + ret);
        return ret;
    }

    /**
     * 单帧抓拍任务
     */
    public int fullCapture(final int seq) {
        // Returns 1220 at once when no full-size frame has been received yet. Otherwise it returns
        // 0, and the result arrives later in fullCaptureDatas, signalled as type 5; error code
        // 1221 marks a failed JPEG encoding and 1222 a missing bitmap.
        if (frameDataSend != null) {
            ThreadPoolUtil.getInstance().exe(new Runnable() {
                @Override
                public void run() {
                    FullCaptureData fullCaptureData = new FullCaptureData();
                    fullCaptureData.setSeq(seq);
                    Bitmap bmp = nv21ToBitmap(frameDataSend.getYuvData(), frameDataSend.getDataWidth(),
                            frameDataSend.getDataHeight());

                    // Scaling x by -1 flips the bitmap horizontally.
                    Matrix matrix = new Matrix();
                    matrix.postScale(-1, 1);
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                            bmp.getHeight(), matrix, true);
                    if (bmp != null) {
                        byte[] jpgData = PicUtils.getBytesByBmp(bmp);
                        if (jpgData != null) {
                            fullCaptureData.setJpgData(jpgData);
                            fullCaptureData.setDataWidth(frameDataSend.getDataWidth());
                            fullCaptureData.setDataHight(frameDataSend.getDataHeight());
                        } else {
                            fullCaptureData.setErrCode(1221);
                        }
                    } else {
                        fullCaptureData.setErrCode(1222);
                    }

                    // Keeps the five newest full captures; a sixth one pushes out the oldest.
                    synchronized (fullCaptureDatas) {
                        fullCaptureDatas.add(fullCaptureData);
                        if (fullCaptureDatas.size() > 5) {
                            fullCaptureDatas.remove(0);
                        }
                    }
                    sendSmartInfoEvent(5);
                }
            });
            return 0;
        } else {
            return 1220;
        }
    }

    /**
     * 设置参数
     */
    public int setFaceConfig(FaceConfig faceConfig) {
        // Copies the threshold, quality, similarity, eye-distance and face-selection fields into a
        // local Recognition config and returns 0.
        Recognition.FACE_COMPARE_CONFIG config = new Recognition.FACE_COMPARE_CONFIG();
        config.fLiveThreshold = faceConfig.getLiveThreshold();
        config.fQuality = faceConfig.getFaceScore();
        config.fSimilarity = faceConfig.getFaceSim();
        config.nEyeDistance = faceConfig.getEyeDistance();
        config.nFaceSelectType = faceConfig.getnFaceSelectType();
        return 0;
    }

    /**
     * Suppression example with interval 5: face "A" reported at second 100 is dropped at 103 and
     * still at 105, since 5 > 5 is false. At 106 the entry is older than 5 seconds, so it is
     * removed, the result is sent and 106 is stored. Expired keys are collected first and removed
     * afterwards, because removing while iterating the key set would throw. String.valueOf turns a
     * null faceId into "null", so all null ids share one entry.
     */
    private void sendIdentifyResult(int rectId, String faceId, String thirdId, float sim) {
        FaceConfig faceConfig = FaceSdk.get().getFaceConfig();
        if (faceConfig != null && faceConfig.getRecogInterval() > 0) {
            synchronized (recogIntervalMap) {
                int interval = faceConfig.getRecogInterval();
                int ct = (int) (System.currentTimeMillis() / 1000);
                Set<String> keys = new HashSet<>();
                for (String key : recogIntervalMap.keySet()) {
                    if (ct - recogIntervalMap.get(key) > interval) {
                        keys.add(key);
                    }
                }
                for (String key : keys) {
                    recogIntervalMap.remove(key);
                }
                if (recogIntervalMap.containsKey(String.valueOf(faceId))) {
                    //contain don't send
                    return;
                }

                recogIntervalMap.put(String.valueOf(faceId), ct);
            }

        }

        FaceIdentifyData data = new FaceIdentifyData();
        data.setFaceId(faceId);
        data.setThirdUuid(thirdId);
        data.setSim(sim);
        data.setFaceSeq(rectId);
        // With recognition capture enabled, the crop for this face is attached after waiting for a
        // running crop to finish or for the wait to time out.
        if (faceConfig != null && faceConfig.isRecogCapture()) {
            int count = 0;
            while (isCropPic) {
                try {
                    Thread.sleep(10);
                    count++;
                    if (count > 50) {
                        Log.i(TAG, "sendIdentifyResult: bitmaps timeout ");
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (bitmaps != null && bitmaps.length > rectId) {
                data.setCapBitmap(bitmaps[rectId]);
            }
        }

        // Appending and trimming happen under the list's lock so that a get method cannot drain
        // the list halfway through.
        synchronized (faceIdentifyData) {
            faceIdentifyData.add(data);
            if (faceIdentifyData.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED) {
                faceIdentifyData.remove(0);
            }
        }
        sendSmartInfoEvent(0);

    }

    /**
     * Used by command 10, which brings its own picture, so there is no interval check and no wait
     * on the crops.
     */
    private void sendIdentifyResult(int rectId, String faceId, String thirdId, float sim, Bitmap bmp) {

        FaceIdentifyData data = new FaceIdentifyData();
        data.setFaceId(faceId);
        data.setThirdUuid(thirdId);
        data.setSim(sim);
        data.setFaceSeq(rectId);
        data.setCapBitmap(bmp);
        synchronized (faceIdentifyData) {
            faceIdentifyData.add(data);
            if (faceIdentifyData.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED) {
                faceIdentifyData.remove(0);
            }
        }
        sendSmartInfoEvent(0);

    }

    /**
     * Only reported when stranger alarms are on; a similarity of -1 and a null faceId mark the
     * result as a stranger.
     */
    private void sendStrangeResult(int rectId) {
        FaceConfig faceConfig = FaceSdk.get().getFaceConfig();
        if (faceConfig != null && faceConfig.isAlarmStrange()) {
            FaceIdentifyData data = new FaceIdentifyData();
            int count = 0;
            while (isCropPic) {
                try {
                    Thread.sleep(10);
                    count++;
                    if (count > 50) {
                        Log.i(TAG, "sendStrangeResult: bitmaps timeout ");
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (bitmaps != null && bitmaps.length > rectId) {
                data.setCapBitmap(bitmaps[rectId]);
            }

            data.setSim(-1f);
            data.setFaceId(null);
            data.setFaceSeq(rectId);
            synchronized (faceIdentifyData) {
                faceIdentifyData.add(data);
                if (faceIdentifyData.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED) {
                    faceIdentifyData.remove(0);
                }
            }
            sendSmartInfoEvent(0);
        }

    }

    /**
     * Only the newest card record is kept. The event is sent while the lock is held, so a listener
     * that drains synchronously on this thread still gets it.
     */
    private void sendIDCardInfo(Record idCardInfoData) {
        synchronized (idCardInfoDatas) {
            idCardInfoDatas.add(idCardInfoData);
            if (idCardInfoDatas.size() > 1) {
                idCardInfoDatas.remove(0);
            }
            sendSmartInfoEvent(4);
        }

    }


    /**
     * Attaches the card record from command 2, which may be null if none has arrived, and the crop
     * at rectId. Only the newest result is kept.
     */
    private void sendCertFaceResult(int rectId, float sim, int err) {
        synchronized (certFaceResultDatas) {
            CertFaceResultData data = new CertFaceResultData();
            data.setSim(sim);
            data.setErrCode(err);
            data.setmRecord(mRecord);

            if (bitmaps != null && bitmaps.length > rectId) {
                DFLog.i(TAG, "sendIdentifyResult: add capture bmp.");
                data.setCapBitmap(bitmaps[rectId]);
            }

            certFaceResultDatas.add(data);
            if (certFaceResultDatas.size() > 1) {
                certFaceResultDatas.remove(0);
            }
            sendSmartInfoEvent(3);
        }

    }


    /**
     * Same as the other overload, but the picture comes from the service and may be null.
     */
    private void sendCertFaceResult(Bitmap bitmap, int rectId, float sim, int err) {
        synchronized (certFaceResultDatas) {
            CertFaceResultData data = new CertFaceResultData();
            data.setSim(sim);
            data.setErrCode(err);
            data.setmRecord(mRecord);

            data.setCapBitmap(bitmap);
            certFaceResultDatas.add(data);
            if (certFaceResultDatas.size() > 1) {
                certFaceResultDatas.remove(0);
            }
            sendSmartInfoEvent(3);
        }

    }

    /**
     * All rectangles of one frame go into a single FaceLocationData. The data object is recreated
     * on each pass, so the one created last carries the array. When isMirror is set, every
     * rectangle is flipped through MirrorUtil.
     */
    private void sendFaceLocationResult(FACE_RECT_KEYLANDMARK_DATA f, boolean isMirror) {
        synchronized (faceLocationDatas) {
            FaceLocationData data = new FaceLocationData();
            FaceRectF[] faceRectFS = new FaceRectF[f.nFaceTargetNum];
            for (int i = 0; i < f.nFaceTargetNum; i++) {
                data = new FaceLocationData();
                FaceRectF faceRectF = new FaceRectF(f.nOrientation[i], f.fXLeftFR[i],
                        f.fYTopFR[i], f.fWidthFR[i], f.fHeightFR[i]);
                if (isMirror) {
                    faceRectFS[i] = MirrorUtil.getRectFMirror(faceRectF);
                } else {
                    faceRectFS[i] = faceRectF;
                }
            }

            data.setFaceRectFS(faceRectFS);
            faceLocationDatas.add(data);
            if (faceLocationDatas.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED)
                faceLocationDatas.remove(0);
            sendSmartInfoEvent(1);
        }

    }

    /**
     * Null slots are skipped, yet the type 2 event is sent even when no entry was added.
     */
    private void sendFaceCapResult(Bitmap[] bitmap, int num) {
        synchronized (faceCaptureDatas) {
            for (int i = 0; i < num; i++) {
                if (bitmap[i] != null) {
                    FaceCaptureData data = new FaceCaptureData();
                    data.setBmpPic(bitmap[i]);
                    data.setHeight(bitmap[i].getHeight());
                    data.setWidth(bitmap[i].getWidth());
                    faceCaptureDatas.add(data);
                    if (faceCaptureDatas.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED)
                        faceCaptureDatas.remove(0);
                }
            }
            sendSmartInfoEvent(2);
        }

    }

    /**
     * Single capture from command 4: exactly one entry is added per call, with or without a
     * bitmap.
     */
    private void sendFaceCapResult(Bitmap bitmap) {
        synchronized (faceCaptureDatas) {
            FaceCaptureData data = new FaceCaptureData();
            data.setBmpPic(bitmap);
            // A capture without picture data has no bitmap; its width and height stay 0.
            if (bitmap != null) {
                data.setHeight(bitmap.getHeight());
                data.setWidth(bitmap.getWidth());
            }
            faceCaptureDatas.add(data);
            if (faceCaptureDatas.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED)
                faceCaptureDatas.remove(0);
            sendSmartInfoEvent(2);
        }

    }

    /**
     * Type numbers used in this file: 0 identify or stranger, 1 location, 2 capture, 3 cert
     * compare, 4 card info, 5 full capture. A set listener takes the place of EventBus; they are
     * never both used.
     */
    private void sendSmartInfoEvent(int smartType) {
        if (smartDataMsg != null) {
            smartDataMsg.onSmartDataMsg(smartType);
        } else {
            EventBus.getDefault().post(new SmartDataEvent(smartType));
        }
    }

    /**
     * Returns everything cached so far and clears the list, so each result is delivered once; it
     * gives an empty array when nothing is waiting. The other get methods follow the same pattern.
     */
    public FaceIdentifyData[] getFaceIdentifyData() {
        synchronized (faceIdentifyData) {
            FaceIdentifyData[] result = new FaceIdentifyData[0];
            result = faceIdentifyData.toArray(result);
            faceIdentifyData.clear();
            return result;
        }
    }

    /**
     * Holds at most one record, because sendIDCardInfo trims the list to one.
     */
    public Record[] getIDCardInfo() {
        synchronized (idCardInfoDatas) {
            Record[] result = new Record[0];
            result = idCardInfoDatas.toArray(result);
            idCardInfoDatas.clear();
            return result;
        }
    }

    /**
     * Holds at most one result, because both sendCertFaceResult overloads trim to one.
     */
    public CertFaceResultData[] getCertFaceResultDatas() {
        synchronized (certFaceResultDatas) {
            CertFaceResultData[] result = new CertFaceResultData[0];
            result = certFaceResultDatas.toArray(result);
            certFaceResultDatas.clear();
            return result;
        }
    }

    public FaceLocationData[] getFaceLocationData() {
        synchronized (faceLocationDatas) {
            FaceLocationData[] result = new FaceLocationData[0];
            result = faceLocationDatas.toArray(result);
            faceLocationDatas.clear();
            return result;
        }
    }

    public FaceCaptureData[] getFaceCaptureData() {
        synchronized (faceCaptureDatas) {
            FaceCaptureData[] result = new FaceCaptureData[0];
            result = faceCaptureDatas.toArray(result);
            faceCaptureDatas.clear();
            return result;
        }
    }

    /**
     * Holds at most five entries, the cap fullCapture keeps.
     */
    public FullCaptureData[] getFullCaptureData() {
        synchronized (fullCaptureDatas) {
            FullCaptureData[] result = new FullCaptureData[0];
            result = fullCaptureDatas.toArray(result);
            fullCaptureDatas.clear();
            return result;
        }

    }

    /**
     * The faceSeq overload of setFrameData reads this to pick the downscaled size: level 1 gives
     * 960x540, level 2 gives 720x406 and level 3 gives 480x270.
     */
    private int rateLevel = 2;//1,2,3档
    private int frameInteval = 100;
    private int frameIndex = 10;

    /**
     * Returns 1000 and changes nothing for levels outside 1 to 3.
     */
    public int setRateLevel(int rateLevel) {
        if (rateLevel < 1 || rateLevel > 3)
            return 1000;
        this.rateLevel = rateLevel;
        switch (rateLevel) {
            case 1:
                frameInteval = 200;
                frameIndex = 5;
                break;
            case 2:
                frameInteval = 80;
                frameIndex = 10;
                break;
            case 3:
                frameInteval = 60;
                frameIndex = 10;
                break;
        }
        return 0;
    }

    /**
     * Frames are dropped while no task runs, and also when setParam returns 1; either way 0 is
     * returned.
     */
    public int setFrameData(final Image.Plane[] planes, final int width, final int height) {
        if (currTask == 10) //无任务 丢弃
            return 0;
        ParamData paramData = new ParamData();
        int ret = ClientConnection.getInstance().setParam(paramData);
        if (ret == 1) {
            return 0;
        }


        // A 4:2:0 frame is width*height luma bytes plus half as many chroma bytes. Example:
        // 1280x720 gives 921600 + 460800 = 1382400.
        final int yuvLen = (int) (width * height * 1.5);
        final byte[] yuvData = new byte[yuvLen];


        // The plane buffers are copied on the calling thread, because an Image's buffers are valid
        // only until the image is closed. Plane 0 and plane 2, with their row strides, are packed
        // into yuvData by YuvUtil.copyPlanes.
        ByteBuffer byteBuffer = planes[0].getBuffer();
        byte[] yData = new byte[byteBuffer.capacity()];
        byteBuffer.get(yData);


        byteBuffer = planes[2].getBuffer();
        byte[] uvData = new byte[byteBuffer.capacity()];
        byteBuffer.get(uvData);

        YuvUtil.copyPlanes(yData, planes[0].getRowStride(), uvData, planes[2].getRowStride(),
                yuvData, width, height);


        // On the pool, the full frame becomes frameDataSend and a 720x404 copy is sent as data
        // type 2. For capture, identify and cert-compare tasks, every fifth frame is also sent at
        // full size as type 3.
        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                if (DebugSwitch.getInstance().isDebugMode()) {
                    DFLog.i(TAG, "setFrameData: www frameData 0");
                }

                YuvUtil.YuvBean fullYuvBean = new YuvUtil.YuvBean(yuvData, width, height);
                FrameData fd = new FrameData();
                fd.setYuvData(fullYuvBean.data);
                fd.setDataWidth(fullYuvBean.width);
                fd.setDataHeight(fullYuvBean.height);
                frameDataSend = fd;

                YuvUtil.YuvBean yuvBean;
                int w, h;
                w = 720;
                h = 404;

                yuvBean = new YuvUtil.YuvBean(yuvData, width, height);
                yuvBean = YuvUtil.compressYuv(yuvBean, w, h, true);


                FrameData frameData = new FrameData();
                frameData.setYuvData(yuvBean.data);
                frameData.setDataWidth(yuvBean.width);
                frameData.setDataHeight(yuvBean.height);
                frameData.setFaceSeq(0);
                frameData.setDataType(2);
                ClientConnection.getInstance().setFrameData(frameData);

                // Tasks 12 to 14 are capture, identify and cert compare; detection gets only the
                // downscaled stream.
                if (currTask < 12 || currTask > 14)
                    return;

                sendDataIndex++;
                if (sendDataIndex >= 10000) {
                    sendDataIndex = 0;
                }

                // Example: counts 5, 10 and 15 send a full frame, while counts 1 to 4 and 6 to 9
                // do not.
                if (sendDataIndex % 5 != 0) {
                    return;
                }

                yuvBean = new YuvUtil.YuvBean(yuvData, width, height);
                FrameData fullFrameData = new FrameData();
                fullFrameData.setYuvData(yuvBean.data);
                fullFrameData.setDataWidth(yuvBean.width);
                fullFrameData.setDataHeight(yuvBean.height);
                fullFrameData.setFaceSeq(0);
                fullFrameData.setDataType(3);
                ClientConnection.getInstance().setFrameData(fullFrameData);

            }
        });
        return 0;
    }


    private long frameTime = 0;


    private RenderScript rs;
    private ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic;
    private Type.Builder yuvType;
    private Type.Builder rgbaType;
    private Allocation in;
    private Allocation out;

    /**
     * Same flow as the planes overload, but the caller's array itself is captured by the pool
     * task, so the caller must not reuse it until that task has read it.
     */
    public int setFrameData(final byte[] data, final int width, final int height) {
        if (currTask == 10) //无任务 丢弃
            return 0;
        ParamData paramData = new ParamData();
        int ret = ClientConnection.getInstance().setParam(paramData);
        if (ret == 1) {
            return 0;
        }

        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                if (DebugSwitch.getInstance().isDebugMode()) {
                    DFLog.i(TAG, "setFrameData: www frameData 0");
                }

                YuvUtil.YuvBean fullYuvBean = new YuvUtil.YuvBean(data, width, height);
                FrameData fd = new FrameData();
                fd.setYuvData(fullYuvBean.data);
                fd.setDataWidth(fullYuvBean.width);
                fd.setDataHeight(fullYuvBean.height);
                frameDataSend = fd;

                YuvUtil.YuvBean yuvBean;
                int w, h;
                w = 720;
                h = 404;

                yuvBean = new YuvUtil.YuvBean(data, width, height);
                yuvBean = YuvUtil.compressYuv(yuvBean, w, h, true);


                FrameData frameData = new FrameData();
                frameData.setYuvData(yuvBean.data);
                frameData.setDataWidth(yuvBean.width);
                frameData.setDataHeight(yuvBean.height);
                frameData.setFaceSeq(0);
                frameData.setDataType(2);
                ClientConnection.getInstance().setFrameData(frameData);

                if (currTask < 12 || currTask > 14)
                    return;

                sendDataIndex++;
                if (sendDataIndex >= 10000) {
                    sendDataIndex = 0;
                }

                if (sendDataIndex % 5 != 0) {
                    return;
                }

                yuvBean = new YuvUtil.YuvBean(data, width, height);
                FrameData fullFrameData = new FrameData();
                fullFrameData.setYuvData(yuvBean.data);
                fullFrameData.setDataWidth(yuvBean.width);
                fullFrameData.setDataHeight(yuvBean.height);
                fullFrameData.setFaceSeq(0);
                fullFrameData.setDataType(3);
                ClientConnection.getInstance().setFrameData(fullFrameData);

            }
        });

        return 0;
    }

    /**
     * Frames with faceSeq 0 are sampled camera frames. Any other faceSeq is sent unchanged as data
     * type 0, even when no task is running.
     */
    public int setFrameData(final byte[] data, final int width, final int height, final int faceSeq) {
        if (faceSeq == 0) {
            if (currTask == 10) { //无任务 丢弃
                return 0;
            }

            // The counter is tested before it is incremented. Example: at 0 both sends happen, at
            // 2 only the small one, at 5 neither and at 10 both. So every second frame goes out
            // downscaled, and every tenth goes out at 1280x720 and also becomes frameDataSend.
            if (sendDataIndex % 2 == 0) {
                ThreadPoolUtil.getInstance().exe(new Runnable() {
                    @Override
                    public void run() {
                        YuvUtil.YuvBean yuvBean = new YuvUtil.YuvBean(data, width, height);

                        int w, h;
                        w = 720;
                        h = 406;

                        if (rateLevel == 1) {
                            w = 960;
                            h = 540;
                        } else if (rateLevel == 3) {
                            w = 480;
                            h = 270;
                        }
                        yuvBean = YuvUtil.compressYuv(yuvBean, w, h, true);

                        FrameData frameData = new FrameData();
                        frameData.setYuvData(yuvBean.data);
                        frameData.setDataWidth(yuvBean.width);
                        frameData.setDataHeight(yuvBean.height);
                        frameData.setFaceSeq(faceSeq);
                        frameData.setDataType(2);
                        ClientConnection.getInstance().setFrameData(frameData);
                    }
                });
            }

            if (sendDataIndex % 10 == 0) {
                ThreadPoolUtil.getInstance().exe(new Runnable() {
                    @Override
                    public void run() {
                        YuvUtil.YuvBean yuvBean = new YuvUtil.YuvBean(data, width, height);
                        yuvBean = YuvUtil.compressYuv(yuvBean, 1280, 720, true);

                        FrameData frameData = new FrameData();
                        frameData.setYuvData(yuvBean.data);
                        frameData.setDataWidth(yuvBean.width);
                        frameData.setDataHeight(yuvBean.height);
                        frameData.setFaceSeq(faceSeq);
                        frameData.setDataType(3);
                        frameDataSend = frameData;
                        ClientConnection.getInstance().setFrameData(frameData);
                    }
                });
            }
            sendDataIndex++;
            // The counter resets to 0 after reaching 100001, which keeps the modulo tests running.
            if (sendDataIndex > 100000) {
                sendDataIndex = 0;
            }
        } else {
            FrameData frameData = new FrameData();
            frameData.setYuvData(data);
            frameData.setDataWidth(width);
            frameData.setDataHeight(height);
            frameData.setFaceSeq(faceSeq);
            frameData.setDataType(0);
            ClientConnection.getInstance().setFrameData(frameData);
        }
        return 0;
    }

    /**
     * Clears the RenderScript references and the shared instance. A caller still holding this
     * instance cannot convert frames afterwards, and the next getInstance returns a new instance
     * that needs init.
     */
    public void destroy() {
        DFLog.i(TAG, "destroy: enter");
        rs = null;
        yuvToRgbIntrinsic = null;
        synchronized (SoloFrMgr.class) {
            mInstance = null;
        }
    }

    /**
     * Synchronized because the in and out allocations are shared fields. Earlier allocations are
     * destroyed first. The input is a one-dimensional byte allocation of the NV21 data, and the
     * output is width by height RGBA; for 1280x720 that is 1382400 input bytes and 921600 pixels.
     */
    public synchronized Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        resetNvUtil();
        yuvType = new Type.Builder(rs, Element.U8(rs)).setX(nv21.length);
        in = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);

        rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height);
        out = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT);

        in.copyFrom(nv21);

        yuvToRgbIntrinsic.setInput(in);
        yuvToRgbIntrinsic.forEach(out);

        Bitmap bmpout = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.copyTo(bmpout);
        return bmpout;
    }

    /**
     * Shares the monitor with nv21ToBitmap, so allocations are never destroyed while a conversion
     * is using them.
     */
    public synchronized void resetNvUtil() {
        yuvType = null;
        rgbaType = null;
        if (in != null) {
            in.destroy();
        }
        in = null;
        if (out != null) {
            out.destroy();
        }
        out = null;
    }

    /**
     * Rectangle values are fractions of the bitmap size. Each face is cut out at twice its width
     * and height, shifted left and up by half its size, clamped to the bitmap and mirrored.
     * Returns 1246 when there are no faces or no bitmap, and 0 otherwise, including when a crop
     * already in progress makes this call skip.
     */
    private int cropCaptureResult(Bitmap bmpData, FACE_RECT_KEYLANDMARK_DATA result) {

        int faceNum = result.nFaceTargetNum;
        if (faceNum <= 0) {
            Log.i(TAG, "face detect failed,DEV_ERR_1244");
            return 1246;
        }
        if (bmpData == null) {
            DFLog.i(TAG, "frameData is null.");
            return 1246;
        }

        if (isCropPic) {
            Log.i(TAG, "cropCaptureResult isCropPic.");
            return 0;
        }
        isCropPic = true;

        int width = bmpData.getWidth();
        int height = bmpData.getHeight();

        int x, y, w, h;
        for (int i = 0; i < faceNum; i++) {
            // Example on 1280x720 with fXLeftFR 0.5, fWidthFR 0.1, fYTopFR 0.1 and fHeightFR 0.2:
            // x = 640 - 64 = 576, w = 256, y = 72 - 72 = 0, h = 288.
            x = (int) (result.fXLeftFR[i] * width - 0.5 * result.fWidthFR[i] * width);
            y = (int) (result.fYTopFR[i] * height - 0.5 * result.fHeightFR[i] * height);

            w = (int) (2 * result.fWidthFR[i] * width);
            h = (int) (2 * result.fHeightFR[i] * height);

            x = x < 0 ? 0 : x;
            y = y < 0 ? 0 : y;

            w = w > width ? width : w;
            h = h > height ? height : h;
            // Keeps the crop inside the bitmap. Example: x = 1152 and w = 256 on a width of 1280
            // run past the edge, so w becomes 128.
            w = x + w > width ? width - x : w;
            h = y + h > height ? height - y : h;
            bitmaps[i] = YuvUtil.mirrorConvert(Bitmap.createBitmap(bmpData, x, y, w, h));
        }
        isCropPic = false;
        return 0;
    }

    /**
     * The folder is checked on the caller's thread, and 1000 is returned when it is missing or not
     * a directory. The pool then sends each readable file as a data type 2 frame with the given
     * width and height and faceSeq set to the file's index.
     */
    public int setFrameFolder(FrameFolderFile frameFolderFile) {
        File file = new File(frameFolderFile.getFolderPath());
        if (!file.exists() || !file.isDirectory()) {
            DFLog.e(TAG, "folder not exist!");
            return 1000;
        }
        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                File file = new File(frameFolderFile.getFolderPath());
                // listFiles gives no guaranteed order, so the faceSeq index follows whatever order
                // the file system returns. A skipped unreadable file still uses up its index.
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        byte[] bytes = PicUtils.getFileData(files[i]);
                        if (bytes == null) {
                            continue;
                        }
                        FrameData frameData = new FrameData();
                        frameData.setYuvData(bytes);
                        frameData.setDataWidth(frameFolderFile.getWidth());
                        frameData.setDataHeight(frameFolderFile.getHeight());
                        frameData.setFaceSeq(i);
                        frameData.setDataType(2);

                        ClientConnection.getInstance().setFrameData(frameData);
                    }
                } else {
                    DFLog.e(TAG, "file null");
                }

            }
        });
        return 0;
    }
}
