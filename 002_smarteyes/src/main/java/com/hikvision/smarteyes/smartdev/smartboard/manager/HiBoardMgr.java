/*
 * Singleton bridge between the app and a separate smart board. It registers a listener with
 * ClientConnection, parses each incoming message by command code on a pool thread, and stores the
 * results in capped per-kind lists, each guarded by its own lock. After buffering a result it
 * notifies either the registered ISmartDataMsg or EventBus with a numeric type. Callers then drain
 * the matching getter, which returns an array and empties the list. Task starts and stops go to
 * the board as TaskParam commands through ClientConnection, while board info, parameters,
 * downloads, upgrade and reboot use an HCNetSDK login that getLoginId opens on demand. Position,
 * attribute and identify messages also fill maps keyed by face id, which later identify and
 * capture results read for temperature, attributes and similarity.
 */
package com.hikvision.smarteyes.smartdev.smartboard.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemProperties;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.smarteyes.certface.Record;
import com.hikvision.smarteyes.common.SmartConsts;
import com.hikvision.smarteyes.facelib.FrameFolderFile;
import com.hikvision.smarteyes.smartdev.ClientConnection;
import com.hikvision.smarteyes.smartdev.FaceSdk;
import com.hikvision.smarteyes.smartdev.IBuildModelMsg;
import com.hikvision.smarteyes.smartdev.ISmartDataMsg;
import com.hikvision.smarteyes.smartdev.android.SoloData;
import com.hikvision.smarteyes.smartdev.data.BuildModelEvent;
import com.hikvision.smarteyes.smartdev.data.CertFaceResultData;
import com.hikvision.smarteyes.smartdev.data.FaceCaptureData;
import com.hikvision.smarteyes.smartdev.data.FaceConfig;
import com.hikvision.smarteyes.smartdev.data.FaceIdentifyData;
import com.hikvision.smarteyes.smartdev.data.FaceLocationData;
import com.hikvision.smarteyes.smartdev.data.FaceRectF;
import com.hikvision.smarteyes.smartdev.data.FrameData;
import com.hikvision.smarteyes.smartdev.data.FullCaptureData;
import com.hikvision.smarteyes.smartdev.data.GestureDetectConfig;
import com.hikvision.smarteyes.smartdev.data.GestureDetectData;
import com.hikvision.smarteyes.smartdev.data.MotionDetectConfig;
import com.hikvision.smarteyes.smartdev.data.MotionDetectData;
import com.hikvision.smarteyes.smartdev.data.QRCodeDetectConfig;
import com.hikvision.smarteyes.smartdev.data.QRCodeDetectData;
import com.hikvision.smarteyes.smartdev.data.SmartDataEvent;
import com.hikvision.smarteyes.smartdev.data.TaskParam;
import com.hikvision.smarteyes.smartdev.smartboard.PreviewConfig;
import com.hikvision.smarteyes.smartdev.smartboard.data.DevCons;
import com.hikvision.smarteyes.smartdev.smartboard.data.DspPositionInfo;
import com.hikvision.smarteyes.smartdev.smartboard.data.FaceCertCompareResult;
import com.hikvision.smarteyes.smartdev.smartboard.data.FaceIdentifyInfo;
import com.hikvision.smarteyes.smartdev.smartboard.data.GestureDetectResult;
import com.hikvision.smarteyes.smartdev.smartboard.data.HiConfig;
import com.hikvision.smarteyes.smartdev.smartboard.data.HiRect;
import com.hikvision.smarteyes.smartdev.smartboard.data.MotionDetectResult;
import com.hikvision.smarteyes.smartdev.smartboard.data.QRCodeDetectResult;
import com.hikvision.smarteyes.smartdev.smartboard.data.SmartBoardInfo;
import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FaceAttributes;
import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FaceCapture;
import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FaceDefendFake;
import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FaceIdentifyResult;
import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FacePositionInfo;
import com.hikvision.smarteyes.smartdev.smartboard.stream.IpcBean;
import com.hikvision.smarteyes.smartdev.smartboard.upgrade.GeneralUpgradeImpl;
import com.hikvision.smarteyes.smartdev.smartboard.upgrade.IUpgradeProgress;
import com.hikvision.smarteyes.smartdev.smartboard.upgrade.UpgradeExecute;
import com.hikvision.smarteyes.utils.BytesUtils;
import com.hikvision.smarteyes.utils.DebugSwitch;
import com.hikvision.smarteyes.utils.HCNetUtils;
import com.hikvision.smarteyes.utils.PicUtils;
import com.hikvision.smarteyes.utils.SdkEventUtil;
import com.hikvision.smarteyes.utils.ThreadPoolUtil;
import com.hikvision.smarteyes.utils.log.DFLog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class HiBoardMgr {

    private static final String TAG = "HiBoardMgr";
    /**
     * System property that getLoginId reads for the board address when no IpcBean has been set.
     */
    private static final String BOARD_IP_KEY = "hik.display.hiboard_ip";
    /**
     * Set by startUpgrade before the upgrade launches and cleared in the upgrade result callback;
     * while it is true, further startUpgrade calls return 1003.
     */
    private boolean isUpgrade = false;

    /**
     * Created once in start; each callback it receives is queued on the thread pool and handled by
     * processSmartData.
     */
    private ClientConnection.FaceDataResultListener faceDataResultListener;

    private Context mContext;

    /**
     * identifyLock guards faceIdentifyData and recogIntervalMap, captureLock guards captureDatas
     * and fullCaptureDatas, and locationLock guards faceLocationDatas; the cert, ID card, motion,
     * gesture and QR lists lock on the list object itself.
     */
    private final Object identifyLock = new Object();
    private final Object captureLock = new Object();
    private final Object locationLock = new Object();

    /**
     * When set before the first login, its address, port and credentials replace the
     * system-property address and fixed defaults in getLoginId.
     */
    private IpcBean ipcBean;

    /**
     * Receives build-model progress (cmd 202) and completion (cmd 203); when null, both are posted
     * to EventBus as BuildModelEvent.
     */
    private IBuildModelMsg buildModelMsg;

    /**
     * When set, receives every notification from sendSmartInfoEvent and the EventBus post is
     * skipped.
     */
    private ISmartDataMsg smartDataMsg;

    /**
     * Plain setter; it can be called at any time, and sendSmartInfoEvent checks this field again
     * on every notification.
     */
    public void setSmartDataMsg(ISmartDataMsg smartDataMsg) {
        this.smartDataMsg = smartDataMsg;
    }

    public void setIpcBean(IpcBean ipcBean) {
        this.ipcBean = ipcBean;
    }

    public void setBuildModelMsg(IBuildModelMsg buildModelMsg) {
        this.buildModelMsg = buildModelMsg;
    }

    /**
     * Holds at most one element: sendIdCardIdentifyResult adds, then drops the oldest once the
     * size exceeds 1, so only the latest comparison survives.
     */
    private  List<CertFaceResultData> certFaceResultDatas = new ArrayList<>();

    /**
     * Copies and clears under the list's own monitor, so each result goes to exactly one caller;
     * an empty list yields a zero-length array, and toArray allocates a right-sized array when
     * given the empty one.
     */
    public CertFaceResultData[] getCertFaceResultDatas() {
        synchronized (certFaceResultDatas) {
            CertFaceResultData[] result = new CertFaceResultData[0];
            result = certFaceResultDatas.toArray(result);
            certFaceResultDatas.clear();
            return result;
        }
    }

    /**
     * Like certFaceResultDatas, trimmed to the single latest Record by sendCardReadResult.
     */
    private  List<Record> idCardInfoDatas = new ArrayList<>();

    public Record[] getIDCardInfo() {
        synchronized (idCardInfoDatas) {
            Record[] result = new Record[0];
            result = idCardInfoDatas.toArray(result);
            idCardInfoDatas.clear();
            return result;
        }
    }

    /**
     * Filled by both sendIdentifyResult and the identified branch of sendCaptureResult, under
     * identifyLock; the oldest entry is dropped once the size passes DEV_MAX_SMARTDATA_CACHED.
     */
    private List<FaceIdentifyData> faceIdentifyData = new ArrayList<>();

    /**
     * Drains under identifyLock, the same lock the writers hold; the pre-sized array is filled in
     * place by toArray.
     */
    public FaceIdentifyData[] getFaceIdentifyData() {
        synchronized (identifyLock) {
            FaceIdentifyData[] result = new FaceIdentifyData[faceIdentifyData
                    .size()];
            result = faceIdentifyData.toArray(result);
            faceIdentifyData.clear();
            return result;
        }
    }

    /**
     * One entry per position message, capped like the other buffers and guarded by locationLock.
     */
    private List<FaceLocationData> faceLocationDatas = new ArrayList<>();

    public FaceLocationData[] getFaceLocationData() {
        synchronized (locationLock) {
            FaceLocationData[] result = new FaceLocationData[faceLocationDatas
                    .size()];
            result = faceLocationDatas.toArray(result);
            faceLocationDatas.clear();
            return result;
        }
    }

    /**
     * Face captures from the non-identified path with a nonzero face id; the oldest is dropped
     * past DEV_MAX_SMARTDATA_CACHED.
     */
    private List<FaceCaptureData> captureDatas = new ArrayList<>();

    public FaceCaptureData[] getFaceCaptureData() {
        synchronized (captureLock) {
            FaceCaptureData[] result = new FaceCaptureData[captureDatas.size()];
            result = captureDatas.toArray(result);
            captureDatas.clear();
            return result;
        }
    }


    /**
     * These three lists keep the raw parsed messages, which are converted to the public data types
     * only when drained.
     */
    private List<MotionDetectResult> mDetectResults = new ArrayList<>();
    private List<GestureDetectResult.DetectResultBean> mGestureDetectResults = new ArrayList<>();
    private List<QRCodeDetectResult> qrCodeDetectResults = new ArrayList<>();

    /**
     * Each buffered message becomes one QRCodeDetectData built from the first entry of its
     * single-QR list. The board's x, y, w, h box becomes a RectF with right = x + w and bottom = y
     * + h, so x=10, y=20, w=30, h=40 gives (10, 20, 40, 60).
     */
    public QRCodeDetectData[] getQRCodeDetectResult() {
        synchronized (qrCodeDetectResults) {
            QRCodeDetectData[] result = new QRCodeDetectData[qrCodeDetectResults.size()];
            for (int i = 0; i < result.length; i++) {
                QRCodeDetectResult qrr = qrCodeDetectResults.get(i);
                QRCodeDetectData qrd = new QRCodeDetectData();
                qrd.setQrInfo(qrr.getSingleQrInfo().get(0).getQrInfo());
                qrd.setQrCodeId(qrr.getSingleQrInfo().get(0).getQrCodeId());
                HiRect hr = qrr.getSingleQrInfo().get(0).getRect();
                qrd.setQrRectF(new RectF(hr.getX(), hr.getY(), hr.getX() + hr.getW(), hr.getY() + hr.getH()));
                result[i] = qrd;
            }
            qrCodeDetectResults.clear();
            return result;
        }
    }

    /**
     * Each buffered message becomes one MotionDetectData holding getNumber() rectangles built from
     * the left-top and right-bottom corners; the loop bound comes from getNumber, so
     * getRectAreaArray must hold at least that many entries.
     */
    public MotionDetectData[] getDetectResults() {
        synchronized (mDetectResults) {
            MotionDetectData[] results = new MotionDetectData[mDetectResults.size()];
            for (int i = 0; i < results.length; i++) {
                MotionDetectResult mdr = mDetectResults.get(i);
                MotionDetectData mdd = new MotionDetectData();
                List<RectF> motionRectFS = new ArrayList<>();
                for (int j = 0; j < mdr.getNumber(); j++) {
                    MotionDetectResult.RectAreaArray raa = mdr.getRectAreaArray().get(j);
                    RectF rf = new RectF(raa.getLeftTop().getX(), raa.getLeftTop().getY(),
                            raa.getRightBottom().getX(), raa.getRightBottom().getY());
                    motionRectFS.add(rf);
                }
                mdd.setMotionRectFS(motionRectFS);
                results[i] = mdd;
            }
            mDetectResults.clear();
            return results;
        }
    }

    /**
     * Only the detect result of each buffered bean is copied into the returned GestureDetectData.
     */
    public GestureDetectData[] getGestureDetectResults() {
        synchronized (mGestureDetectResults) {
            GestureDetectData[] results = new GestureDetectData[mGestureDetectResults.size()];
            for (int i = 0; i < results.length; i++) {
                GestureDetectResult.DetectResultBean drb = mGestureDetectResults.get(i);
                GestureDetectData gdd = new GestureDetectData();
                gdd.setGestureResult(drb.getDetectResult());
                results[i] = gdd;
            }
            mGestureDetectResults.clear();
            return results;
        }
    }

    /**
     * 判断loginId
     */
    private int loginId = -1;

    /**
     * When no session exists, it logs in with ipcBean's details, or with the property address,
     * port 8008 and fixed credentials. It is synchronized, so concurrent callers cannot start two
     * logins. A failed login leaves loginId negative, so the next call tries again. The exception
     * callback is registered after every login attempt.
     */
    public synchronized int getLoginId() {
        if (loginId < 0) {
            if (ipcBean == null) {
                loginId = HCNetUtils.login(SystemProperties.get(BOARD_IP_KEY, "203.0.113.1"), 8008, "admin",
                        "PASSWORD_PLACEHOLDER");
            } else {
                loginId = HCNetUtils.login(ipcBean.getIpAddress(), ipcBean.getPortNo(), ipcBean.getUserName(),
                        ipcBean.getPassWord());
            }
            // The callback object is built once and reused across re-logins.
            if (mExceptionCallBack == null) {
                mExceptionCallBack = new ExceptionCallBack() {
                    @Override
                    public void fExceptionCallBack(int iType, int iUserID, int iHandle) {
                        DFLog.i(TAG, "HCNetSDK Exception iType=" + iType + " iUserID=" + iUserID +
                                " iHandle=" + iHandle);
                    }
                };
            }

            /**
             * 设置错误回调
             */
            HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(mExceptionCallBack);
        }
        DFLog.i(TAG, "getLoginId " + loginId);
        return loginId;
    }

    /**
     * Only logs the SDK exception type, user id and handle; created lazily by getLoginId.
     */
    ExceptionCallBack mExceptionCallBack = null;

    /**
     * 设置loginId为-1
     */
    public synchronized int loginOut() {
        DFLog.i(TAG, "loginOut " + loginId);
        if (loginId >= 0) {
            HCNetUtils.logout(loginId);
            loginId = -1;
        }
        DFLog.i(TAG, "loginOut success !");
        return 0;
    }


    /**
     * Cleared by destroy, so the next getInstances call builds a fresh instance that registers its
     * listener again.
     */
    private static HiBoardMgr instances;

    /**
     * Registers the data listener straight away, so board messages start flowing as soon as the
     * instance exists.
     */
    private HiBoardMgr(Context c) {
        mContext = c;
        start();
    }

    /**
     * 功能描述:获取HiBoardMgr单例
     *
     * @param c context
     * @return HiBoardMgr
     */
    public static synchronized HiBoardMgr getInstances(Context c) {
        if (instances == null) {
            instances = new HiBoardMgr(c);
        }
        return instances;
    }

    /**
     * 功能描述:清除人脸信息map的数据
     */
    protected void clearKeyMap() {
        // After this, identify and capture records get no cached attributes, default temperature
        // and no similarity override until new position, attribute and identify messages arrive.
        faceRectMap.clear();
        faceAttributesMap.clear();
        faceIdentifyMap.clear();
    }

    /**
     * Builds the listener only once but registers it with ClientConnection on every call.
     */
    private void start() {
        if (faceDataResultListener == null) {
            faceDataResultListener = new ClientConnection.FaceDataResultListener() {
                @Override
                public void onResult(final int cmd, final String jsonData, final ParcelFileDescriptor pfd) {
                    // onResult returns right after queueing; parsing, bitmap handling and
                    // buffering run on a pool thread.
                    ThreadPoolUtil.getInstance().exe(new Runnable() {
                        @Override
                        public void run() {
                            processSmartData(cmd, jsonData, pfd);
                        }
                    });
                }
            };
        }
        ClientConnection.getInstance().setHiDataListener(faceDataResultListener);
    }

    /**
     * Dispatches on the board's command code. Each case parses the JSON, plus the file-descriptor
     * payload where one is passed, into a typed result and hands it to a send method that buffers
     * it and notifies. Codes not listed are ignored.
     */
    private void processSmartData(int cmd, String jsonData, ParcelFileDescriptor pfd) {
        if (DebugSwitch.getInstance().isDebugMode()) {
            Log.i(TAG, "processSmartData: receive cmd = " + cmd + ", json = " + jsonData);
        }

        switch (cmd) {
            case 104:
                FaceDefendFake.createFormJsonStr(jsonData);
                break;
            case 101:
                FaceAttributes attributes = FaceAttributes.createFormJsonStr(jsonData);
                // The attribute cache is wiped entirely, not trimmed, once it exceeds
                // DEV_MAX_SMARTDATA_CACHED; the new entry is then stored under the face id as a
                // string.
                if (faceAttributesMap.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED) {
                    faceAttributesMap.clear();
                }
                faceAttributesMap.put(String.valueOf(attributes.getFaceId()), attributes);
                break;
            case 100:
                FaceIdentifyResult identifyResult = FaceIdentifyResult.createFormJsonStr(jsonData);
                // sendIdentifyResult runs before this message's infos enter faceIdentifyMap, so
                // the cache mainly serves the identified-capture path, which reads it for its
                // similarity override.
                sendIdentifyResult(identifyResult);
                if (faceIdentifyMap.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED) {
                    faceIdentifyMap.clear();
                }
                for (int i = 0; i < identifyResult.getNum(); i++) {
                    // Infos without a face uuid are not cached, since the map is keyed by uuid.
                    if (identifyResult.getInfos()[i].getFaceUuid() != null) {
                        faceIdentifyMap.put(identifyResult.getInfos()[i].getFaceUuid(), identifyResult.getInfos()[i]);
                    }
                }
                break;
            case 107:
                FacePositionInfo positionInfo = FacePositionInfo.createFormJsonStr(jsonData);
                sendFaceLocationInfo(positionInfo);
                break;
            case 102:
                // Codes 102 and 103 parse the same way; the flag sends 102 to the identified
                // branch and 103 to the plain capture or full-capture branch.
                FaceCapture identifiedCapture = FaceCapture.createFormJsonStr(jsonData, pfd);
                sendCaptureResult(true, identifiedCapture);
                break;
            case 103:
                FaceCapture capture = FaceCapture.createFormJsonStr(jsonData, pfd);
                sendCaptureResult(false, capture);
                break;
            case 110:
                // Codes 110 and 109 both parse a FaceCertCompareResult: 110 keeps only the card
                // Record, while 109 builds a comparison result with similarity and captured
                // picture.
                FaceCertCompareResult faceCertCompareResult = FaceCertCompareResult.createFormJsonStr(jsonData, pfd);
                sendCardReadResult(faceCertCompareResult);
                break;
            case 109:
                FaceCertCompareResult certCompareResult = FaceCertCompareResult.createFormJsonStr(jsonData, pfd);
                sendIdCardIdentifyResult(certCompareResult);
                break;
            case 120:
                MotionDetectResult motionDetectResult = MotionDetectResult.createFromJsonStr(jsonData, pfd);
                sendMotionDetectResult(motionDetectResult);
                break;
            case 121:
                GestureDetectResult gestureDetectResult = GestureDetectResult.createFromJsonStr(jsonData, pfd);
                sendGestureDetectResult(gestureDetectResult);
                break;
            case 122:
                QRCodeDetectResult qrCodeDetectResult = QRCodeDetectResult.createFromJsonStr(jsonData, pfd);
                sendQRCodeDetectResult(qrCodeDetectResult);
                break;
            case 202:   // 进度回调
                SoloData soloData = null;
                // A null or empty payload, or a parse that yields null, ends processing with no
                // progress notification.
                if (jsonData != null && !jsonData.isEmpty()) {
                    Gson gson = new Gson();
                    soloData = gson.fromJson(jsonData, new TypeToken<SoloData>() {
                    }.getType());
                }
                if (soloData == null) {
                    return;
                }
                if (buildModelMsg != null) {
                    // Progress is reported with done=false and the SoloData status as the value.
                    buildModelMsg.onBuildModelMsg(false, soloData.getStatus());
                } else {
                    EventBus.getDefault().post(new BuildModelEvent(false, soloData.getStatus()));
                }
                DFLog.i(TAG, "processSmartData: REMOTE_CMD_202 pro = " + soloData.getStatus());
                break;
            case 203:   // 建模完成回调
                if (buildModelMsg != null) {
                    // Completion is reported as done=true with a fixed value of 100.
                    buildModelMsg.onBuildModelMsg(true, 100);
                } else {
                    EventBus.getDefault().post(new BuildModelEvent(true, 100));
                }
                DFLog.i(TAG, "processSmartData: REMOTE_CMD_203.");
                break;
            default:
                break;
        }
    }

    /**
     * Results without a detect result are only logged. Because the oldest is removed only when the
     * size already exceeds the cap, the list can reach DEV_MAX_SMARTDATA_CACHED + 1; notification
     * type 7.
     */
    private void sendGestureDetectResult(GestureDetectResult gestureDetectResult) {
        if (gestureDetectResult != null && gestureDetectResult.getDetectResult() != null) {
            synchronized (mGestureDetectResults) {
                if (mGestureDetectResults.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED) {
                    mGestureDetectResults.remove(0);
                }
                mGestureDetectResults.add(gestureDetectResult.getDetectResult());
            }
            sendSmartInfoEvent(7);
        } else {
            DFLog.i(TAG, "GestureDetectResult is null.");
        }
    }

    /**
     * Results without a single-QR list are logged and dropped; buffered ones are trimmed like the
     * gesture list and notified as type 8.
     */
    private void sendQRCodeDetectResult(QRCodeDetectResult qrCodeDetectResult) {
        if (qrCodeDetectResult != null && qrCodeDetectResult.getSingleQrInfo() != null) {
            synchronized (qrCodeDetectResults) {
                if (qrCodeDetectResults.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED) {
                    qrCodeDetectResults.remove(0);
                }
                qrCodeDetectResults.add(qrCodeDetectResult);
            }
            sendSmartInfoEvent(8);
        } else {
            DFLog.i(TAG, "QRCodeDetectResult is null.");
        }
    }

    /**
     * A zero rectangle count is treated like a missing result and not buffered; otherwise the
     * message is buffered and notified as type 6.
     */
    private void sendMotionDetectResult(MotionDetectResult motionDetectResult) {
        if (motionDetectResult != null && motionDetectResult.getNumber() != 0) {
            synchronized (mDetectResults) {
                if (mDetectResults.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED) {
                    mDetectResults.remove(0);
                }
                mDetectResults.add(motionDetectResult);
            }
            sendSmartInfoEvent(6);
        } else {
            DFLog.i(TAG, "motionDetectResult is null.");
        }
    }


    /**
     * <p>
     * 功能描述:获取map中的第一个key
     *
     * @param sets Map的keySet
     * @return key String
     */
    private String getMapFirstKey(Set<String> sets) {
        if (sets.iterator().hasNext()) {
            return sets.iterator().next();
        }

        return null;
    }

    /**
     * Adds first, then trims to the latest one; notification type 4 fires only when a Record is
     * present.
     */
    private void sendCardReadResult(FaceCertCompareResult certCompareResult) {
        Log.i(TAG, "sendCardReadResult: certCompareResult = " + certCompareResult);
        if (certCompareResult != null && certCompareResult.getRecord() != null) {
            synchronized (idCardInfoDatas) {
                idCardInfoDatas.add(certCompareResult.getRecord());
                if (idCardInfoDatas.size() > 1)
                    idCardInfoDatas.remove(0);
            }
            sendSmartInfoEvent(4);
        }
    }

    /**
     * Needs both a Record and face-cert info. Picture bytes are decoded into a Bitmap when
     * present; decodeByteArray returns null for undecodable data, which leaves a null bitmap.
     * Notification type 3.
     */
    private void sendIdCardIdentifyResult(FaceCertCompareResult certCompareResult) {
        Log.i(TAG, "sendIdCardIdentifyResult: certCompareResult = " + certCompareResult);

        if (certCompareResult != null && certCompareResult.getRecord() != null && certCompareResult.getFaceCertInfo() != null) {
            CertFaceResultData data = new CertFaceResultData();
            data.setSim(certCompareResult.getFaceCertInfo().getSim());
            data.setErrCode(certCompareResult.getErrCode());
            data.setmRecord(certCompareResult.getRecord());
            byte[] capPicData = certCompareResult.getFaceCertInfo().getPicData();
            if (capPicData != null) {
                Bitmap capBmp = BitmapFactory.decodeByteArray(capPicData, 0, capPicData.length);
                data.setCapBitmap(capBmp);
            }

            synchronized (certFaceResultDatas) {
                certFaceResultDatas.add(data);
                if (certFaceResultDatas.size() > 1)
                    certFaceResultDatas.remove(0);
            }
            sendSmartInfoEvent(3);
        }
    }

    /**
     * Handles recognition messages only when neither alarm-strange nor recog-capture is enabled,
     * because in those modes identified captures (cmd 102) produce the records; without a config
     * the message is dropped.
     */
    private void sendIdentifyResult(FaceIdentifyResult f) {
        FaceConfig faceConfig = FaceSdk.get().getFaceConfig();
        if (faceConfig == null) {
            DFLog.i(TAG, "sendIdentifyResult: getFaceConfig is null.");
            return;
        }
        if (faceConfig.isAlarmStrange() || faceConfig.isRecogCapture())
            return;

        // Runs under identifyLock, the same lock the identified-capture path uses, so interval
        // bookkeeping and identify records are updated one message at a time.
        synchronized (identifyLock) {
            DFLog.i(TAG, "sendIdentifyResult: FaceIdentifyResult f = " + f);
            // ct is the current time in whole seconds since the epoch, narrowed to int.
            int interval = faceConfig.getRecogInterval();
            int ct = (int) (System.currentTimeMillis() / 1000);
            // 比对间隔
            if (faceConfig.getRecogInterval() > 0) {

                Set<String> keys = new HashSet<>();
                for (String key : recogIntervalMap.keySet()) {
                    if (ct - recogIntervalMap.get(key) > interval)
                        keys.add(key);
                }
                for (String key : keys) {
                    recogIntervalMap.remove(key);
                }
            }

            boolean isHaveNew = false;
            // A message with no matches yields a stranger record with similarity -1 and the face
            // sequence; it always counts as new.
            if (f.getNum() == 0) {
                isHaveNew = true;
                FaceIdentifyData data = new FaceIdentifyData();
                data.setFaceSeq(f.getFaceId());
                data.setSim(-1);
                faceIdentifyData.add(data);
                if (faceIdentifyData.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED)
                    faceIdentifyData.remove(0);
            }

            for (int i = 0; i < f.getNum(); i++) {
                FaceIdentifyData data = new FaceIdentifyData();
                // Attributes and temperature come from earlier attribute and position messages for
                // the same face id; temperature stays 0 when no rectangle is cached.
                data.setFaceAttributes(faceAttributesMap.get(String.valueOf(f.getFaceId())));
                float temp = 0;
                if (faceRectMap.get(String.valueOf(f.getFaceId())) != null) {
                    temp = faceRectMap.get(String.valueOf(f.getFaceId())).getFaceTemperature();
                }
                data.setFaceTemperature(temp);
                String faceId = f.getInfos()[i].getFaceUuid();
                // With an interval set, a uuid already in the window is skipped entirely and no
                // record is added; with interval 0 or less, every match is recorded.
                if (faceConfig.getRecogInterval() > 0) {
                    if (recogIntervalMap.containsKey(faceId))
                        continue;
                    else {
                        recogIntervalMap.put(faceId, ct);
                        isHaveNew = true;
                    }
                } else {
                    isHaveNew = true;
                }

                data.setFaceSeq(f.getFaceId());
                data.setFaceId(f.getInfos()[i].getFaceUuid());
                data.setThirdUuid(f.getInfos()[i].getThirdUuid());
                data.setSim(f.getInfos()[i].getSim());
                faceIdentifyData.add(data);
                if (faceIdentifyData.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED)
                    faceIdentifyData.remove(0);
            }
            // Type 0 fires only if at least one record was added, so a message whose matches were
            // all suppressed raises no event.
            if (isHaveNew)
                sendSmartInfoEvent(0);
        }
    }

    /**
     * Non-identified captures split on face id: nonzero gives a face capture record, and 0 gives a
     * full-frame record carrying encoded bytes. Identified captures build a FaceIdentifyData
     * instead.
     */
    private void sendCaptureResult(boolean isIden, FaceCapture f) {
        FaceConfig faceConfig = FaceSdk.get().getFaceConfig();
        if (!isIden) {

            synchronized (captureLock) {
                if (f.getFaceId() != 0) {
                    FaceCaptureData data = new FaceCaptureData();
                    data.setBmpPic(f.getFacePic());
                    data.setHeight(f.getHeight());
                    data.setWidth(f.getWidth());
                    captureDatas.add(data);
                    if (captureDatas.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED)
                        captureDatas.remove(0);
                    sendSmartInfoEvent(2);

                    // 单次抓拍完成后停止任务
                    if (captureType == 1) {
                        stopFaceTask();
                    }

                    DFLog.i(TAG, "sendCaptureResult: capture." + "FaceCaptureData = " + data);
                } else {
                    FullCaptureData fullCaptureData = new FullCaptureData();
                    Bitmap bmp = f.getFacePic();
                    if (bmp != null) {
                        // 1221 marks an encoding that returned null and 1222 a missing bitmap; the
                        // record is buffered either way, so the caller sees the error code.
                        byte[] jpgData = PicUtils.getBytesByBmp(bmp);
                       if (jpgData != null) {
                           fullCaptureData.setJpgData(jpgData);
                           fullCaptureData.setDataWidth(f.getWidth());
                           fullCaptureData.setDataHight(f.getHeight());
                       } else {
                           fullCaptureData.setErrCode(1221);
                       }
                    } else {
                        fullCaptureData.setErrCode(1222);
                    }

                    fullCaptureDatas.add(fullCaptureData);
                    // Adding before trimming keeps at most 5 full-frame captures; notification
                    // type 5.
                    if (fullCaptureDatas.size() > 5)
                        fullCaptureDatas.remove(0);
                    sendSmartInfoEvent(5);
                }
            }
        } else {
            // Mirror of the check in sendIdentifyResult: identified captures are reported only in
            // recog-capture or alarm-strange mode, and not at all without a config.
            if (faceConfig == null || !faceConfig.isRecogCapture() && !faceConfig.isAlarmStrange()) {
                DFLog.i(TAG, "sendCaptureResult: not identity. ");
                return;
            }
            synchronized (identifyLock) {
                FaceIdentifyData data = new FaceIdentifyData();
                // A uuid means a matched face. Temperature is the capture's own when positive,
                // else the cached rectangle's, else -1.
                if (f.getFaceUuid() != null) {
                    float temp = -1;
                    data.setFaceSeq(f.getFaceId());
                    if (f.getTemperature() > 0) {
                        temp = f.getTemperature();
                        data.setFaceTemperature(temp);
                        DFLog.i(TAG, "sendCaptureResult: f temp = " + temp);
                    } else {
                        if (faceRectMap.get(String.valueOf(f.getFaceId())) != null) {
                            temp = faceRectMap.get(String.valueOf(f.getFaceId())).getFaceTemperature();
                        }
                        data.setFaceTemperature(temp);
                    }
                    data.setFaceAttributes(faceAttributesMap.get(String.valueOf(f.getFaceId())));
                    data.setFaceId(f.getFaceUuid());
                    data.setThirdUuid(f.getThirdUuid());
                    data.setSim(f.getSim());
                    // If an earlier identify message cached info for this uuid, its similarity
                    // wins and is lifted to threshold + 0.01 when below it: threshold 0.8 and
                    // cached 0.75 give 0.81. Without cached info, a non-positive similarity
                    // becomes -1.
                    FaceIdentifyInfo fii = faceIdentifyMap.get(f.getFaceUuid());
                    if (fii != null) {
                        float fSim = fii.getSim();
                        if (fSim < faceConfig.getFaceSim()) {
                            DFLog.e(TAG, "sendIdentifyResult: fSim = " + fSim);
                            fSim = faceConfig.getFaceSim() + 0.01f;
                        }
                        data.setSim(fSim);
                    } else {
                        DFLog.i(TAG, "sendIdentifyResult: fii null.");
                        if (data.getSim() <= 0) {
                            data.setSim(-1);
                        }
                    }
                    // The picture is attached only in recog-capture mode.
                    if (faceConfig.isRecogCapture())
                        data.setCapBitmap(f.getFacePic());

                    faceIdentifyData.add(data);
                    if (faceIdentifyData.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED)
                        faceIdentifyData.remove(0);
                    sendSmartInfoEvent(0);

                } else if (faceConfig != null && faceConfig.isAlarmStrange()) {
                    data.setFaceAttributes(faceAttributesMap.get(String.valueOf(f.getFaceId())));
                    data.setCapBitmap(f.getFacePic());
                    data.setSim(-1);
                    data.setFaceId(null);
                    float temp = 0;
                    data.setFaceSeq(f.getFaceId());
                    if (f.getTemperature() > 0) {
                        temp = f.getTemperature();
                        data.setFaceTemperature(temp);
                        DFLog.i(TAG, "sendCaptureResult: f temp = " + temp);
                    } else {
                        if (faceRectMap.get(String.valueOf(f.getFaceId())) != null) {
                            temp = faceRectMap.get(String.valueOf(f.getFaceId())).getFaceTemperature();
                        }
                        data.setFaceTemperature(temp);
                    }

                    faceIdentifyData.add(data);
                    if (faceIdentifyData.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED)
                        faceIdentifyData.remove(0);
                    sendSmartInfoEvent(0);
                }
                DFLog.i(TAG, "sendCaptureResult: identity data. FaceIdentifyData = " + data);
            }

        }
    }

    /**
     * Latest rectangle per face id string, written by sendFaceLocationInfo and cleared wholesale
     * past 10000 entries.
     */
    private Map<String, FaceRectF> faceRectMap = Collections.synchronizedMap(new HashMap<String, FaceRectF>());

    private Map<String, FaceAttributes> faceAttributesMap = Collections.synchronizedMap(new HashMap<String, FaceAttributes>());

    /**
     * Identify info per face uuid from cmd 100, read by the identified-capture path; cleared
     * wholesale past DEV_MAX_SMARTDATA_CACHED.
     */
    private Map<String, FaceIdentifyInfo> faceIdentifyMap = Collections.synchronizedMap(new HashMap<String, FaceIdentifyInfo>());

    /**
     * Face uuid to the second it was last reported; only used under identifyLock, so a plain
     * HashMap is used.
     */
    private HashMap<String, Integer> recogIntervalMap = new HashMap<>();

    /**
     * Full-frame captures, guarded by captureLock and capped at 5.
     */
    private List<FullCaptureData> fullCaptureDatas = new ArrayList<>();

    /**
     * Builds one FaceLocationData per message with one FaceRectF per position, caching each
     * rectangle by face id for temperature lookups. Distance is rounded to two decimals.
     * Attributes are attached only when the config enables attributes and an attribute message for
     * that id came earlier.
     */
    private void sendFaceLocationInfo(FacePositionInfo f) {
        FaceConfig faceConfig = FaceSdk.get().getFaceConfig();
        FaceLocationData data = new FaceLocationData();
        FaceRectF[] rectFS = new FaceRectF[f.getNum()];
        for (int i = 0; i < f.getNum(); i++) {
            DspPositionInfo dp = f.getPositionInfos()[i];
            FaceRectF faceRectF = new FaceRectF(dp.getFaceId(), dp.getRectF().getX(), dp.getRectF().getY(),
                    dp.getRectF().getWidth(), dp.getRectF().getHeight());
            faceRectF.setFaceTemperature(dp.getFaceTemperature());
            faceRectF.setFaceDistance(deci2float(dp.getDistance()));
            faceRectF.setFakeStatus(dp.getFakeStatus());
            faceRectMap.put(String.valueOf(dp.getFaceId()), faceRectF);
            FaceAttributes fa = faceAttributesMap.get(String.valueOf(dp.getFaceId()));
            if (fa != null) {
                if (faceConfig != null && faceConfig.isAttr())
                    faceRectF.setFaceAttributes(fa);
            }
            rectFS[i] = faceRectF;
        }
        data.setFaceRectFS(rectFS);

        synchronized (locationLock) {
            faceLocationDatas.add(data);
            if (faceLocationDatas.size() > SmartConsts.DEV_MAX_SMARTDATA_CACHED)
                faceLocationDatas.remove(0);
            // The rectangle cache is cleared entirely once it exceeds 10000 entries.
            if (faceRectMap.size() > 10000) {
                faceRectMap.clear();
            }

            // Type 1 is sent while locationLock is still held, so a listener that drains at once
            // sees this entry.
            sendSmartInfoEvent(1);
            Log.d(TAG, "sendSmartInfoEvent DEV_SMARTDATA_LOCATION");
        }
    }


    /**
     * Rounds through DecimalFormat "#.00" (default HALF_EVEN rounding) and parses the text back:
     * 1.236 gives "1.24" and then 1.24. The format uses the default locale, so a comma decimal
     * separator makes the parse throw and the unrounded value is returned.
     */
    private float deci2float(float num) {
        try {
            DecimalFormat df = new DecimalFormat("#.00");
            String ret = df.format(num);
            return Float.parseFloat(ret);
        } catch (Exception e) {
            DFLog.i(TAG, "deci2float excep num = " + num);
            return num;
        }
    }

    /**
     * Types used in this class: 0 identify, 1 location, 2 capture, 3 cert compare, 4 card read, 5
     * full capture, 6 motion, 7 gesture, 8 QR. A set listener takes precedence, and EventBus is
     * used only when none is set.
     */
    private void sendSmartInfoEvent(int smartType) {
        if (smartDataMsg != null) {
            smartDataMsg.onSmartDataMsg(smartType);
        } else {
            EventBus.getDefault().post(new SmartDataEvent(smartType));
        }
        if (DebugSwitch.getInstance().isDebugMode()) {
            Log.i(TAG, "sendSmartInfoEvent:smartType = " + smartType + ", smartDataMsg = " + smartDataMsg);
        }
    }

    /**
     * 0 by default; startFaceCapture stores its capType here on success, and 1 makes
     * sendCaptureResult stop the task after one capture.
     */
    private int captureType = 0;
    private boolean isSetComplete = true;

    /**
     * Sends task command 0; captureType is reset only when the board returns 0.
     */
    public int stopFaceTask() {
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(0);
        int ret = ClientConnection.getInstance().setFaceTask(taskParam);
        if (ret == 0) {
            captureType = 0;
        }
        return ret;
    }

    /**
     * Each start or stop method sends one task command and returns the board's result code
     * unchanged.
     */
    public int startFaceDetect() {
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(5);
        int ret = ClientConnection.getInstance().setFaceTask(taskParam);
        return ret;
    }

    /**
     * capType is remembered only when the board accepts the command.
     */
    public int startFaceCapture(int capType) {
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(4);
        int ret = ClientConnection.getInstance().setFaceTask(taskParam);
        if (ret == 0) {
            captureType = capType;
        }
        return ret;
    }

    public int startFaceRecog() {
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(6);
        int ret = ClientConnection.getInstance().setFaceTask(taskParam);
        return ret;
    }

    public int startCertFace() {
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(7);
        int ret = ClientConnection.getInstance().setFaceTask(taskParam);
        return ret;
    }

    public int startCertRead() {
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(8);
        int ret =ClientConnection.getInstance().setFaceTask(taskParam);
        return ret;
    }

    public String checkHiversion() {
        String ret = ClientConnection.getInstance().checkHiversion();
        return ret;
    }

    /**
     * 功能描述:下载文件
     *
     * @param logType
     * @param filePath
     * @return 1:成功 1013=开始下载错误
     */
    public int devDownloadFile(final int logType, final String filePath) {
        final int downId = HCNetUtils.downLoadFile(getLoginId(), logType, filePath);
        if (downId < 0) {
            return 1013;
        }
        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                boolean isStop = false;
                while (!isStop) {
                    int pro = HCNetUtils.downLoadProcess(loginId, downId);
                    if (pro > 100) {
                        isStop = true;
                    }
                    SdkEventUtil.sendDevStatusEvent(4, pro);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        return 1;
    }

    /**
     * Stops any running upgrade, then logs out and releases the SDK only if a session exists.
     */
    private void stop() {
        if (upgradeExecute != null) {
            upgradeExecute.stop();
            upgradeExecute = null;
        }
        if (loginId >= 0) {
            loginOut();
            HCNetUtils.sdkDestory();
        }
    }

    /**
     * Logs in if needed, sends a 4-byte GET_SMART_BOARD_INFO request and parses the reply buffer
     * from offset 0; it returns null when login or the request fails.
     */
    public SmartBoardInfo getSmartBoardInfo() {

        if (getLoginId() < 0) {
            return null;
        }
        byte[] cmd = new byte[4];
        BytesUtils.intToSendBuffer(cmd, DevCons.GET_SMART_BOARD_INFO, 0, 4);
        byte[] info = HCNetUtils.getData(getLoginId(), cmd);
        if (info == null) {
            Log.e(TAG, "getSmartBoardInfo failed.");
            return null;
        }
        SmartBoardInfo smartBoardInfo = SmartBoardInfo.createFromBuf(info, 0);
        Log.i(TAG, "SmartBoardInfo = " + smartBoardInfo);

        return smartBoardInfo;
    }

    /**
     * No login check is made here, so a negative id goes straight to getData; the reply bytes are
     * decoded with the platform charset as JSON and parsed leniently.
     */
    public HiConfig getSmartBoardParam() {
        byte[] cmd = new byte[4];
        BytesUtils.intToSendBuffer(cmd, DevCons.GET_SMART_BOARD_PARAM, 0, 4);
        byte[] info = HCNetUtils.getData(getLoginId(), cmd);
        if (info == null) {
            Log.e(TAG, "getSmartBoardInfo failed.");
            return null;
        }

        String jsonStr = new String(info);
        Gson gson = new GsonBuilder().setLenient().create();
        HiConfig hiConfig = gson.fromJson(jsonStr, new TypeToken<HiConfig>() {
        }.getType());
        Log.i(TAG, "getSmartBoardParam = " + hiConfig);
        return hiConfig;
    }

    private UpgradeExecute upgradeExecute = null;

    /**
     * 功能描述:升级
     *
     * @param filePath 升级文件
     * @param type     升级类型
     */

    public int startUpgrade(String filePath, int type) {
        if (getLoginId() < 0) {
            DFLog.i(TAG, "startUpgrade not login.");
            return 1205;
        }
        if (isUpgrade) {
            DFLog.i(TAG, "upgrading,wait.");
            return 1003;
        }
        if (filePath == null) {
            return 1000;
        }
        File file = new File(filePath);

        if (file.isDirectory() || !file.exists()) {
            return 1000;
        }

        // Set before the executor starts, so a second call during the upgrade is refused.
        isUpgrade = true;

        GeneralUpgradeImpl upgrade = new GeneralUpgradeImpl();
        upgrade.setlUserID(getLoginId());
        upgradeExecute = new UpgradeExecute(filePath, type, upgrade, new IUpgradeProgress() {
            @Override
            public void onProgress(int progress) {
                DFLog.d(TAG, "onProgress: " + progress);
                SdkEventUtil.sendDevStatusEvent(2, progress);
            }

            @Override
            public void onResult(boolean isSuccess, String msg) {
                DFLog.i(TAG, "onResult: " + isSuccess + " msg:" + msg + " ");
                // Cleared on both outcomes, so a failed upgrade can be retried.
                isUpgrade = false;
                SdkEventUtil.sendDevStatusEvent(2, isSuccess ? 1010 : 1011);
                if (isSuccess) {
                    // The main-looper handler only provides the 2-second delay; the reboot call
                    // itself runs on a pool thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ThreadPoolUtil.getInstance().exe(new Runnable() {
                                @Override
                                public void run() {
                                    HCNetUtils.boardReboot(getLoginId());
                                }
                            });
                        }
                    }, 2000);
                }
            }
        });
        upgradeExecute.start();

        return 1;
    }

    /**
     * Logs in first if needed; the reboot result is not returned.
     */
    public void rebootHiboard() {
        HCNetUtils.boardReboot(getLoginId());
    }

    /**
     * 功能描述:销毁
     */

    public void destroy() {
        DFLog.i(TAG, "destroy: enter.");
        faceDataResultListener = null;
        stop();
        mContext = null;
        synchronized (HiBoardMgr.class) {
            instances = null;
        }
        DFLog.i(TAG, "destroy: done.");
    }

    /**
     * Sends task command 9; results come back as captures with face id 0 and are read through
     * getFullCaptureData.
     */
    public int fullCapture(int seq) {
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(9);
        return ClientConnection.getInstance().setFaceTask(taskParam);
    }

    /**
     * Drains full-frame captures under captureLock, the lock sendCaptureResult holds while adding
     * them.
     */
    public FullCaptureData[] getFullCaptureData() {
        synchronized (captureLock) {
            FullCaptureData[] result = new FullCaptureData[0];
            result = fullCaptureDatas.toArray(result);
            fullCaptureDatas.clear();
            return result;
        }
    }

    /**
     * 功能描述:切换得到方向
     */
    public int switchCameraDirection(int dir) {
        int ret = ClientConnection.getInstance().switchCameraDirection(dir);
        return ret;
    }

    /**
     * 功能描述:获取得到方向
     */
    public int getCameraDirection() {
        int ret = ClientConnection.getInstance().getCameraDirection();
        return ret;
    }

    /**
     * 功能描述: 设置预览数据参数
     */
    public int setPreviewDataConfig(PreviewConfig config) {
        return ClientConnection.getInstance().setPreviewDataConfig(config);
    }

    /**
     * 功能描述:开始运动检测
     */

    public int startMotionDetect(MotionDetectConfig param) {
        int ret = ClientConnection.getInstance().setMotionDetectParam(param);
        if (ret != 0) {
            DFLog.i(TAG, "setMotionDetectParam failed " + ret);
            return ret;
        }
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(20);
        ret = ClientConnection.getInstance().setFaceTask(taskParam);
        return ret;
    }

    public int stopMotionDetect() {
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(21);
        int ret = ClientConnection.getInstance().setFaceTask(taskParam);
        return ret;
    }

    /**
     * Same two-step order as motion detection: parameters first, then task 30.
     */
    public int startGestureDetect(GestureDetectConfig gestureDetectConfig) {
        int ret = ClientConnection.getInstance().setGestureDetectParam(gestureDetectConfig);
        if (ret != 0) {
            DFLog.i(TAG, "startGestureDetect failed " + ret);
            return ret;
        }
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(30);
        ret = ClientConnection.getInstance().setFaceTask(taskParam);
        return ret;
    }

    public int stopGestureDetect() {
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(31);
        int ret = ClientConnection.getInstance().setFaceTask(taskParam);
        return ret;
    }

    /**
     * Same two-step order: QR parameters, then task 40.
     */
    public int startQRCodeDetect(QRCodeDetectConfig qrCodeDetectConfig) {
        int ret = ClientConnection.getInstance().setQRCodeDetectParam(qrCodeDetectConfig);
        if (ret != 0) {
            DFLog.i(TAG, "startGestureDetect failed " + ret);
            return ret;
        }

        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(40);
        ret = ClientConnection.getInstance().setFaceTask(taskParam);
        return ret;
    }

    public int stopQRCodeDetect() {
        TaskParam taskParam = new TaskParam();
        taskParam.setTaskCmd(41);
        int ret = ClientConnection.getInstance().setFaceTask(taskParam);
        return ret;
    }


    public int hiReset(){
        return ClientConnection.getInstance().hiRest();
    }

    /**
     * Validates the folder synchronously and returns 0 before any frame is sent; a pool thread
     * then feeds each file as a type-3 frame of the given size, 500 ms apart, in listFiles order.
     */
    public int setFrameFolder(final FrameFolderFile frameFolderFile) {
        File folder = new File(frameFolderFile.getFolderPath());
        if (!folder.exists() || !folder.isDirectory()) {
            DFLog.e(TAG, "folder not exist!");
            return 1000;
        }

        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                File file = new File(frameFolderFile.getFolderPath());
                File[] files = file.listFiles();
                // An empty or unreadable folder ends the run quietly, since 0 has already been
                // returned.
                if (files == null || files.length <= 0) {
                    DFLog.e(TAG, "file null");
                    return;
                }
                for (int i = 0; i < files.length; i++) {
                    // 跳过大于6MB的文件
                    if (files[i].length() > 6291456L) {
                        continue;
                    }
                    byte[] bytes = PicUtils.getFileData(files[i]);
                    if (bytes == null) {
                        continue;
                    }
                    int seq;
                    String name = files[i].getName();
                    try {
                        // Names must be numeric, with or without ".yuv": "12.yuv" and "12" both
                        // give sequence 12, while "a.yuv" fails to parse and is skipped.
                        if (name.contains(".yuv")) {
                            int index = files[i].getName().indexOf(".");
                            seq = Integer.valueOf(files[i].getName().substring(0, index));
                        } else {
                            seq = Integer.valueOf(name);
                        }
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    FrameData frameData = new FrameData();
                    frameData.setYuvData(bytes);
                    frameData.setDataWidth(frameFolderFile.getWidth());
                    frameData.setDataHeight(frameFolderFile.getHeight());
                    frameData.setFaceSeq(seq);
                    frameData.setDataType(3);
                    ClientConnection.getInstance().setFrameData(frameData);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return 0;
    }
}
