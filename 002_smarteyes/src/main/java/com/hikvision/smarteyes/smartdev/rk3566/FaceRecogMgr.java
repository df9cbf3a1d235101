/*
 * Singleton that sits between the app and a remote analysis service reached through
 * ClientConnection. Each start method sends a TaskParam command code through setFaceTask and
 * records it in currTask only when the call returns 0. Camera frames go to the service on the
 * thread pool, and the newest is kept for fullCapture. Results come back through resultListener:
 * the payload is read from a ParcelFileDescriptor, parsed with Gson, sent by cmd to a per-type
 * list, and announced through smartDataMsg or EventBus. Consumers then drain the lists with the
 * get methods. init must run before fullCapture because nv21ToBitmap needs the RenderScript
 * context.
 */
package com.hikvision.smarteyes.smartdev.rk3566;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.hikvision.smarteyes.smartdev.ClientConnection;
import com.hikvision.smarteyes.smartdev.IBuildModelMsg;
import com.hikvision.smarteyes.smartdev.ISmartDataMsg;
import com.hikvision.smarteyes.smartdev.data.BuildModelEvent;
import com.hikvision.smarteyes.smartdev.data.CertFaceResultData;
import com.hikvision.smarteyes.smartdev.data.FaceCaptureData;
import com.hikvision.smarteyes.smartdev.data.FaceIdentifyData;
import com.hikvision.smarteyes.smartdev.data.FaceLocationData;
import com.hikvision.smarteyes.smartdev.data.FaceRectF;
import com.hikvision.smarteyes.smartdev.data.FrameData;
import com.hikvision.smarteyes.smartdev.data.FullCaptureData;
import com.hikvision.smarteyes.smartdev.data.GestureDetectConfig;
import com.hikvision.smarteyes.smartdev.data.GestureDetectData;
import com.hikvision.smarteyes.smartdev.data.MotionDetectConfig;
import com.hikvision.smarteyes.smartdev.data.MotionDetectData;
import com.hikvision.smarteyes.smartdev.data.ParamData;
import com.hikvision.smarteyes.smartdev.data.QRCodeDetectConfig;
import com.hikvision.smarteyes.smartdev.data.QRCodeDetectData;
import com.hikvision.smarteyes.smartdev.data.SmartDataEvent;
import com.hikvision.smarteyes.smartdev.data.TaskParam;
import com.hikvision.smarteyes.utils.Base64Util;
import com.hikvision.smarteyes.utils.FileUtils;
import com.hikvision.smarteyes.utils.PicUtils;
import com.hikvision.smarteyes.utils.ThreadPoolUtil;
import com.hikvision.smarteyes.utils.YuvUtil;
import com.hikvision.smarteyes.utils.log.DFLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FaceRecogMgr {
    private String TAG = FaceRecogMgr.class.getSimpleName();
    /**
     * Created lazily by getInstance and set back to null by destroy. A later getInstance then
     * builds a new manager that has no listener or RenderScript until init runs again.
     */
    private static FaceRecogMgr mInstance;

    //当前执行的人脸任务
    private volatile int currTask = 0;

    /**
     * When set, sendSmartInfoEvent calls this directly and no SmartDataEvent is posted. When null,
     * every notification goes to the default EventBus instead.
     */
    private ISmartDataMsg smartDataMsg;
    /**
     * Same choice as smartDataMsg, but for the model-building commands 202 and 203: a direct
     * callback when set, otherwise a BuildModelEvent on EventBus.
     */
    private IBuildModelMsg buildModelMsg;

    //最新一帧送识别数据
    private FrameData frameDataSend;

    public void setSmartDataMsg(ISmartDataMsg smartDataMsg) {
        this.smartDataMsg = smartDataMsg;
    }

    public void setBuildModelMsg(IBuildModelMsg buildModelMsg) {
        this.buildModelMsg = buildModelMsg;
    }

    /**
     * Until the next setFrameData task publishes a frame, fullCapture returns 1220. Each face task
     * start method and stopTask call this.
     */
    public void clearFrame() {
        frameDataSend = null;
    }

    /**
     * 三代证人像比对结果
     **/
    private List<CertFaceResultData> certFaceResultDatas = new ArrayList<>();


    /***
     * 1:1 或 1:N返回结果
     */
    private List<FaceIdentifyData> faceIdentifyData = new ArrayList<>();

    /***
     * 身份证返回信息
     ***/
    private List<Record> idCardInfoDatas = new ArrayList<>();


    /***
     * 人脸定位返回信息
     ***/
    private List<FaceLocationData> faceLocationDatas = new ArrayList<>();


    /**
     * 全图抓拍返回信息
     **/
    private List<FullCaptureData> fullCaptureDatas = new ArrayList<>();


    /**
     * Filled by command 4 results. After each add it is trimmed to
     * SmartConsts.DEV_MAX_SMARTDATA_CACHED entries by dropping the oldest.
     */
    private List<FaceCaptureData> faceCaptureDatas = new ArrayList<>();

    /**
     * sendMotionDetectResult never trims this list, so it keeps growing until getMotionDetectDatas
     * empties it.
     */
    private List<MotionDetectData> motionDetectDatas = new ArrayList<>();

    //手势检测结果
    private List<GestureDetectData> mGestureDetectDatas = new ArrayList<>();

    //二维码检测结果
    private List<QRCodeDetectData> qrCodeDetectDatas = new ArrayList<>();

    /**
     * 初始化后会一直监听服务器端返回信息
     *
     * @param context
     */
    public void init(Context context) {
        DFLog.i(TAG, "init: created.");
        // From here on, every service result is routed into processSmartData through
        // resultListener.
        ClientConnection.getInstance().setSoloDataListener(resultListener);
        // The context and the intrinsic created here are the only RenderScript objects
        // nv21ToBitmap uses. destroy drops both references.
        rs = RenderScript.create(context);
        yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
    }

    /**
     * Each callback is handed to the thread pool, so onResult returns at once. Several results can
     * therefore be parsed at the same time and finish out of order, which is why each result list
     * is guarded by its own lock.
     */
    ClientConnection.FaceDataResultListener resultListener =
            new ClientConnection.FaceDataResultListener() {
                @Override
                public void onResult(int cmd, String jsonData, ParcelFileDescriptor pfd) {

                    ThreadPoolUtil.getInstance().exe(new Runnable() {
                        @Override
                        public void run() {
                            processSmartData(cmd, jsonData, pfd);
                        }
                    });
                }
            };

    private RenderScript rs;
    private ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic;
    private Type.Builder yuvType;
    private Type.Builder rgbaType;
    /**
     * The input and output allocations of the most recent conversion. They stay alive until the
     * next nv21ToBitmap call destroys them through resetNvUtil.
     */
    private Allocation in;
    private Allocation out;

    /**
     * Reads exactly len bytes, or fewer if the stream ends early, and decodes them with the
     * platform default charset. The finally block closes both the stream and the descriptor on
     * every path, including the early return for a negative len. IOException yields null.
     */
    private String readPfdData(ParcelFileDescriptor pfd, int len) {
        FileInputStream fileInputStream = new FileInputStream(pfd.getFileDescriptor());
        try {
            if (len < 0) {
                DFLog.i(TAG, "readPfdData: invalid len = " + len);
                return null;
            }
            // The chunk buffer is capped at 8192 bytes. For len 20000 the reads ask for 8192, 8192
            // and then 3616. For len 0 the buffer is empty, the loop is skipped and an empty
            // string is returned.
            byte[] buf = new byte[Math.min(len, 8192)];
            ByteArrayOutputStream bos = new ByteArrayOutputStream(buf.length);
            int remaining = len;
            while (remaining > 0) {
                // Limiting each read to remaining keeps the loop from consuming bytes past the
                // declared payload length.
                int n = fileInputStream.read(buf, 0, Math.min(buf.length, remaining));
                // If the stream ends before len bytes arrive, the loop stops and the shorter data
                // read so far is decoded anyway.
                if (n < 0) {
                    break;
                }
                bos.write(buf, 0, n);
                remaining -= n;
            }
            return new String(bos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                pfd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Runs on a pool thread. The header JSON gives the payload length, the payload JSON is read
     * from the descriptor, and the parsed SmartData is sent to the handler for cmd.
     */
    private void processSmartData(int cmd, String jsonData, ParcelFileDescriptor pfd) {
        if (jsonData == null || pfd == null) {
            DFLog.i(TAG, "processSmartData: param is null.");
            return;
        }

        Gson gson = new Gson();
        SmartDataHeader smartDataHeader =
                gson.fromJson(jsonData,
                        new TypeToken<SmartDataHeader>() {
                        }.getType());


        int dataLen = smartDataHeader.getDataLen();
        // This call also closes pfd, so the descriptor cannot be read a second time after this
        // point.
        String strSmartData = readPfdData(pfd, dataLen);
        if (strSmartData == null) {
            DFLog.i(TAG, "processSmartData: strSmartData is null.");
            return;
        }

        SmartData smartData =
                gson.fromJson(strSmartData,
                        new TypeToken<SmartData>() {
                        }.getType());

        if (smartData == null) {
            DFLog.i(TAG, "processSmartData: smartData is null.");
            return;
        }

        // Service cmd codes and the smartType each handler reports are different numbers: 0→0,
        // 1→3, 3→1, 4→2, 6→4, 20→6, 30→7, 40→8. fullCapture reports 5. Any other cmd is parsed and
        // then dropped.
        switch (cmd) {
            case 0:
                //特征值比对成功
                sendIdentifyResult(smartData);
                break;

            case 1:
                //三代证人像比对结果
                sendCertFaceResult(smartData);
                break;

            case 3:
                //人脸定位相关
                sendFaceLocationResult(smartData);
                break;

            case 4:
                //人脸抓拍结果
                sendFaceCapResult(smartData);
                break;

            case 6: {
                sendIDCardInfo(smartData);
                break;
            }
            case 20: {
                sendMotionDetectResult(smartData);
                break;
            }

            case 30: {
                sendGestureDetectResult(smartData);
                break;
            }
            case 40: {
                sendQRCodeDetectResult(smartData);
                break;
            }
            // Only logged; no list is filled and no notification is sent.
            case 200: {
                DFLog.i(TAG, "processSmartData: REMOTE_CMD_200");
                //暂留接口扩展
                break;
            }
            // A progress report. The percentage from getBuildPro is passed on with the finished
            // flag set to false.
            case 202: {
                //人脸图库建模进度
                if (buildModelMsg != null) {
                    buildModelMsg.onBuildModelMsg(false, smartData.getBuildPro());
                } else {
                    EventBus.getDefault().post(new BuildModelEvent(false, smartData.getBuildPro()));
                }

                DFLog.i(TAG, "processSmartData: REMOTE_CMD_202 pro = " + smartData.getBuildPro() +
                        ",buildModelMsg = " + buildModelMsg);
                break;
            }
            // Completion. It always reports finished with 100, whatever the payload holds.
            case 203: {
                //人脸图库建模结束
                if (buildModelMsg != null) {
                    buildModelMsg.onBuildModelMsg(true, 100);
                } else {
                    EventBus.getDefault().post(new BuildModelEvent(true, 100));
                }
                DFLog.i(TAG, "processSmartData: REMOTE_CMD_203 buildModelMsg = " + buildModelMsg);
                break;
            }

            default: {
                break;
            }
        }
    }


    /**
     * Static synchronized, so it locks FaceRecogMgr.class. destroy clears mInstance under that
     * same monitor, which keeps creation and reset from interleaving.
     */
    public static synchronized FaceRecogMgr getInstance() {
        if (mInstance == null) {
            mInstance = new FaceRecogMgr();
        }
        return mInstance;
    }


    /***
     * 人脸定位
     */
    public int startFaceDetect() {
        // Starts face location (task 1). Results still queued from earlier runs are drained and
        // thrown away first, so later reads only see this task's output.
        clearFrame();
        getFaceLocationData();
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(1);
        int ret = ClientConnection.getInstance().setFaceTask(taskParam);
        // A failed call leaves currTask at the previous task, so frame gating in setFrameData
        // keeps following the last task that started successfully.
        if (ret == 0) {
            currTask = taskParam.getTaskCmd();
        }

        DFLog.i(TAG, "startFaceDetect: ret = " + ret);
        return ret;
    }

    /***
     * 人脸抓拍
     */
    public int startCapture(int captureType) {
        // captureType 1 selects task 6; any other value selects task 2. Stale capture results are
        // drained before the task is sent.
        clearFrame();
        getFaceCaptureData();
        TaskParam taskParam = new TaskParam();
        if (captureType == 1) {
            taskParam.setTaskCmd(6);
        } else {
            taskParam.setTaskCmd(2);
        }

        int ret = ClientConnection.getInstance().setFaceTask(taskParam);
        if (ret == 0) {
            currTask = taskParam.getTaskCmd();
        }

        DFLog.i(TAG, "startCapture: ret = " + ret);
        return ret;
    }

    /***
     * 人脸识别
     */
    public int startFaceRecog() {
        // Task 3. Queued identify results are drained first, like the other detect and capture
        // starts.
        clearFrame();
        getFaceIdentifyData();
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(3);
        int ret = ClientConnection.getInstance().setFaceTask(taskParam);
        if (ret == 0) {
            currTask = taskParam.getTaskCmd();
        }

        DFLog.i(TAG, "startFaceRecog: ret = " + ret);
        return ret;
    }

    /***
     * 三代证人像比对
     */
    public int startCertFaceCompare() {
        // Task 4. No results are drained here; the cert result list keeps only the newest entry
        // anyway.
        clearFrame();
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(4);
        int ret = ClientConnection.getInstance().setFaceTask(taskParam);
        if (ret == 0) {
            currTask = taskParam.getTaskCmd();
        }

        DFLog.i(TAG, "startCertFaceCompare: ret = " + ret);
        return ret;
    }


    /***
     * 身份证读取
     */
    public int startCertRead() {
        // Task 5. ID card results come back through command 6 and are kept one at a time.
        clearFrame();
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(5);
        int ret = ClientConnection.getInstance().setFaceTask(taskParam);
        if (ret == 0) {
            currTask = taskParam.getTaskCmd();
        }

        DFLog.i(TAG, "startCertRead: ret = " + ret);
        return ret;
    }


    /**
     * Sends task 0. Once that succeeds, currTask becomes 0, and from then on setFrameData drops
     * dataType 0 frames. The latest frame is cleared even if the call fails.
     */
    public int stopTask() {
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(0);
        int ret = ClientConnection.getInstance().setFaceTask(taskParam);
        if (ret == 0) {
            currTask = taskParam.getTaskCmd();
        }

        clearFrame();

        DFLog.i(TAG, "stopTask ret = " + ret);
        return ret;
    }

    /***
     * 启动二维码
     *
     */
    public int startQRCodeDetect(QRCodeDetectConfig qrCodeDetectConfig) {
        // The QR parameters must be accepted first. If setQRCodeDetectParam fails, its code is
        // returned and no task is sent.
        int ret = ClientConnection.getInstance().setQRCodeDetectParam(qrCodeDetectConfig);
        if (ret != 0) {
            DFLog.i(TAG, "startGestureDetect failed " + ret);
            return ret;
        }
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(40);
        ret = ClientConnection.getInstance().setFaceTask(taskParam);
        if (ret == 0) {
            currTask = taskParam.getTaskCmd();
        }
        return ret;
    }

    /**
     * All tasks share the single currTask slot, so stopping any one of them is the same task-0
     * command.
     */
    public int stopQRCodeDetect() {
        return stopTask();
    }

    /***
     * 启动前后景侦测
     */
    public int startMotionDetect(MotionDetectConfig param) {
        // Same two-step order as the QR path: parameters first, then task 20, but only if the
        // parameters were accepted.
        int ret = ClientConnection.getInstance().setMotionDetectParam(param);
        if (ret != 0) {
            DFLog.i(TAG, "setMotionDetectParam failed " + ret);
            return ret;
        }

        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(20);
        ret = ClientConnection.getInstance().setFaceTask(taskParam);
        if (ret == 0) {
            currTask = taskParam.getTaskCmd();
        }
        return ret;
    }

    public int stopMotionDetect() {
        return stopTask();
    }

    /***
     * 手势识别
     */
    public int startGestureDetect(GestureDetectConfig gestureDetectConfig) {
        // Gesture parameters, then task 30. A nonzero code from either step is returned to the
        // caller.
        int ret = ClientConnection.getInstance().setGestureDetectParam(gestureDetectConfig);
        if (ret != 0) {
            DFLog.i(TAG, "startGestureDetect failed " + ret);
            return ret;
        }
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(30);
        ret = ClientConnection.getInstance().setFaceTask(taskParam);
        if (ret == 0) {
            currTask = taskParam.getTaskCmd();
        }
        return ret;
    }

    public int stopGestureDetect() {
        return stopTask();
    }

    /**
     * Returns 0 as soon as the work is queued, or 1220 when no frame is held. The real result
     * arrives later in fullCaptureDatas with the caller's seq and a smartType 5 notification.
     * Error codes set there: 1221 when the bitmap cannot be encoded, 1222 when there is no bitmap.
     */
    public int fullCapture(final int seq) {
        // The frame is taken once here, so a clearFrame while the worker runs cannot empty it.
        final FrameData frameData = frameDataSend;
        if (frameData != null) {
            ThreadPoolUtil.getInstance().exe(new Runnable() {
                @Override
                public void run() {
                    FullCaptureData fullCaptureData = new FullCaptureData();
                    fullCaptureData.setSeq(seq);
                    // nv21ToBitmap is synchronized on this instance, so concurrent captures take
                    // turns using the shared allocations.
                    Bitmap bmp = nv21ToBitmap(frameData.getYuvData(),
                            frameData.getDataWidth(),
                            frameData.getDataHeight());

                    //左右镜像
                    Matrix matrix = new Matrix();
                    // A scale of -1 on x flips the image left to right. createBitmap applies that
                    // matrix with filtering on.
                    matrix.postScale(-1f, 1f);
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix
                            , true);

                    if (bmp != null) {
                        // A 640x480 frame gives a name like nv21_640_480_<millis>.yuv.
                        String name = "nv21_" + frameData.getDataWidth() + "_" +
                                frameData.getDataHeight() +
                                "_" + System.currentTimeMillis() + ".yuv";

                        // The raw frame bytes, not the mirrored bitmap, are written under
                        // /sdcard/nv21.
                        FileUtils.saveByteFile("/sdcard/nv21/" + name,
                                frameData.getYuvData());

                        byte[] jpgData = PicUtils.getBytesByBmp(bmp);
                        if (jpgData != null) {
                            fullCaptureData.setJpgData(jpgData);
                            fullCaptureData.setDataWidth(frameData.getDataWidth());
                            fullCaptureData.setDataHight(frameData.getDataHeight());
                        } else {
                            fullCaptureData.setErrCode(1221);
                        }
                    } else {
                        fullCaptureData.setErrCode(1222);
                    }


                    // Capped at five entries. Adding a sixth removes index 0, so the five newest
                    // captures remain.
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
        }

        return 1220;
    }

    /**
     * Copies the match fields and decodes the base64 face picture into a bitmap. The entry is
     * appended, then the list is trimmed to DEV_MAX_SMARTDATA_CACHED, so its size never passes the
     * cap.
     */
    private void sendIdentifyResult(SmartData smartData) {
        FaceIdentifyData data = new FaceIdentifyData();
        data.setFaceSeq(smartData.getFaceSeq());
        data.setFaceId(smartData.getFaceId());
        data.setThirdUuid(smartData.getThirdUuid());
        data.setSim(smartData.getSim());
        data.setFaceTemperature(smartData.getFaceTemperature());
        data.setFaceAttributes(smartData.getFaceAttributes());
        byte[] pic = Base64Util.getFromBase64(smartData.getFacePic());
        if (pic != null) {
            // If decodeByteArray cannot decode the bytes it returns null, and the entry then
            // carries a null bitmap.
            Bitmap bitmap = BitmapFactory.decodeByteArray(pic, 0, pic.length);
            data.setCapBitmap(bitmap);
        }
        DFLog.i(TAG, "sendIdentifyResult: data = " + data);
        synchronized (faceIdentifyData) {
            faceIdentifyData.add(data);
            if (faceIdentifyData.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED) {
                faceIdentifyData.remove(0);
            }
        }

        sendSmartInfoEvent(0);
    }

    /**
     * Copies the card fields into a Record. If the payload has no IDCard, an empty Record is still
     * attached. The notification is sent while the list lock is held.
     */
    private void sendCertFaceResult(SmartData smartData) {
        synchronized (certFaceResultDatas) {
            CertFaceResultData data = new CertFaceResultData();
            data.setSim(smartData.getSim());
            data.setErrCode(smartData.getErrCode());

            Record mRecord = new Record();
            IDCard idCard = smartData.getIdCard();
            if (idCard != null) {
                mRecord.setName(idCard.getName());
                mRecord.setSex(idCard.getSex());
                mRecord.setBirthday(idCard.getBirthday());
                mRecord.setAddress(idCard.getAddress());
                mRecord.setCardId(idCard.getId());
                mRecord.setRace(idCard.getNation());


                // The card photo becomes a bitmap only when the base64 text is present and decodes
                // to bytes.
                if (idCard.getPhoto() != null) {
                    byte[] pic = Base64Util.getFromBase64(idCard.getPhoto());
                    if (pic != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(pic, 0, pic.length);
                        mRecord.setCardBitmap(bitmap);
                    }
                }
            }
            data.setmRecord(mRecord);

            byte[] pic = Base64Util.getFromBase64(smartData.getFacePic());
            if (pic != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(pic, 0, pic.length);
                data.setCapBitmap(bitmap);
            }
            DFLog.i(TAG, "sendCertFaceResult: data = " + data);
            certFaceResultDatas.add(data);
            // Only the newest result is kept: any earlier one is removed when a new one is added.
            if (certFaceResultDatas.size() > 1) {
                certFaceResultDatas.remove(0);
            }

            sendSmartInfoEvent(3);
        }
    }

    /**
     * A missing or empty rectangle list returns early, so no entry is stored and no notification
     * goes out.
     */
    private void sendFaceLocationResult(SmartData smartData) {
        synchronized (faceLocationDatas) {
            if (smartData.getList() == null || smartData.getList().size() == 0) {
                return;
            }

            FaceLocationData data = new FaceLocationData();
            int len = smartData.getList().size();
            FaceRectF[] faceRectFS = new FaceRectF[len];

            for (int i = 0; i < len; i++) {
                FaceRectData frd = smartData.getList().get(i);
                FaceRectF faceRectF = new FaceRectF(frd.getnFaceSeq(),
                        frd.getfXLeftFR(),
                        frd.getfYTopFR(),
                        frd.getfWidthFR(),
                        frd.getfHeightFR());
                faceRectF.setFaceAttributes(frd.getFaceAttributes());
                // The service's nLiveLable value is stored as the rectangle's fake status.
                faceRectF.setFakeStatus(frd.getnLiveLable());
                faceRectF.setFaceTemperature(frd.getFaceTemperature());
                faceRectF.setFaceDistance(frd.getFaceDistance());
                faceRectFS[i] = faceRectF;
            }
            data.setFaceRectFS(faceRectFS);
            faceLocationDatas.add(data);
            if (faceLocationDatas.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED) {
                faceLocationDatas.remove(0);
            }

            sendSmartInfoEvent(1);
        }

    }

    /**
     * An entry is stored even when there is no picture. Width and height are set only when a
     * bitmap was actually decoded; otherwise they keep their defaults.
     */
    private void sendFaceCapResult(SmartData smartData) {
        synchronized (faceCaptureDatas) {
            FaceCaptureData data = new FaceCaptureData();
            byte[] pic = Base64Util.getFromBase64(smartData.getFacePic());
            if (pic != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(pic, 0, pic.length);
                data.setBmpPic(bitmap);
                // decodeByteArray returns null for undecodable data
                if (bitmap != null) {
                    data.setHeight(bitmap.getHeight());
                    data.setWidth(bitmap.getWidth());
                }
            }

            faceCaptureDatas.add(data);
            DFLog.i(TAG, "sendFaceCapResult: data = " + data);
            if (faceCaptureDatas.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED) {
                faceCaptureDatas.remove(0);
            }

            sendSmartInfoEvent(2);
        }

    }


    /**
     * Acts only when the payload has an IDCard. Without one, nothing is stored or announced. getId
     * fills both the card id and the card number.
     */
    private void sendIDCardInfo(SmartData smartData) {
        synchronized (idCardInfoDatas) {
            IDCard idCard = smartData.getIdCard();
            if (idCard != null) {
                Record record = new Record();
                record.setName(idCard.getName());
                record.setSex(idCard.getSex());
                record.setRace(idCard.getNation());
                record.setBirthday(idCard.getBirthday());
                record.setAddress(idCard.getAddress());
                record.setCardId(idCard.getId());
                record.setCardNo(idCard.getId());

                byte[] pic = Base64Util.getFromBase64(idCard.getPhoto());
                // The decoded photo is kept both as raw bytes and as a bitmap made from those same
                // bytes.
                record.setCardImgData(pic);

                Bitmap bitmap = PicUtils.getBmpByBytes(pic);
                record.setCardBitmap(bitmap);
                idCardInfoDatas.add(record);
                DFLog.i(TAG, "sendIDCardInfo: record = " + record);
                // Keeps only the newest card record.
                if (idCardInfoDatas.size() > 1) {
                    idCardInfoDatas.remove(0);
                }

                sendSmartInfoEvent(4);
            }
        }
    }


    private void sendGestureDetectResult(SmartData smartData) {
        synchronized (mGestureDetectDatas) {
            // Here the list is trimmed before adding, so it can hold one more than
            // DEV_MAX_SMARTDATA_CACHED: a list at cap+1 drops to cap, then grows back to cap+1.
            if (mGestureDetectDatas.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED) {
                mGestureDetectDatas.remove(0);
            }
            GestureDetectData gd = new GestureDetectData();
            gd.setGestureResult(smartData.getGestureResult());
            mGestureDetectDatas.add(gd);
        }
        sendSmartInfoEvent(7);
    }

    private void sendQRCodeDetectResult(SmartData smartData) {
        synchronized (qrCodeDetectDatas) {
            // Same trim-then-add order as the gesture list, with the same ceiling of cap+1
            // entries.
            if (qrCodeDetectDatas.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED) {
                qrCodeDetectDatas.remove(0);
            }
            QRCodeDetectData qr = new QRCodeDetectData();
            qr.setQrCodeId(smartData.getQrCodeId());
            qr.setQrInfo(smartData.getQrInfo());
            qr.setQrRectF(smartData.getQrRectF());
            qrCodeDetectDatas.add(qr);
        }
        sendSmartInfoEvent(8);
    }

    private void sendMotionDetectResult(SmartData smartData) {
        Log.i(TAG, "sendMotionDetectResult: ");
        synchronized (motionDetectDatas) {
            MotionDetectData md = new MotionDetectData();
            md.setMotionRectFS(smartData.getMotionRectFS());
            motionDetectDatas.add(md);
        }
        sendSmartInfoEvent(6);
    }


    /**
     * Runs on the pool thread that handled the result. A registered listener always wins; the
     * EventBus post happens only when none is set.
     */
    private void sendSmartInfoEvent(int smartType) {
        if (smartDataMsg != null) {
            smartDataMsg.onSmartDataMsg(smartType);
        } else {
            EventBus.getDefault().post(new SmartDataEvent(smartType));
        }
    }


    /**
     * The copy and the clear happen under one lock, so each result goes to exactly one caller and
     * none added meanwhile is lost. An empty list yields a zero-length array.
     */
    public FaceIdentifyData[] getFaceIdentifyData() {
        synchronized (faceIdentifyData) {
            FaceIdentifyData[] result = new FaceIdentifyData[0];
            result = faceIdentifyData.toArray(result);
            faceIdentifyData.clear();
            return result;
        }

    }

    public Record[] getIDCardInfo() {
        synchronized (idCardInfoDatas) {
            Record[] result = new Record[0];
            result = idCardInfoDatas.toArray(result);
            idCardInfoDatas.clear();
            return result;
        }
    }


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


    public FullCaptureData[] getFullCaptureData() {
        synchronized (fullCaptureDatas) {
            FullCaptureData[] result = new FullCaptureData[0];
            result = fullCaptureDatas.toArray(result);
            fullCaptureDatas.clear();
            return result;
        }
    }

    /**
     * 获取手势识别结果
     */
    public GestureDetectData[] getGestureDetectResults() {
        synchronized (mGestureDetectDatas) {
            // Pre-sizing the array lets toArray fill it in place. The result is the same as
            // passing a zero-length array.
            GestureDetectData[] results = new GestureDetectData[mGestureDetectDatas.size()];
            results = mGestureDetectDatas.toArray(results);
            mGestureDetectDatas.clear();
            return results;
        }

    }

    /**
     * 获取二维码识别结果
     */
    public QRCodeDetectData[] getQRCodeDetectResult() {
        synchronized (qrCodeDetectDatas) {
            QRCodeDetectData[] result = new QRCodeDetectData[qrCodeDetectDatas.size()];
            result = qrCodeDetectDatas.toArray(result);
            qrCodeDetectDatas.clear();
            return result;
        }
    }

    public MotionDetectData[] getMotionDetectDatas() {
        synchronized (motionDetectDatas) {
            MotionDetectData[] results = new MotionDetectData[motionDetectDatas.size()];
            results = motionDetectDatas.toArray(results);
            motionDetectDatas.clear();
            return results;
        }
    }

    /**
     * A dataType 0 frame is ignored while no task is active (currTask 0); other dataTypes always
     * pass this check. If setParam returns 1 with a new ParamData, the method returns 2 and sends
     * nothing.
     */
    public int setFrameData(Image.Plane[] planes, final int width, final int height,
                            final int faceSeq, final int dataType) {
        if (dataType == 0) {
            if (currTask == 0) {
                return 0;
            }
        }
        final long frameTime = System.currentTimeMillis();

        ParamData paramData = new ParamData();
        int ret = ClientConnection.getInstance().setParam(paramData);
        if (ret == 1) {
            return 2;
        }

        // For 640x480 this is 307200 × 1.5 = 460800 bytes. An odd size such as 641x481 gives
        // 462481.5, which the cast truncates to 462481.
        final int yuvLen = (int) (width * height * 1.5);
        final byte[] yuvData = new byte[yuvLen];

        // The plane bytes are copied on the caller's thread before anything is queued. The queued
        // task only touches those copies, never the Image planes.
        ByteBuffer byteBuffer = planes[0].getBuffer();
        byte[] yData = new byte[byteBuffer.capacity()];
        byteBuffer.get(yData);

        // Only planes 0 and 2 are read, each with its own row stride; plane 1 is never used.
        byteBuffer = planes[2].getBuffer();
        byte[] uvData = new byte[byteBuffer.capacity()];
        byteBuffer.get(uvData);

        YuvUtil.copyPlanes(yData, planes[0].getRowStride(), uvData, planes[2].getRowStride(),
                yuvData, width, height);

        // The frame is built and sent on a pool thread. frameDataSend holds whichever frame's task
        // ran last.
        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                FrameData frameData = new FrameData();
                frameData.setYuvData(yuvData);
                frameData.setDataWidth(width);
                frameData.setDataHeight(height);
                frameData.setFaceSeq(faceSeq);
                frameData.setDataType(dataType);
                frameData.setTimeStamp(frameTime);

                // Set before the frame goes to the service, so a fullCapture issued from then on
                // can use this frame.
                frameDataSend = frameData;

                ClientConnection.getInstance().setFrameData(frameData);
            }
        });


        return 0;
    }

    /**
     * Same gating and setParam check as the plane version. This method does not copy the caller's
     * array; it is handed to FrameData as it is.
     */
    public int setFrameData(byte[] data, final int width, final int height,
                            final int faceSeq, final int dataType) {
        if (dataType == 0) {
            if (currTask == 0) {
                return 0;
            }
        }
        final long frameTime = System.currentTimeMillis();
        ParamData paramData = new ParamData();
        int ret = ClientConnection.getInstance().setParam(paramData);
        if (ret == 1) {
            return 2;
        }
        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                FrameData frameData = new FrameData();
                frameData.setYuvData(data);
                frameData.setDataWidth(width);
                frameData.setDataHeight(height);
                frameData.setFaceSeq(faceSeq);
                frameData.setDataType(dataType);
                frameData.setTimeStamp(frameTime);

                frameDataSend = frameData;

                ClientConnection.getInstance().setFrameData(frameData);
            }
        });
        return 0;
    }

    /**
     * Clears the RenderScript references without calling destroy on them, and nulls the singleton
     * under the class lock that getInstance also uses.
     */
    public void destroy() {
        DFLog.i(TAG, "destroy: enter");
        rs = null;
        yuvToRgbIntrinsic = null;

        synchronized (FaceRecogMgr.class) {
            mInstance = null;
        }
    }

    /**
     * Builds new allocations on every call: a flat U8 input of nv21.length bytes, which the
     * intrinsic reads as NV21, and a width×height RGBA output that is copied into an ARGB_8888
     * bitmap.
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
     * Destroys the previous input and output allocations, if any. It is synchronized on the same
     * monitor as nv21ToBitmap, so it cannot run in the middle of a conversion.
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
     * Checks the folder on the caller's thread and returns 1000 if it is missing or not a
     * directory. Otherwise it returns 0 while the files are sent in the background.
     */
    public int setFrameFolder(final FrameFolderFile frameFolderFile) {
        File file = new File(frameFolderFile.getFolderPath());
        if (!file.exists() || !file.isDirectory()) {
            DFLog.e(TAG, "folder not exist!");

            return 1000;
        }
        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                File file = new File(frameFolderFile.getFolderPath());
                // listFiles returns null on an I/O error, and its order is not guaranteed, so the
                // faceSeq given to each file follows that order.
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {

                        byte[] data = PicUtils.getFileData(files[i]);
                        if (data != null) {
                            FrameData frameData = new FrameData();
                            frameData.setYuvData(data);
                            frameData.setDataWidth(frameFolderFile.getWidth());
                            frameData.setDataHeight(frameFolderFile.getHeight());
                            // faceSeq is the file's index, even when earlier files were skipped.
                            // If file 0 cannot be read, the next one is still sent with faceSeq 1.
                            frameData.setFaceSeq(i);
                            // Frames are sent as dataType 2, with no currTask check, and they are
                            // not stored in frameDataSend, so fullCapture never sees them.
                            frameData.setDataType(2);

                            ClientConnection.getInstance().setFrameData(frameData);

                        }


                    }
                } else {
                    DFLog.e(TAG, "file null");
                }
            }
        });

        return 0;
    }
}
