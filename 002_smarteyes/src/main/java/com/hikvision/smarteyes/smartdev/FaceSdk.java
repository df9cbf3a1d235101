/*
 * Front end for a face-recognition service. Every public call first checks that init has stored an
 * application context. It then routes by a cached capability code to one of three managers
 * (SoloFrMgr for 1, HiBoardMgr for 2, FaceRecogMgr for 3), or goes straight to the bound
 * ClientConnection for face-library, config and parameter work. For codes 1 and 3 this class also
 * owns the camera: it opens it with the legacy Camera or the camera2 API and pushes each frame
 * into the manager, while startPreview, isTaskOpen and the stop methods together decide when the
 * camera may close. For code 2, preview runs through a HikPlayer instead. destroy undoes all of
 * this and drops the singleton.
 */
package com.hikvision.smarteyes.smartdev;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.GLES11Ext;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.hikvision.dmb.AutoBackLightConfig;
import com.hikvision.dmb.capability.InfoCapabilityApi;
import com.hikvision.dmb.display.InfoDisplayApi;
import com.hikvision.smarteyes.certface.Record;
import com.hikvision.smarteyes.facelib.FaceBuildBean;
import com.hikvision.smarteyes.facelib.FrameFolderFile;
import com.hikvision.smarteyes.facelib.PfdInfo;
import com.hikvision.smarteyes.smartdev.android.SoloFrMgr;
import com.hikvision.smarteyes.smartdev.data.CertFaceResultData;
import com.hikvision.smarteyes.smartdev.data.DevUsbOutputEvent;
import com.hikvision.smarteyes.smartdev.data.FaceCaptureData;
import com.hikvision.smarteyes.smartdev.data.FaceConfig;
import com.hikvision.smarteyes.smartdev.data.FaceIdentifyData;
import com.hikvision.smarteyes.smartdev.data.FaceLocationData;
import com.hikvision.smarteyes.smartdev.data.FrameData;
import com.hikvision.smarteyes.smartdev.data.FullCaptureData;
import com.hikvision.smarteyes.smartdev.data.GestureDetectConfig;
import com.hikvision.smarteyes.smartdev.data.GestureDetectData;
import com.hikvision.smarteyes.smartdev.data.MotionDetectConfig;
import com.hikvision.smarteyes.smartdev.data.MotionDetectData;
import com.hikvision.smarteyes.smartdev.data.ParamData;
import com.hikvision.smarteyes.smartdev.data.QRCodeDetectConfig;
import com.hikvision.smarteyes.smartdev.data.QRCodeDetectData;
import com.hikvision.smarteyes.smartdev.data.SdkConfig;
import com.hikvision.smarteyes.smartdev.data.SmartVersionInfo;
import com.hikvision.smarteyes.smartdev.rk3566.FaceRecogMgr;
import com.hikvision.smarteyes.smartdev.smartboard.PreviewConfig;
import com.hikvision.smarteyes.smartdev.smartboard.manager.HiBoardMgr;
import com.hikvision.smarteyes.smartdev.smartboard.stream.HikPlayer;
import com.hikvision.smarteyes.smartdev.smartboard.stream.IStreamDataCallBack;
import com.hikvision.smarteyes.smartdev.smartboard.stream.IpcBean;
import com.hikvision.smarteyes.smartdev.smartboard.stream.PreviewStatusListener;
import com.hikvision.smarteyes.smartdev.smartboard.stream.SdkFlowFetch;
import com.hikvision.smarteyes.utils.DebugSwitch;
import com.hikvision.smarteyes.utils.ExcelUtil;
import com.hikvision.smarteyes.utils.FileUtils;
import com.hikvision.smarteyes.utils.PicUtils;
import com.hikvision.smarteyes.utils.ThreadPoolUtil;
import com.hikvision.smarteyes.utils.YuvUtil;
import com.hikvision.smarteyes.utils.log.DFLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

/**
 * The class FaceSdk.
 */
public class FaceSdk {
    /**
     * Log tag shared by every DFLog and Log call in this class.
     */
    private static final String TAG = "FaceSdk";
    /**
     * Created lazily by get and set back to null by destroy, so the next get after destroy builds
     * a fresh object whose capType is 0 again.
     */
    private static FaceSdk instances;
    /**
     * Non-null only between a successful init and destroy; most public methods return 1015, 1000
     * or null while it is null.
     */
    private Context mContext=null;
    private SdkConfig sdkConfig;
    /**
     * Capture size for both camera paths and the size sent with every camera frame to the
     * managers; openCamera requests it as the preview size and initAndroidCamera2 sizes its
     * ImageReader with it.
     */
    private static int preWidth = 1920;
    private static int preHeight = 1080;
    /**
     * Wherever the code branches on it, true selects the camera2 methods (openCamera2,
     * initAndroidCamera2, closeCamera2) over the legacy Camera ones; it starts false.
     */
    private static boolean isUseCam2 = false;
    private Camera mCamera;
    private Camera.PreviewCallback callback = null;
    /**
     * Cached capability code from getSupport; 0 means not yet resolved, and once set it is never
     * recomputed for this instance. startFaceCapture has a parameter of the same name that shadows
     * this field inside that method.
     */
    private int capType = 0;
    private CameraManager cameraManager;
    private CameraDevice cameraDevice;
    private int[] support = null;
    private boolean isBuildModel=false;
    /**
     * True while a preview is showing. startPreview refuses a second preview with 1204 while it is
     * set, and the task stop methods keep the camera open while it is set.
     */
    private volatile boolean startPreview=false;
    /**
     * True while a camera-fed task started here (face recognition, or motion detection on code 3)
     * runs; stopPreview reads it to decide whether the camera must stay open for the task.
     */
    private volatile boolean isTaskOpen=false;
    /**
     * Kept outside any player so a HikPlayer built later by initHiboardPreview receives a callback
     * set earlier; stopPreview clears it on code 2.
     */
    private IStreamDataCallBack mStreamDataCallBack;

    /**
     * Get the singleton instance.
     *
     * @return the face sdk
     */
    public static synchronized FaceSdk get() {
        // Synchronized on the class, the same lock destroy takes when it clears the field, so
        // creation and reset cannot interleave.
        if (instances == null) {
            instances = new FaceSdk();
        }
        return instances;
    }

    /**
     * init sdk object
     *
     * @param context the context
     * @return int int
     */
    public int init(Context context) {
        // A null context is rejected with 1000 before anything is stored.
        if(context == null){
            return 1000;
        }
        // A second init is a no-op returning 0; only destroy clears mContext, which lets init run
        // again.
        if (mContext != null) {
            DFLog.i(TAG, "FaceSdk: init already.");
            return 0;
        }
        // The application context is kept rather than the caller's, so a short-lived context
        // passed in is not held by the singleton.
        mContext = context.getApplicationContext();
        DFLog.init(mContext);
        DFLog.i(TAG, "FaceSdk: init .");
        Intent intent = new Intent("com.hikvision.smarteyes.SMARTFACE_SERVICE");
        // The service must be installed: if nothing answers this intent action, mContext is reset
        // and 1001 returned, leaving the SDK uninitialised so a later init can try again.
        List<ResolveInfo> list = context.getPackageManager().queryIntentServices(intent, PackageManager.MATCH_ALL);
        DFLog.i(TAG, "init: list = " + list+",list size = "+list.size());
        if (list == null || list.isEmpty()){
            mContext = null;
            return 1001;
        }
        // A bind failure is only logged; init still returns 0 and the manager start below is still
        // queued.
        int res = ClientConnection.getInstance().bindRemoteService(mContext);
        if (res !=0){
            DFLog.i(TAG,"startDev:bindRemoteService failed err = "+res);
        }
        // startDev runs on a pool thread after a 500 ms pause, so init returns before any manager
        // is initialised. mContext is already set, so other methods pass their init checks during
        // that window.
        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    startDev();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        DFLog.i(TAG, "FaceSdk: init done.");
        return 0;
    }

    /**
     * Resolves the capability code once and caches it. The service's version info wins when its
     * devCapa is positive; otherwise two capability strings are read, each ignored when null or
     * the text "null". The second is checked last and so overrides the first: a first value of 3
     * gives 2, but a second value of 1 then turns that into 1, and a second value of 2 into 3. If
     * neither applies the code defaults to 1, so a returned value is never 0.
     */
    private int getSupport(){
        if (capType != 0){
            return capType;
        }
        SmartVersionInfo ver = getSdkVersion();
        if (ver != null && ver.getDevCapa()>0 ){
            capType = ver.getDevCapa();
            DFLog.i(TAG,"server capType = "+capType);
            return capType;
        }
        int result = 0;
        String hisiFace = null;
        try {
            hisiFace = InfoCapabilityApi.isSupportHisiFace();
            DFLog.i(TAG, "isSupportHisiFace: hisiFace." + hisiFace);
        }catch (Exception e){
            DFLog.i(TAG, "isSupportHisiFace:excep."+e.getMessage());
        }
        if (hisiFace == null || hisiFace.equals("null")) {
        } else {
            // Integer.parseInt sits outside the try, so a non-numeric string throws
            // NumberFormatException out of getSupport and nothing is cached; the same applies to
            // the second string below.
            int cap = Integer.parseInt(hisiFace);
            if (cap > 0) {
                result = 2;
            }
        }
        String androidFace = null;
        try {
            androidFace = InfoCapabilityApi.isSupportAndroidFace();
            DFLog.i(TAG, "isSupportAndroidFace: s." + androidFace);
        }catch (Exception e){
            DFLog.i(TAG, "isSupportAndroidFace:excep."+e.getMessage());
        }
        if (androidFace == null || androidFace.equals("null")) {
        } else {
            int cap = Integer.parseInt(androidFace);
            if (cap == 1) {//android手机算法
                result =  1;
            } else if (cap == 2) {//3566算法
                result =  3;
            }
        }
        if (result == 0){
            DFLog.i(TAG, "getSupport: get failed,init default.");
            result = 1;
        }
        capType = result;
        return result;
    }

    /**
     * init dev
     * @return
     */
    private int startDev() {
        // getSupport returns at least 1 whenever it returns normally, so the loop ends after one
        // pass. It repeats only when the first getSupport call throws, and then with no 50 ms
        // pause, because the sleep is in the same try after that call. An exception from a
        // manager's init is caught after isReadCap is already true, so it also ends the loop.
        boolean isReadCap = false;
        while (!isReadCap){
            try {
                if (getSupport() > 0){
                    isReadCap = true;
                    // Only the manager matching the cached code is initialised; the other managers
                    // are not started here.
                    if (getSupport() == 1) {
                        SoloFrMgr.getInstance().init(mContext);
                    } else if (getSupport() == 2) {
                        HiBoardMgr.getInstances(mContext);
                    } else if (getSupport() == 3) {
                        FaceRecogMgr.getInstance().init(mContext);
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Sets smart data msg cb.
     *
     * @param iSmartDataMsg the SmartDataMsg  callback interface
     * @return int int
     */
    public int setSmartDataMsgCb(ISmartDataMsg iSmartDataMsg){
        // Returns 1015 before init; otherwise the callback goes to the manager for the cached code
        // and 0 is returned without a result from the manager.
        if (mContext == null){
            return 1015;
        }
        if (getSupport() == 1){
            SoloFrMgr.getInstance().setSmartDataMsg(iSmartDataMsg);
        }else if (getSupport() == 3){
            FaceRecogMgr.getInstance().setSmartDataMsg(iSmartDataMsg);
        }else if (getSupport() == 2){
            HiBoardMgr.getInstances(mContext).setSmartDataMsg(iSmartDataMsg);
        }
        return 0;
    }

    /**
     * Set model msg cb.
     *
     * @param iBuildModelMsg the BuildModelMsg callback interface
     * @return the int
     */
    public int setBuildModelMsgCb(IBuildModelMsg iBuildModelMsg){
        // Same routing and return rules as setSmartDataMsgCb, for build-model notifications.
        if (mContext == null){
            return 1015;
        }
        if (getSupport() == 1){
            SoloFrMgr.getInstance().setBuildModelMsg(iBuildModelMsg);
        }else if (getSupport() == 3){
            FaceRecogMgr.getInstance().setBuildModelMsg(iBuildModelMsg);
        }else if (getSupport() == 2){
            HiBoardMgr.getInstances(mContext).setBuildModelMsg(iBuildModelMsg);
        }
        return 0;
    }

    /**
     * Gets id card info.
     *
     * @return the id card records
     */
    public Record[] getIDCardInfo(){
        // Null before init; otherwise the record array comes from the manager for the cached code.
        if (mContext == null){
            return null;
        }
        if (getSupport() == 1){
            return SoloFrMgr.getInstance().getIDCardInfo();
        }else if (getSupport() == 3){
            return FaceRecogMgr.getInstance().getIDCardInfo();
        }else if (getSupport() == 2){
            return  HiBoardMgr.getInstances(mContext).getIDCardInfo();
        }
        return null;
    }

    /**
     * Add cloud face list
     *
     * @param uuidList Cloud Library face uuidList
     * @return int int
     */
    private int addCloudFaceUuid(List<String> uuidList){
        // The list is checked before the init state, so an empty list gives 1000 even when
        // uninitialised, the reverse order of most methods here.
        if (uuidList == null || uuidList.isEmpty()){
            return 1000;
        }
        if (mContext == null){
            return 1015;
        }
        int ret = ClientConnection.getInstance().addCloudFaceList(uuidList);
        DFLog.i(TAG, "addCloudFaceUuid: ret = "+ret);
        return ret;
    }


    /**
     * import face sync
     *
     * @param list faceUid list and facePicPath list.
     * @return int Sync interface
     */
    public int faceBuild(List<FaceBuildBean> list) {
        if (mContext == null){
            return 1015;
        }
        if (list == null || list.isEmpty()) {
            return 1000;
        }
        // The service does the build and returns its code; per-item outcomes are read afterwards
        // with getFaceBuildResult. faceLibImport also ends in this call.
        int ret = ClientConnection.getInstance().remoteFaceBuildModel(list);
        for (int i=0;i<list.size();i++){
            DFLog.i(TAG, "faceBuild: list "+list.get(i));
        }
        DFLog.i(TAG, "faceBuild: ret = " + ret);
        return ret;
    }

    /**
     * stop Face Build
     *
     * @return int
     */
    public int stopFaceBuild() {
        if (mContext == null){
            return 1015;
        }
        int ret = ClientConnection.getInstance().stopFaceBuild();
        DFLog.i(TAG, "faceBuild: ret = " + ret);
        return ret;
    }

    /**
     * Get FaceBuild Result
     *
     * @return the list
     */
    public List<FaceBuildBean> getFaceBuildResult(){
        if (mContext == null){
            return null;
        }
        return ClientConnection.getInstance().GetFaceBuildResult();
    }

    /**
     * Get the cloud face library uuid list
     *
     * @return List<String > list
     */
    public List<String> getAllFaceUuid(){
        if (mContext == null){
            return null;
        }
        return ClientConnection.getInstance().GetAllCloudFace();
    }

    /**
     * whether face exist
     *
     * @param faceUuid the face uuid
     * @return the int
     */
    public int isFaceExist(String faceUuid){
        // The service's code is returned as it is; the uuid is passed through without a null or
        // empty check, unlike getFacePic.
        if (mContext == null){
            return 1015;
        }
        int ret =ClientConnection.getInstance().isFaceExist(faceUuid);
        DFLog.i(TAG,"isFaceExist: ret = "+ret);
        return ret;
    }

    /**
     * Delete a cloud face
     *
     * @param faceUuid the face uuid
     * @return int int
     */
    public int deleteFace(String faceUuid) {
        if (mContext == null){
            return 1015;
        }
        // Like isFaceExist, this does no local check of the uuid and returns the service's code.
        int ret = ClientConnection.getInstance().DelCloudFaceData(faceUuid);
        DFLog.i(TAG, "deleteFace: ret = "+ret);
        return ret;
    }

    /**
     * Delete all cloud faces
     *
     * @return int int
     */
    public int deleteAllFace() {
        if (mContext == null){
            return 1015;
        }
        int ret =  ClientConnection.getInstance().DelAllFaceData();
        DFLog.i(TAG, "deleteAllFace: ret = "+ret);
        return ret;
    }

    /**
     * Get cloud face comparison picture
     *
     * @param faceUuid the face uuid
     * @return the cloud face data
     */
    public Bitmap getFacePic(String faceUuid){
        // Fetches the face with request type 2, the same type getFaceJpgData and getFaceJpgPic
        // use, and decodes the bytes. BitmapFactory returns null for bytes it cannot decode, so
        // null here covers no data, undecodable data and the uninitialised case.
        if (mContext == null){
            return null;
        }
        if (faceUuid == null || faceUuid.isEmpty()){
            Log.i(TAG, "getFacePic: faceUuid is empty.");
            return null;
        }
        PfdInfo pfdFaceInfo = ClientConnection.getInstance().GetCloudFaceData(faceUuid, 2);
        Bitmap bitmap = null;
        if (pfdFaceInfo != null && pfdFaceInfo.getPicData() != null){
            byte[] pic = pfdFaceInfo.getPicData();
            bitmap = BitmapFactory.decodeByteArray(pic, 0, pic.length);
        }
        Log.i(TAG, "getCloudFaceLib: pfdFaceInfo = " + pfdFaceInfo);
        return bitmap;
    }

    /**
     * Get cloud face comparison picture data
     *
     * @param faceUuid the face uuid
     * @return the bytes
     */
    public byte[] getFaceJpgData(String faceUuid){
        // Same lookup as getFacePic, but the raw bytes are returned without decoding.
        if (mContext == null){
            return null;
        }
        if (faceUuid == null || faceUuid.isEmpty()){
            Log.i(TAG, "getFacePic: faceUuid is empty.");
            return null;
        }
        PfdInfo pfdFaceInfo = ClientConnection.getInstance().GetCloudFaceData(faceUuid, 2);
        if (pfdFaceInfo != null && pfdFaceInfo.getPicData() != null){
            byte[] pic = pfdFaceInfo.getPicData();
            return pic;
        }
        Log.i(TAG, "getCloudFaceLib: pfdFaceInfo = " + pfdFaceInfo);
        return null;
    }

    /**
     * Start the motion detection task to retrieve data through the getMotionDetectDatas interface
     *
     * @param param the param
     * @return int
     */
    public synchronized int startMotionDetect(MotionDetectConfig param) {
        // Unavailable on code 1 (1206); a null config is replaced by a default MotionDetectConfig
        // before it reaches a manager.
        if (mContext == null){
            return 1000;
        }
        if (getSupport() == 1){
            return 1206;
        }
        if (param == null){
            param = new MotionDetectConfig();
        }
        int ret = 0;
        // On code 3 the local camera is opened first and isTaskOpen set, so frames reach
        // FaceRecogMgr and a later stopPreview keeps the camera running; no camera is opened here
        // for code 2.
        if (getSupport() == 3){
            if (isUseCam2){
                openCamera2();
            }else {
                openCamera();
            }
            isTaskOpen = true;
            ret = FaceRecogMgr.getInstance().startMotionDetect(param);
        }else if (getSupport() == 2){
            ret = HiBoardMgr.getInstances(mContext).startMotionDetect(param);
        }
        DFLog.i(TAG, "startMotionDetect: ret = "+ret);
        return ret;
    }

    /**
     * Stop the motion detection task
     *
     * @return int
     */
    public synchronized int stopMotionDetect() {
        if (mContext == null){
            return 1000;
        }
        if (getSupport() == 1){
            return 1206;
        }
        int ret = 0;
        // isTaskOpen is cleared before the manager stops, so the camera check just below sees no
        // task.
        if (getSupport() == 3){
            isTaskOpen = false;
            ret = FaceRecogMgr.getInstance().stopMotionDetect();
            // The camera startMotionDetect opened is closed when no preview is showing.
            if (!isStartPreview()) {
                closeCameraInUse();
            }
        }else if (getSupport() == 2){
            ret = HiBoardMgr.getInstances(mContext).stopMotionDetect();
        }
        DFLog.i(TAG, "stopMotionDetect: ret = "+ret);
        return ret;
    }

    /**
     * Open the gesture detection task, retrieve data through the getGestureDetectDatas interface
     *
     * @param gestureDetectConfig 需要启动检测的任务类型
     * @return int
     */
    public synchronized int startGestureDetect(GestureDetectConfig gestureDetectConfig) {
        // Same code-1 refusal and null-config default as startMotionDetect, but this method opens
        // no camera and does not touch isTaskOpen.
        if (mContext == null){
            return 1000;
        }
        if (getSupport() == 1){
            return 1206;
        }
        if (gestureDetectConfig == null){
            gestureDetectConfig = new GestureDetectConfig();
        }
        int ret = 0;
        if (getSupport() == 3){
            ret = FaceRecogMgr.getInstance().startGestureDetect(gestureDetectConfig);
        }else if (getSupport() == 2){
            ret = HiBoardMgr.getInstances(mContext).startGestureDetect(gestureDetectConfig);
        }

        DFLog.i(TAG, "startGestureDetect: ret = "+ret);
        return ret;
    }

    /**
     * Stop gesture detection task
     *
     * @return int
     */
    public synchronized int stopGestureDetect() {
        if (mContext == null){
            return 1000;
        }
        if (getSupport() == 1){
            return 1206;
        }
        int ret = 0;
        if (getSupport() == 3){
            ret = FaceRecogMgr.getInstance().stopGestureDetect();
        }else if (getSupport() == 2){
            ret = HiBoardMgr.getInstances(mContext).stopGestureDetect();
        }
        DFLog.i(TAG, "stopGestureDetect: ret = "+ret);
        return ret;
    }

    /**
     * Start QRCode Detect
     *
     * @param qrCodeDetectConfig qrCodeDetectConfig
     * @return int
     */
    public synchronized int startQRCodeDetect(QRCodeDetectConfig qrCodeDetectConfig) {
        if (mContext == null){
            return 1000;
        }
        if (getSupport() == 1){
            return 1206;
        }
        // Called only for its effect on results cached from an earlier run; the returned array is
        // dropped.
        getQRCodeDetectDatas();//清空一下缓存
        if (qrCodeDetectConfig == null){
            qrCodeDetectConfig = new QRCodeDetectConfig();
        }
        int ret = 0;
        if (getSupport() == 3){
            ret = FaceRecogMgr.getInstance().startQRCodeDetect(qrCodeDetectConfig);
        }else if (getSupport() == 2){
            ret = HiBoardMgr.getInstances(mContext).startQRCodeDetect(qrCodeDetectConfig);
        }
        DFLog.i(TAG, "startQRCodeDetect: ret = "+ret);
        return ret;
    }


    /**
     * Stop QRCode Detect
     *
     * @return int
     */
    public synchronized int stopQRCodeDetect() {
        if (mContext == null){
            return 1000;
        }
        if (getSupport() ==  1){
            return 1206;
        }
        int ret = 0;
        if (getSupport() == 3){
            ret = FaceRecogMgr.getInstance().stopQRCodeDetect();
        }else if (getSupport() == 2){
            ret = HiBoardMgr.getInstances(mContext).stopQRCodeDetect();
        }
        DFLog.i(TAG, "stopQRCodeDetect: ret = "+ret);
        return ret;
    }

    /**
     * Get qrcode datas.
     *
     * @return the qrcode detect datas
     */
    public QRCodeDetectData[] getQRCodeDetectDatas(){
        // Null before init and on code 1; otherwise whatever the manager currently holds.
        if (mContext == null){
            return null;
        }
        if (getSupport() == 1){
            return null;
        }
        if (getSupport() == 3){
            return  FaceRecogMgr.getInstance().getQRCodeDetectResult();
        }else if (getSupport() == 2){
            return HiBoardMgr.getInstances(mContext).getQRCodeDetectResult();
        }
        return null;
    }

    /**
     * Same service lookup as getFacePic but with request type 4, and the PfdInfo is returned
     * whole.
     */
    private PfdInfo getFaceData(String uuid){
        if (mContext == null){
            return null;
        }
        PfdInfo pfdFaceInfo = ClientConnection.getInstance().GetCloudFaceData(uuid, 4);
        Log.i(TAG, "getCloudFaceLib: pfdFaceInfo = " + pfdFaceInfo);
        return pfdFaceInfo;
    }

    /**
     * Get data through proactive polling
     *
     * @return the motion detect datas
     */
    public MotionDetectData[] getMotionDetectDatas(){
        // Polling side of startMotionDetect: null before init or on code 1. Code 2 reads
        // HiBoardMgr.getDetectResults, code 3 FaceRecogMgr.getMotionDetectDatas.
        if (mContext == null){
            return null;
        }
        if (getSupport() == 1){
            return null;
        }
        if (getSupport() == 3){
            return  FaceRecogMgr.getInstance().getMotionDetectDatas();
        }else if (getSupport() == 2){
            return HiBoardMgr.getInstances(mContext).getDetectResults();
        }
        return null;
    }

    /**
     * Get gesture detect datas.
     *
     * @return the gesture detect datas
     */
    public GestureDetectData[] getGestureDetectDatas(){
        if (mContext == null){
            return null;
        }
        if (getSupport() == 1){
            return null;
        }
        if (getSupport() == 3){
            return  FaceRecogMgr.getInstance().getGestureDetectResults();
        }else if (getSupport() == 2){
            return HiBoardMgr.getInstances(mContext).getGestureDetectResults();
        }
        return null;
    }

    /**
     * Start face capture
     *
     * @param capType the cap type, 1 or 2
     * @return int
     */
    public int startFaceCapture(int capType){
        // Only capture types 1 and 2 are accepted. Here capType is the parameter, not the cached
        // field, so getSupport below still sees the device code.
        if (mContext == null){
            return 1015;
        }
        if(capType < 1
                || capType > 2){//抓拍
            return 1000;
        }
        //清理上一次数据
        getFaceCaptureDatas();
        int ret = 0;
        if (getSupport() == 1){
            ret = SoloFrMgr.getInstance().startCapture(capType);
        }else if (getSupport() == 3){
            ret = FaceRecogMgr.getInstance().startCapture(capType);
        }else if (getSupport() == 2){
            ret = HiBoardMgr.getInstances(mContext).startFaceCapture(capType);
        }else {
            ret = 1206;
        }
        DFLog.i(TAG, "startFaceCapture: ret = "+ret);
        return ret;
    }
    /**
     * stop face task
     *
     * @return the int
     */
    public synchronized int stopFaceTask() {
        if (mContext == null){
            return 1015;
        }
        int ret = 0;
        // For codes 1 and 3 the camera is closed only when no preview is showing, since a preview
        // still needs it; stopPreview closes it later in that case.
        if (getSupport() == 1){
            ret = SoloFrMgr.getInstance().stopTask();
            if (!isStartPreview()){
                closeCameraInUse();
            }
        }else if (getSupport() == 3){
            ret = FaceRecogMgr.getInstance().stopTask();
            if (!isStartPreview()) {
                closeCameraInUse();
            }
        }else if (getSupport() == 2){
            ret = HiBoardMgr.getInstances(mContext).stopFaceTask();
        }else {
            ret = 1206;
        }
        // isTaskOpen is cleared on every path, including 1206, so a following stopPreview may
        // close the camera.
        isTaskOpen = false;
        DFLog.i(TAG, "stopFaceTask: ret = "+ret);
        return ret;
    }

    /**
     * Start Face Detect
     *
     * @return the int
     */
    public int startFaceDetect() {
        // Opens no camera, unlike startFaceRecog; the manager's code is returned.
        if (mContext == null){
            return 1015;
        }
        int ret = 0;
        if (getSupport() == 1){
            ret = SoloFrMgr.getInstance().startFaceDetect();
        }else if (getSupport() == 3){
            ret = FaceRecogMgr.getInstance().startFaceDetect();
        }else if (getSupport() == 2){
            ret = HiBoardMgr.getInstances(mContext).startFaceDetect();
        }else {
            ret = 1206;
        }
        DFLog.i(TAG, "startFaceDetect: ret = "+ret);
        return ret;
    }

    /**
     * start Face Recog Task
     *
     * @return int
     */
    public synchronized int startFaceRecog() {
        if (mContext == null){
            return 1015;
        }
        int ret = 0;
        // The DebugSwitch singleton is reset at the start of every recognition run, before any
        // branch.
        DebugSwitch.getInstance().reset();
        // Codes 1 and 3 open the camera before starting recognition so frames flow from the camera
        // callback into the manager. openCamera and openCamera2 return 0 at once when already
        // open, so a camera opened by a preview is reused.
        if (getSupport() == 1){
            //打开摄像头
            if (isUseCam2){
                openCamera2();
            }else {
                openCamera();
            }
            ret = SoloFrMgr.getInstance().startFaceRecog();
        }else if (getSupport() == 3){
            //打开摄像头
            if (isUseCam2){
                openCamera2();
            }else {
                openCamera();
            }
            ret = FaceRecogMgr.getInstance().startFaceRecog();
        }else if (getSupport() == 2){
            ret = HiBoardMgr.getInstances(mContext).startFaceRecog();
        }else {
            ret = 1206;
        }
        // isTaskOpen is set whatever ret is, including 1206, so a later stopPreview keeps the
        // camera open until stopFaceTask.
        isTaskOpen = true;
        DFLog.i(TAG, "startFaceRecog: ret = "+ret);
        return ret;
    }

    /**
     * Start cert face compare
     *
     * @return int
     */
    public int startFaceCertCompare(){
        // Opens no camera; the manager's code is returned and logged.
        if (mContext == null){
            return 1015;
        }
        int ret = 0;
        if (getSupport() == 1){
            ret = SoloFrMgr.getInstance().startCertFaceCompare();
        }else if (getSupport() == 3){
            ret =  FaceRecogMgr.getInstance().startCertFaceCompare();
        }else if (getSupport() == 2){
            ret = HiBoardMgr.getInstances(mContext).startCertFace();
        }else {
            ret = 1206;
        }
        DFLog.i(TAG, "startFaceRecog: ret = "+ret);
        return ret;
    }

    /**
     * Start ID Card Read
     *
     * @return int
     */
    public int startCertRead(){
        // Same routing as startFaceCertCompare, with no camera opened.
        if (mContext == null){
            return 1015;
        }
        int ret = 0;
        if (getSupport() == 1){
            ret = SoloFrMgr.getInstance().startCertRead();
        }else if (getSupport() == 3){
            ret = FaceRecogMgr.getInstance().startCertRead();
        }else if (getSupport() == 2){
            ret = HiBoardMgr.getInstances(mContext).startCertRead();
        }else {
            ret = 1206;
        }
        DFLog.i(TAG, "startFaceRecog: ret = "+ret);
        return ret;
    }


    /**
     * Import face lib
     *
     * @param folder the folder
     * @return int
     */
    public int faceLibImport(String folder){
        DFLog.i(TAG, "faceLibImport enter.folder = "+folder);
        if (mContext == null){
            return 1015;
        }
        if (folder == null || folder.isEmpty()) {
            return 1000;
        }
        // Reads folder/smartFaceLib/faceInfo.xls, where each row's facePicPath is relative to
        // folder/smartFaceLib/facePic. For folder X and a row with faceUuid u1 and facePicPath
        // a.jpg, the bean gets uuid u1 and path X/smartFaceLib/facePic/a.jpg.
        File excelFile = new File(folder + File.separator + "smartFaceLib", "faceInfo.xls");
        List<ContentValues> usbList = ExcelUtil.getExcelData(excelFile);
        // A sheet with no rows and a sheet with no usable rows both give 1135.
        if (usbList == null || usbList.isEmpty()){
            DFLog.i(TAG, "faceLibImport usbList is empty.");
            return 1135;
        }
        String picfolder = folder + File.separator + "smartFaceLib" + File.separator + "facePic";
        List<FaceBuildBean> buildBeanList = new ArrayList<>();
        for (int i=0;i<usbList.size();i++){
            ContentValues cv = usbList.get(i);
            String faceId = cv.getAsString("faceUuid");
            String facePic = cv.getAsString("facePicPath");
            // Rows missing either column are skipped, so one bad row does not fail the import.
            if (faceId == null || facePic == null){
                continue;
            }
            FaceBuildBean fbb = new FaceBuildBean();
            fbb.setFaceUuid(faceId);
            fbb.setPicPath(picfolder + File.separator + facePic);
            buildBeanList.add(fbb);
        }
        if (buildBeanList.isEmpty()){
            DFLog.i(TAG, "faceLibImport buildBeanList is empty.");
            return 1135;
        }
        // faceBuild repeats its own init and empty checks before calling the service.
        int ret = faceBuild(buildBeanList);
        DFLog.i(TAG, "faceLibImport: faceBuild ret = "+ret);
        return ret;
    }

    /**
     * Export face lib
     *
     * @param folder the folder
     * @return int
     */
    public int faceLibExport(String folder){
        DFLog.i(TAG, "faceLibExport enter.");
        if (mContext == null){
            return 1015;
        }
        if (folder == null || folder.isEmpty()) {
            return  1000;
        }
        //准备目录
        File libFile = new File(folder, "smartFaceLib");
        // An existing smartFaceLib directory is never written into; the export refuses with 1123.
        if (libFile.exists() && libFile.isDirectory()){
            return 1123;
        }
        libFile.mkdirs();
        String picfolder = folder + File.separator + "smartFaceLib" + File.separator + "facePic";
        File picFile = new File(picfolder);
        picFile.mkdirs();
        //获取所有faceid
        List<String> faceIds = getAllFaceUuid();
        if (faceIds == null || faceIds.isEmpty()) {
            return 1124;
        }
        // The writing runs on a pool thread and reports through EventBus DevUsbOutputEvent posts;
        // the method returns 1 as soon as the work is queued, before anything is written.
        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                //写excel
                String[] head = {"faceUuid", "facePicPath"};
                // faceIds are passed as the data rows; an Excel write error is posted as the
                // event's error code and ends the export before any picture is copied.
                int ret = ExcelUtil.writeExcelData(folder + File.separator + "smartFaceLib", "faceInfo.xls", head, faceIds);
                DFLog.i(TAG, "faceLibExport: writeExcelData ret = " + ret);
                if (ret != 0) {
                    DevUsbOutputEvent outputEvent = new DevUsbOutputEvent();
                    outputEvent.setErrCode(ret);
                    EventBus.getDefault().post(outputEvent);
                    return;
                }
                for (int i = 0; i < faceIds.size(); i++) {
                    //拷贝文件 命名是faceUuid+.jpg
                    byte[] picData = getFaceJpgPic(faceIds.get(i));
                    int saveRet = 0;
                    if (picData != null) {
                        String jpgPath = picfolder + File.separator + faceIds.get(i) + ".jpg";
                        saveRet = FileUtils.saveByteFile(jpgPath, picData);
                    }
                    DevUsbOutputEvent outputEvent = new DevUsbOutputEvent();
                    // Progress is taken before item i counts: with 4 uuids the events read 0, 25,
                    // 50 and 75, and 100 is posted only after the loop.
                    int progress = (i * 100) / faceIds.size();
                    if (progress >= 100) {
                        progress = 99;
                    }
                    if (saveRet != 0) {
                        outputEvent.setErrCode(1125);
                        EventBus.getDefault().post(outputEvent);
                        return;
                    }
                    outputEvent.setProcess(progress);
                    EventBus.getDefault().post(outputEvent);
                }
                DevUsbOutputEvent outputEvent = new DevUsbOutputEvent();
                outputEvent.setProcess(100);
                EventBus.getDefault().post(outputEvent);
            }
        });
        return 1;
    }

    /**
     * Faces lib export temp late int. generate template
     *
     * @param folder the folder
     * @return the int
     */
    public int faceLibExportTempLate(String folder){//导出空模板
        DFLog.i(TAG, "faceLibExportTempLate enter.folder = "+folder);
        if (mContext == null){
            return 1015;
        }
        if (folder == null || folder.isEmpty()) {
            return 1000;
        }
        //准备目录
        File libFile = new File(folder, "smartFaceLib");
        if (libFile.exists() && libFile.isDirectory()){
            return 1123;
        }
        boolean libDirMade = libFile.mkdirs();
        DFLog.i(TAG, "faceLibExportTempLate: mkdirs libFile = " + libDirMade);
        String picfolder = folder + File.separator + "smartFaceLib" + File.separator + "facePic";
        File picFile = new File(picfolder);
        boolean picDirMade = picFile.mkdirs();
        DFLog.i(TAG, "faceLibExportTempLate: mkdirs picfolder = " + picDirMade);
        //写excel
        String[] head = {"faceUuid", "facePicPath"};
        // Same directory rules as faceLibExport, but runs synchronously and writes only the header
        // row, null being passed as data; ExcelUtil's code is returned.
        int ret = ExcelUtil.writeExcelData(folder + File.separator + "smartFaceLib", "faceInfo.xls", head, null);
        DFLog.i(TAG, "faceLibExportTempLate: ret = " + ret);
        return ret;
    }

    /**
     * get identify result datas pack
     *
     * @return the identify result data
     */
    public FaceIdentifyData[] getIdentifyResultDatas(){
        if (mContext == null){
            return null;
        }
        // Each code maps to the same manager as in the other getters; only the order of the checks
        // differs.
        if (getSupport() == 2){
            return HiBoardMgr.getInstances(mContext).getFaceIdentifyData();
        }else if (getSupport() == 3){
            return  FaceRecogMgr.getInstance().getFaceIdentifyData();
        }else if (getSupport() == 1){
            return SoloFrMgr.getInstance().getFaceIdentifyData();
        }
        return null;
    }

    /**
     * Get cert face compare results
     *
     * @return the cert face
     */
    public  CertFaceResultData[] getCertFaceResultDatas(){
        if (mContext == null){
            return null;
        }
        if (getSupport() == 1){
            return SoloFrMgr.getInstance().getCertFaceResultDatas();
        }else if (getSupport() == 3){
            return  FaceRecogMgr.getInstance().getCertFaceResultDatas();
        }else if (getSupport() == 2){
            return HiBoardMgr.getInstances(mContext).getCertFaceResultDatas();
        }
        return null;
    }

    /**
     * Gets face capture datas.
     *
     * @return the face capture datas
     */
    public FaceCaptureData[] getFaceCaptureDatas(){
        // Besides polling, startFaceCapture calls this to discard earlier results before a new
        // capture.
        if (mContext == null){
            return null;
        }
        if (getSupport() == 2){
            return HiBoardMgr.getInstances(mContext).getFaceCaptureData();
        }else if (getSupport() == 3){
            return  FaceRecogMgr.getInstance().getFaceCaptureData();
        }else if (getSupport() == 1){
            return SoloFrMgr.getInstance().getFaceCaptureData();
        }
        return null;
    }

    /**
     * Returns the manager's face-location results; null before init.
     */
    public FaceLocationData[] getFaceLocationDatas(){
        if (mContext == null){
            return null;
        }
        if (getSupport() == 2){
            return HiBoardMgr.getInstances(mContext).getFaceLocationData();
        }else if (getSupport() == 1){
            return SoloFrMgr.getInstance().getFaceLocationData();
        }else if (getSupport() == 3){
            return  FaceRecogMgr.getInstance().getFaceLocationData();
        }
        return null;
    }

    /**
     * Returns the manager's full-frame capture results; fullCapture requests them.
     */
    public FullCaptureData[] getFullCaptureDatas(){
        if (mContext == null){
            return null;
        }
        if (getSupport() == 2){
            return HiBoardMgr.getInstances(mContext).getFullCaptureData();
        }else if (getSupport() == 1){
            return SoloFrMgr.getInstance().getFullCaptureData();
        }else if (getSupport() == 3){
            return  FaceRecogMgr.getInstance().getFullCaptureData();
        }
        return null;
    }

    /**
     * set Face Config
     *
     * @param faceConfig faceConfig
     * @return the int
     */
    public synchronized int setFaceConfig(FaceConfig faceConfig) {
        // Only null is rejected; field values go to the service unchecked and its code is
        // returned.
        if (mContext == null){
            return 1015;
        }
        if (faceConfig == null){
            return 1000;
        }
        int ret = ClientConnection.getInstance().setFaceConfig(faceConfig);
        if (ret != 0){
            return  ret;
        }
        return 0;
    }

    /**
     * get Face Config
     *
     * @return FaceConfig face config
     */
    public FaceConfig getFaceConfig(){
        if (mContext == null){
            DFLog.i(TAG, "getFaceConfig mContext is null");
            return null;
        }
        // If the service returns null, a default config is built: eye distance 0, face score 0.5,
        // similarity 0.8, nDecType 1, live threshold 0, face select type 0x3 and no detect rect.
        // The defaults are not sent back to the service.
        FaceConfig faceConfig = ClientConnection.getInstance().getFaceConfig();
        if (faceConfig == null) {
            faceConfig = new FaceConfig();
            faceConfig.setEyeDistance(0);
            faceConfig.setFaceScore(0.5F);
            faceConfig.setFaceSim(0.8F);
            faceConfig.setnDecType(1);
            faceConfig.setLiveThreshold(0F);
            faceConfig.setnFaceSelectType(0x3);
            faceConfig.setDetectRect(null);
        }
        return faceConfig;
    }

    /**
     * get SdkVersion
     *
     * @return the SdkVersion
     */
    public SmartVersionInfo getSdkVersion(){
        // No init check; getSupport calls this first, so the capability code can come from the
        // service before any manager exists.
        return ClientConnection.getInstance().getSmartVersion();
    }

    /**
     * start preview
     *
     * @param preview the preview
     * @return the start preview
     */
    public synchronized int startPreview(SurfaceView preview){
        // A second call while a preview runs gets 1204, so stopPreview must come first. Codes 1
        // and 3 share the local camera path; code 2 plays the device stream through a HikPlayer.
        if (preview == null ){
            return 1000;
        }
        if (startPreview){
            DFLog.e(TAG, "startPreview failed,aleardy in preview!");
            return 1204;
        }
        DFLog.i(TAG, "startPrevie.surfaceView");
        if (getSupport() == 1 ||
                getSupport() == 3){
            if (isUseCam2){
                return initAndroidCamera2(preview,null);
            }else {
                return initAndroidCamera(preview,null);
            }
        }else if (getSupport() == 2){
            return initHiboardPreview(preview,null,null);
        }
        return 1206;
    }

    /**
     * start preview
     *
     * @param preview the preview
     * @return the start preview
     */
    public synchronized int startPreview(TextureView preview){
        // Same rules as the SurfaceView overload; only the argument slot the view takes differs.
        if (preview == null ){
            return 1000;
        }
        if (startPreview){
            DFLog.e(TAG, "startPreview failed,aleardy in preview!");
            return 1204;
        }
        DFLog.i(TAG, "startPrevie.textureView");
        if (getSupport() == 1 ||
                getSupport() == 3){
            if (isUseCam2){
                return initAndroidCamera2(null,preview);
            }else {
                return initAndroidCamera(null,preview);
            }
        }else if (getSupport() == 2){
            return initHiboardPreview(null,preview,null);
        }
        return 1206;
    }

    /**
     * config stream encode data
     *
     * @param config the config
     * @return the int
     */
    public synchronized int setPreviewDataConfig(PreviewConfig config){
        if (getSupport() == 1 ||
                getSupport() == 3){
            return 1206;
        }else if (getSupport() == 2){
            if (config == null ){
                return 1000;
            }
            // Config is accepted only before a preview starts, because the player built by
            // initHiboardPreview is what uses it.
            if (startPreview){
                DFLog.e(TAG, "setPreviewDataConfig failed,aleardy in preview!");
                return 1204;
            }
            // Allowed ranges: stream type 0–1, encoder type 0–1, result type 0–1 and quality 0–2;
            // anything else gives 1000.
            if(config.getStreamType() < 0
                    || config.getStreamType() > 1){//主子码流
                return 1000;
            }
            if(config.getEncoderType() < 0
                    || config.getEncoderType() > 1){
                return 1000;
            }
            if(config.getResultType() < 0
                    || config.getResultType() > 1){
                return 1000;
            }
            if(config.getStreamQuality() < 0
                    || config.getStreamQuality() > 2){
                return 1000;
            }
            return HiBoardMgr.getInstances(mContext).setPreviewDataConfig(config);
        }
        return 1206;
    }

    /**
     * set stream data callback
     *
     * @param callBack the callBack
     * @return the int
     */
    public synchronized int setPreviewDataCallBack(IStreamDataCallBack callBack){
        // The callback is stored even with no player, so the next initHiboardPreview attaches it;
        // a running player receives it at once.
        if (getSupport() == 1 ||
                getSupport() == 3){
            return 1206;
        }else if (getSupport() == 2){
            mStreamDataCallBack = callBack;
            if (hikPlayer != null) {
                hikPlayer.setStreamDataCallBack(callBack);
            }
            return  0;
        }
        return 1206;
    }

    /**
     * Is start preview boolean.
     *
     * @return boolean 是否正在捕获预览
     */
    public boolean isStartPreview(){
        return startPreview;
    }

    /**
     * stop preview
     *
     * @return the int
     */
    public synchronized int stopPreview() {
        // The flag is cleared first on every path, even the 1206 one.
        startPreview = false;
        if (getSupport() == 1){
            DFLog.i(TAG, "stopPreview.stop camera.");
            // Code 1: the camera is closed only when no task holds it; otherwise it keeps feeding
            // SoloFrMgr with no view attached.
            if (mCamera != null && !isTaskOpen){
                closeCameraInUse();
            }
        }else if (getSupport() == 3){
            if (mCamera != null) {
                // Code 3 with a task running: the preview moves from the view back to the
                // offscreen surfaceTexture, so frames keep reaching FaceRecogMgr after the view
                // goes away.
                if (isTaskOpen) {
                    try {
                        mCamera.setPreviewDisplay(null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mCamera.setPreviewTexture(surfaceTexture);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else {
                    closeCameraInUse();
                }
            }
        }else if (getSupport() == 2){
            DFLog.i(TAG, "stopPreview.stop preview.");
            // Code 2: the player is released and its listeners and the stored data callback
            // dropped. This is why the failure restart in initHiboardPreview reads the callback
            // before calling here.
            if (null != hikPlayer) {
                hikPlayer.release();
                mStreamDataCallBack = null;
                hikPlayer.setPreviewStatusListener(null);
                hikPlayer.setStreamDataCallBack(null);
                hikPlayer = null;
            }
        }else {
            DFLog.i(TAG, "stopPreview.stop error..");
            return 1206;
        }
        return 0;
    }

    /**
     * Full Capture
     * @param seq
     * @return
     */
    public int fullCapture(int seq) {
        // seq is forwarded unchanged to the manager for the cached code; results come back through
        // getFullCaptureDatas.
        if (mContext == null) {
            return 1015;
        }
        if (getSupport() == 1) {
            DFLog.i(TAG, "fullCapture.android");
            return SoloFrMgr.getInstance().fullCapture(seq);
        } else if (getSupport() == 3) {
            DFLog.i(TAG, "fullCapture.3566");
            return FaceRecogMgr.getInstance().fullCapture(seq);
        } else if (getSupport() == 2) {
            DFLog.i(TAG, "fullCapture.hiboard.");
            return HiBoardMgr.getInstances(mContext).fullCapture(seq);
        }
        DFLog.i(TAG, "fullCapture.not support.");
        return 1206;
    }


    /**
     * destroy sdk
     */
    public int destroy() {
        DFLog.i(TAG, "destroy: enter.");
        // Preview is stopped and the camera closed (a task may still hold it) before the managers
        // are destroyed and the service is unbound.
        if (startPreview){
            stopPreview();
        }
        // Runs even when a task still holds the camera, so any running task stops receiving camera
        // frames from here on.
        closeCameraInUse();
        if (getSupport() == 1) {
            SoloFrMgr.getInstance().destroy();
        } else if (getSupport() == 3) {
            FaceRecogMgr.getInstance().destroy();
        } else if (getSupport() == 2) {
            // HiBoardMgr.getInstances gets mContext before it is cleared below.
            HiBoardMgr.getInstances(mContext).destroy();
        }
        ClientConnection.getInstance().unBindRemoteService(mContext);
        DFLog.i(TAG, "destroy done.");
        support = null;
        mContext = null;
        // Cleared under the same class lock get uses. capType lives in this instance, so the next
        // get and init resolve the capability again.
        synchronized (FaceSdk.class){
            instances = null;
        }
        return 0;
    }


    /**
     * Set the Frame Bitmap.
     *
     * @param bitmap     the bitmap,Format ARGB_8888, Size at most 1920
     * @param face_seq the frame_seq, a serial number set by the user for tracking frames
     * @return int 0:success,1000: invalid argument, 1015: not initialized
     */
    public int setFrameBmp(Bitmap bitmap,int face_seq){
        if (mContext == null){
            return 1015;
        }
        if (bitmap == null){
            return 1000;
        }
        // Width is taken from the row stride, which assumes 4 bytes per pixel as in ARGB_8888: a
        // 1920-pixel row of 7680 bytes gives 1920. Either side above 1920 is rejected.
        int width = bitmap.getRowBytes()/4;//这么获取是准确的
        int height = bitmap.getHeight();
        if ((width>1920)||(height>1920)){
            DFLog.e("bitmap size too large!");
            return 1000;
        }
        // Codes 1 and 3 convert the bitmap to NV21 and call resetNvUtil on the manager before
        // injecting; code 3 passes 1 as the last argument, where the camera paths pass 0.
        if (getSupport() == 1) {
            YuvUtil.YuvBean yuvBean = YuvUtil.bitmapToNV21(bitmap);
            SoloFrMgr.getInstance().resetNvUtil();
            SoloFrMgr.getInstance().setFrameData(yuvBean.data,yuvBean.width,yuvBean.height,face_seq);
        } else if (getSupport() == 3) {
            YuvUtil.YuvBean yuvBean = YuvUtil.bitmapToNV21(bitmap);
            FaceRecogMgr.getInstance().resetNvUtil();
            FaceRecogMgr.getInstance().setFrameData(yuvBean.data,yuvBean.width,yuvBean.height,face_seq,1);
        }else if (getSupport() == 2) {
            // Code 2 sends the bytes from PicUtils.getBytesByBmp to the service with data type 1,
            // using getWidth rather than the stride for the width.
            byte[] jpgData = PicUtils.getBytesByBmp(bitmap);
            FrameData frameData = new FrameData();
            frameData.setDataType(1);
            frameData.setYuvData(jpgData);
            frameData.setDataWidth(bitmap.getWidth());
            frameData.setDataHeight(bitmap.getHeight());
            frameData.setFaceSeq(face_seq);
            int ret = ClientConnection.getInstance().setFrameData(frameData);
            DFLog.i(TAG, "setFrameJpg:setFrameData: ret = " + ret);
            if (ret != 0) {
                return ret;
            }
        }
        return 0;
    }

    /**
     * set frame data by jpg or bmp folder
     *
     * @param folderFile the folder file
     * @return the int
     */
    public int setFrameFolder(FrameFolderFile folderFile){
        if (mContext == null){
            return 1015;
        }
        if (folderFile == null || TextUtils.isEmpty(folderFile.getFolderPath())){
            return 1000;
        }
        // Only file type 0 is accepted; any other type is refused with 1000 before routing.
        if (folderFile.getFileType() != 0){
            DFLog.e(TAG,"FolderFileType error,unsupported now! "+folderFile.getFileType());
            return 1000;
        }
        if (getSupport() == 1){
            return SoloFrMgr.getInstance().setFrameFolder(folderFile);
        }else if (getSupport() == 3){
            return FaceRecogMgr.getInstance().setFrameFolder(folderFile);
        }else if (getSupport() == 2){
            return HiBoardMgr.getInstances(mContext).setFrameFolder(folderFile);
        }
        // An unmatched code gives 1000 here, where most other methods use 1206.
        DFLog.e(TAG,"DEV_TYPE error,unsupported now! "+getSupport());
        return 1000;
    }

    /**
     * Set data src
     *
     * @param type the data source type
     * @return the data src
     */
    public synchronized int setDataSrc(int type){
        if (mContext == null){
            return 1015;
        }
        ParamData paramData = new ParamData();
        paramData.setParamType(1);
        paramData.setDataSrcParam(type);
        // The source goes to the service as parameter type 1; on code 2 HiBoardMgr.loginOut
        // follows whatever the service returned.
        int ret = ClientConnection.getInstance().setParam(paramData);
        if (getSupport() == 2){
            HiBoardMgr.getInstances(mContext).loginOut();
        }
        DFLog.i(TAG, "setDataSrc end.ret = "+ret);
        return ret;
    }
    /**
     * Credentials must be non-null and the port not negative, so port 0 passes. Only code 2 is
     * supported. The bean goes to the service as parameter type 2 with face pictures switched on,
     * and is stored in HiBoardMgr even when the service reports an error.
     */
    public synchronized int startStreamTrans(IpcBean bean){
        if (mContext == null){
            return 1015;
        }
        if (bean == null || bean.getIpAddress() ==null
                || bean.getPassWord() == null
                || bean.getUserName() == null
                || bean.getPortNo() < 0
        ){
            return 1000;
        }
        if (getSupport() == 1 ||
                getSupport() == 3){
            return 1206;
        }
        ParamData paramData = new ParamData();
        paramData.setParamType(2);
        paramData.setIpcBean(bean);
        paramData.setFacePicSwitch(true);
        int ret = ClientConnection.getInstance().setParam(paramData);
        HiBoardMgr.getInstances(mContext).setIpcBean(bean);
        DFLog.i(TAG, "startStreamTrans end.ret = "+ret);
        return ret;
    }

    /**
     * Stop stream trans
     * @return
     */
    public synchronized int stopStreamTrans(){
        if (mContext == null){
            return 1015;
        }
        if (getSupport() == 1 ||
                getSupport() == 3){
            return 1206;
        }
        // Parameter type 2 is sent with no bean, after HiBoardMgr has dropped its bean and logged
        // out, the reverse order of startStreamTrans.
        ParamData paramData = new ParamData();
        paramData.setParamType(2);
        HiBoardMgr.getInstances(mContext).setIpcBean(null);
        HiBoardMgr.getInstances(mContext).loginOut();
        int ret = ClientConnection.getInstance().setParam(paramData);
        DFLog.i(TAG, "stopStreamTrans end.ret = "+ret);
        return ret;
    }

    /**
     * Checkhiversion string.
     *
     * @return String string
     */
    public String checkHiversion() {
        // No init check; the string comes straight from ClientConnection.
        String ret = ClientConnection.getInstance().checkHiversion();
        return ret;
    }

    /**
     * Used by faceLibExport's worker thread. If destroy clears mContext mid-export, the remaining
     * uuids yield null and get no file.
     */
    private byte[] getFaceJpgPic(String uuid){
        if (mContext == null){
            return null;
        }
        PfdInfo pfdFaceInfo = ClientConnection.getInstance().GetCloudFaceData(uuid, 2);
        Log.i(TAG, "getCloudFaceLib: pfdFaceInfo = " + pfdFaceInfo);
        if (pfdFaceInfo == null){
            return null;
        }
        return pfdFaceInfo.getPicData();
    }

    /**
     * switch camera direction
     * @param direction direction
     * @return -1 on invalid direction.
     */
    public int switchCameraDirection(int direction){
        // Accepts direction 0 or 1 only. It goes to HiBoardMgr whatever the capability code and
        // without an init check.
        if (direction>1||direction<0){
            return -1;
        }
        return HiBoardMgr.getInstances(mContext).switchCameraDirection(direction);
    }

    /**
     * get current camera Direction
     *
     * @return int int
     */
    public int getCameraDirection(){
        return HiBoardMgr.getInstances(mContext).getCameraDirection();
    }

    /**
     * Loop flag for the light thread; autoLightStop clears it and also interrupts the thread, so a
     * poll that is sleeping ends at once.
     */
    private boolean isAutoLight = false;
    /**
     * One polling thread at a time; autoLightStop clears the reference after interrupting it.
     */
    private Thread lightThread;
    /**
     * Each call builds and starts a new thread and overwrites lightThread with it.
     */
    private void autoLightStart(){
        isAutoLight = true;
        lightThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("light-thread");
                // The backlight settings read when the thread starts are what gets restored, both
                // when the light rises again and when the thread exits.
                AutoBackLightConfig originAutoBackLight = InfoDisplayApi.getAutoBackLight();
                int originBackLight = InfoDisplayApi.getBacklightValue();
                boolean isSet = false;
                while (isAutoLight){
                    try {
                        FaceConfig faceConfig = getFaceConfig();
                        if  (faceConfig != null && faceConfig.isSmartLight()){
                            int lux = InfoDisplayApi.getLtr303LuxValue();

                            Log.i(TAG, "run: getLtr303LuxValue  = "+lux);
                            // Below 5 lux (negative readings ignored) the backlight is forced to
                            // manual 100; it is restored only above 8, so readings of 5 to 8 keep
                            // the current state. For example 3 sets 100, then 6 leaves it, then 9
                            // restores.
                            if (lux < 5 && lux >=0){
                                InfoDisplayApi.updateAutoBackLight(new AutoBackLightConfig(false, 2));
                                InfoDisplayApi.setBacklightValue(100);
                                isSet = true;
                            }else if (isSet == true && lux > 8){
                                InfoDisplayApi.setBacklightValue(originBackLight);
                                InfoDisplayApi.updateAutoBackLight(originAutoBackLight);
                                isSet = false;
                            }
                        }else {
                            if (isSet) {
                                InfoDisplayApi.setBacklightValue(originBackLight);
                                InfoDisplayApi.updateAutoBackLight(originAutoBackLight);
                                isSet = false;
                            }
                        }
                        // Polls every 5 s; an interrupt during the sleep breaks the loop and the
                        // restore after it then runs.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                InfoDisplayApi.setBacklightValue(originBackLight);
                InfoDisplayApi.updateAutoBackLight(originAutoBackLight);
            }
        });
        lightThread.start();
    }

    private void autoLightStop(){
        isAutoLight = false;
        if (lightThread != null){
            lightThread.interrupt();
            lightThread = null;
        }
    }
    ////////摄像头////////////
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("MissingPermission")
    private synchronized int openCamera2() {
        // cameraManager doubles as the open marker: non-null means already open, and closeCamera2
        // clears it.
        if (cameraManager != null){
            DFLog.i(TAG, "openCamera2: already.");
            return  0;
        }
        //打开摄像头
        cameraManager = (CameraManager)mContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            if (cameraManager.getCameraIdList().length<=0){
                cameraManager = null;
                DFLog.i(TAG, "openCamera2: getCameraIdList is 0.");
                return 1005;
            }
            String cameraId = null;
            // With several cameras the first front-facing one is chosen; if none faces front,
            // cameraId stays null and 1006 follows. A single camera is used whatever its facing.
            if (cameraManager.getCameraIdList().length != 1) {
                for (String camId : cameraManager.getCameraIdList()) {
                    CameraCharacteristics characteristics
                            = cameraManager.getCameraCharacteristics(camId);
                    int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                        cameraId = camId;
                        break;
                    }
                }
            }else {
                cameraId = cameraManager.getCameraIdList()[0];
                DFLog.i(TAG, "openCamera2: getCameraIdList is 1.");
            }
            if (cameraId != null){
                DFLog.i(TAG, "openCamera2: cameraId = "+cameraId);
                // The state callbacks run on a new HandlerThread while this thread blocks on the
                // latch until one fires, so the method returns with cameraDevice either set or
                // still null.
                HandlerThread handlerThread = new HandlerThread("camera2");
                handlerThread.start();
                CountDownLatch downLatch = new CountDownLatch(1);
                cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                    @Override
                    public void onOpened(@NonNull CameraDevice cameraDevice) {
                        DFLog.i(TAG, "openCamera2: onOpened = "+cameraDevice);
                        FaceSdk.this.cameraDevice = cameraDevice;
                        downLatch.countDown();
                    }

                    @Override
                    public void onDisconnected(@NonNull CameraDevice cameraDevice) {
                        DFLog.i(TAG, "openCamera2: onDisconnected = "+cameraDevice);
                        FaceSdk.this.cameraDevice = null;
                        downLatch.countDown();
                    }

                    @Override
                    public void onError(@NonNull CameraDevice cameraDevice, int error) {
                        // onError leaves cameraDevice as it was, so the check below decides the
                        // result.
                        DFLog.i(TAG, "openCamera2: onError = "+cameraDevice+",err = "+error);
                        downLatch.countDown();
                    }
                }, new Handler(handlerThread.getLooper()));
                downLatch.await();
                DFLog.i(TAG, "openCamera2: cameraDevice = "+cameraDevice);
            }
        } catch (CameraAccessException | InterruptedException e) {
            e.printStackTrace();
            DFLog.i(TAG, "openCamera2: excep e = "+e);
        }
        if (cameraDevice == null){
            return 1006;
        }
        return 0;
    }

    private CameraCaptureSession captureSession;
    private ImageReader imageReader;
    /** Closes whichever camera API this device uses. */
    private void closeCameraInUse() {
        if (isUseCam2) {
            closeCamera2();
        } else {
            closeCamera();
        }
    }

    /**
     * Closes the session, then the device, then the reader, and clears cameraManager last so
     * openCamera2 will open a camera again.
     */
    private synchronized int closeCamera2(){
        if (cameraManager == null){
            DFLog.i(TAG, "closeCamera: already.");
            return  0;
        }
        if (captureSession != null){
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null){
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null){
            imageReader.close();
            imageReader = null;
        }
        cameraManager = null;
        DFLog.i(TAG, "closeCamera2: done.");
        return 0;
    }
    /**
     * Counts ImageReader callbacks so only every third frame reaches a manager.
     */
    int frameCount = 0;
    private synchronized int initAndroidCamera2(SurfaceView surfaceView,TextureView texture){
        int openRet = openCamera2();
        DFLog.i(TAG,"initAndroidCamera2: openRet = "+openRet);
        if (cameraDevice != null){
            //配置预览
            try {
                CaptureRequest.Builder captureRequestBuild = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                // YUV_420_888 at the preview size, holding at most 2 images at a time.
                imageReader = ImageReader.newInstance(preWidth,
                        preHeight, ImageFormat.YUV_420_888,2);
                // Frame callbacks, session callbacks and the repeating request all run on this
                // thread.
                HandlerThread handlerThread = new HandlerThread("camera2Pre");
                handlerThread.start();
                Handler handler = new Handler(handlerThread.getLooper());
                imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                    @Override
                    public void onImageAvailable(ImageReader imageReader) {
                        Log.i(TAG, "onImageAvailable: enter ");
                        frameCount ++;
                        // The counter runs 1 and 2 (returned early), then 3 (reset to 0 and
                        // processed), so one callback in three goes on; the early returns acquire
                        // no image.
                        if (frameCount >= 3){
                            frameCount = 0;
                        }else {
                            return;
                        }
                        long startTime = System.currentTimeMillis();
                        // acquireLatestImage skips to the newest image; each acquired image is
                        // closed on every later path so the reader's 2 slots free up.
                        Image image = imageReader.acquireLatestImage();
                        DFLog.i(TAG, "initAndroidCamera2: image = "+image);
                        if (image == null){
                            DFLog.i(TAG, "initAndroidCamera2: image null.");
                            return;
                        }
                        Image.Plane[] planes = image.getPlanes();
                        if (planes == null){
                            DFLog.i(TAG, "initAndroidCamera2: planes null.");
                            image.close();
                            return;
                        }
                        // Planes go out with the fixed preview size; code 3 gets seq -1 and 0, as
                        // in openCamera's callback.
                        if (getSupport() == 3){
                            FaceRecogMgr.getInstance().setFrameData(planes,preWidth,preHeight,-1, 0);
                        }else if (getSupport() == 1){
                            SoloFrMgr.getInstance().setFrameData(planes,preWidth,preHeight);
                        }
                        image.close();
                        Log.i(TAG, "onImageAvailable: time coast = "+(System.currentTimeMillis()-startTime));
                    }
                },handler);
                // Whichever view is given becomes a target next to the reader's surface; the
                // public startPreview overloads pass exactly one view.
                Surface surface = null;
                if (surfaceView != null) {
                    surface = surfaceView.getHolder().getSurface();
                    captureRequestBuild.addTarget(surface);
                    DFLog.i(TAG, "initAndroidCamera2: addTarget surfaceview.");
                }
                if (texture != null) {
                    SurfaceTexture surfaceTexture = texture.getSurfaceTexture();
                    surface = new Surface(surfaceTexture);
                    captureRequestBuild.addTarget(surface);
                    DFLog.i(TAG, "initAndroidCamera2: addTarget textureView.");
                }
                captureRequestBuild.addTarget(imageReader.getSurface());
                // Either session callback releases the latch, and the preview flag below is set
                // once it is released.
                CountDownLatch countDownLatch = new CountDownLatch(1);
                cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()),
                        new CameraCaptureSession.StateCallback() {
                            @Override
                            public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {

                                countDownLatch.countDown();
                                DFLog.i(TAG, "initAndroidCamera2: createCaptureSession onConfigured.");
                                FaceSdk.this.captureSession = cameraCaptureSession;
                                try {
                                    //设置反复捕获数据的请求，这样预览界面就会一直有数据显示
                                    int repeatRet = FaceSdk.this.captureSession.setRepeatingRequest(captureRequestBuild.build(), null, handler);
                                    DFLog.i(TAG, "initAndroidCamera2: createCaptureSession onConfigured.repeatRet = "+repeatRet);
                                } catch (CameraAccessException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
                                DFLog.i(TAG, "initAndroidCamera2: createCaptureSession onConfigureFailed.");
                                countDownLatch.countDown();
                                FaceSdk.this.captureSession = null;
                            }
                        }, handler);
                countDownLatch.await();
            } catch (CameraAccessException | InterruptedException e) {
                e.printStackTrace();
            }
            DFLog.i(TAG, "initAndroidCamera2: startPreview done.");
            startPreview = true;
        }else {
            return 1006;
        }

        return 0;
    }

    /**
     * Offscreen target for the legacy camera: openCamera previews into it so frames flow without a
     * view, and stopPreview on code 3 switches back to it while a task runs.
     */
    SurfaceTexture surfaceTexture = new SurfaceTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    private synchronized int openCamera(){
        if (mCamera != null){
            DFLog.i(TAG, "openCamera: already.");
            return  0;
        }
        int camNum = Camera.getNumberOfCameras();
        DFLog.i(TAG, "openCamera: camNum = "+camNum);
        if (camNum == 0){
            return 1005;
        }
        // Same choice as openCamera2: with several cameras the first front-facing one opens, and
        // if none faces front mCamera stays null and 1006 is returned.
        if (camNum != 1) {
            for (int i = 0; i < camNum; i++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);//0后置 1前置
                DFLog.i(TAG, "openCamera: camInfo "+i+" = " + cameraInfo.facing);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    DFLog.i(TAG, "openCamera: camId =  " + i);
                    mCamera = Camera.open(i);
                    break;
                }
            }
        }else {
            mCamera = Camera.open(0);
        }
        if (mCamera != null) {
            if (mContext != null) {
                // Installed only when a context exists; each frame arrives as NV21 at the preview
                // size and goes to the manager for the cached code.
                callback = new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] bytes, Camera camera) {
                        if (getSupport() == 3){
                            FaceRecogMgr.getInstance().setFrameData(bytes, preWidth, preHeight,-1, 0);
                        }else if (getSupport() == 1){
                            SoloFrMgr.getInstance().setFrameData(bytes,preWidth,preHeight);
                        }
                    }
                };
                mCamera.setPreviewCallback(callback);
            }
            Camera.Parameters parameters = mCamera.getParameters();
            // Supported sizes are logged for code 3 only; the preview size and NV21 format are
            // then set for every code.
            if (getSupport() == 3){
                List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
                for (int i=0;i<sizes.size();i++){
                    DFLog.i(TAG, "openCamera: support size "+i +" = "+sizes.get(i).width+","+sizes.get(i).height);
                }
            }
            parameters.setPreviewSize(preWidth,preHeight);
            parameters.setPreviewFormat(ImageFormat.NV21);
            mCamera.setParameters(parameters);
            try {
                // Preview starts into the offscreen texture here; initAndroidCamera later points
                // it at a view.
                mCamera.setPreviewTexture(surfaceTexture);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mCamera.startPreview();
            DFLog.i(TAG, "openCamera: startPreview done.");
            return 0;
        }else {
            return 1006;
        }
    }

    /**
     * The callback is removed before stopPreview and release, so no frame is delivered for a
     * released camera; clearing mCamera lets openCamera open again.
     */
    private synchronized int closeCamera(){
        if (mCamera == null){
            DFLog.i(TAG, "closeCamera: already.");
            return  0;
        }
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        callback = null;
        mCamera = null;
        DFLog.i(TAG, "closeCamera: done.");
        return 0;
    }

    /**
     * Current stream player on code 2: set by initHiboardPreview, released and cleared by
     * stopPreview.
     */
    private HikPlayer hikPlayer;
    /**
     * Reuses an open camera, since openCamera returns 0 early, moves its preview from the
     * offscreen texture to the given view and starts preview again. An IOException while setting
     * the view is only logged, and the flag is still set.
     */
    private synchronized int initAndroidCamera(SurfaceView surfaceView, TextureView texture) {
        //启动摄像头
        int openRet = openCamera();
        DFLog.i(TAG,"initializeCamera: openRet = "+openRet);
        if (mCamera != null) {
            try {
                if (surfaceView != null) {
                    mCamera.setPreviewDisplay(surfaceView.getHolder());
                }
                if (texture != null) {
                    mCamera.setPreviewTexture(texture.getSurfaceTexture());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            mCamera.startPreview();
            DFLog.i(TAG, "initAndroidCamera: startPreview done.");
            startPreview = true;
        }else {
            return 1006;
        }

        return 0;
    }

    private synchronized int initHiboardPreview(SurfaceView surfaceView, TextureView texture, SurfaceTexture surfaceTexture) {
        // A leftover player is released here and then replaced by the new one below.
        if (hikPlayer != null){

            hikPlayer.release();
            DFLog.e(TAG, "last preview not stop.");
        }
        // Preview needs a device login: a negative login id gives 1205 before any player is built.
        int loginId = HiBoardMgr.getInstances(mContext).getLoginId();
        if (loginId < 0){
            DFLog.i(TAG,"startPreview failed,not login!");
            return 1205;
        }
        SdkFlowFetch sdkFlowFetch = new SdkFlowFetch();
        hikPlayer = new HikPlayer();
        // The data callback set earlier through setPreviewDataCallBack is attached before playback
        // starts.
        if (mStreamDataCallBack != null){
            hikPlayer.setStreamDataCallBack(mStreamDataCallBack);
        }
        // On preview failure, the restart runs on a pool thread: stop, wait 50 ms, then start
        // again with the same view and data callback. stopPreview and startPreview are
        // synchronized on this object.
        hikPlayer.setPreviewStatusListener(new PreviewStatusListener() {
            @Override
            public void onPreviewFailed() {
                ThreadPoolUtil.getInstance().exe(new Runnable() {
                    @Override
                    public void run() {
                        IStreamDataCallBack callBack = mStreamDataCallBack;
                        stopPreview();
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        DFLog.e(TAG,"restart preview ");
                        setPreviewDataCallBack(callBack);
                        if (surfaceView != null){
                            startPreview(surfaceView);
                        }
                        if (texture != null){
                            startPreview(texture);
                        }
                    }
                });

            }
        });
        // streamType is read only here, so setStreamType takes effect on the next preview.
        sdkFlowFetch.setLoginId(loginId);
        sdkFlowFetch.setStreamType(streamType);
        hikPlayer.init(surfaceView,texture,surfaceTexture);
        hikPlayer.setSdkFlowFetch(sdkFlowFetch);
        hikPlayer.startPlay();
        startPreview = true;
        return 0;
    }
    /**
     * Read only by initHiboardPreview; starts at 1.
     */
    private int streamType = 1;//0主码流 1子码流
    /**
     * Stores the type, then applies PreviewConfig.generateDefaultMJpegConfig through
     * setPreviewDataConfig, whose result is dropped; that call returns 1204 while a preview runs
     * and 1206 on codes 1 and 3.
     */
    public void setStreamType(int streamType){
        this.streamType = streamType;
        this.setPreviewDataConfig(PreviewConfig.generateDefaultMJpegConfig());
    }

    /**
     * Gets version info.
     *
     * @return the version info
     */
    public String getVersionInfo(){
        // Returns a fixed string; nothing is asked of the service.
        DFLog.i(TAG,"649a5ccf 210518 V1.0.0");
        return "V1.0.0 210518 release";
    }

    ////////EZVIZ OTA////////////
    public int persistEzOtaUrl(String url){
        // An empty or null url gives 1000; the url is forwarded with no init check.
        if (TextUtils.isEmpty(url)){
            return 1000;
        }
        return ClientConnection.getInstance().persistEzOtaUrl(url);
    }

    /**
     * Trigger system upgrade.
     *
     * @return the int
     */
    public int triggleSystemUpgrade(){
        // Uses 2000, not 1015, for the uninitialised case.
        if (mContext == null){
            return 2000;
        }
        return ClientConnection.getInstance().triggleSystemUpgrade();
    }

    /**
     * Is system upgrading boolean.
     * @return the boolean
     */
    public boolean isSystemUpgrading(){
        // No init check; the answer comes straight from ClientConnection.
        return ClientConnection.getInstance().isSystemUpgrading();
    }

    /**
     * Get Context
     * @return
     */
    public Context getContext(){
        // The application context stored by init, or null before init and after destroy.
        return mContext;
    }
}
