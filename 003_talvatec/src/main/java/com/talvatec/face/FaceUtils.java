/*
 * Wraps the FaceSdk singleton so callers work only with this module's data classes. Each query
 * fetches an SDK object, writes it to JSON with Gson and parses that JSON into the same-named
 * local class, so only fields whose names match carry over. A null SDK result is returned as null.
 * Between init and destroy, the single instance is registered with EventBus, and SDK
 * SmartDataEvent and BuildModelEvent posts are converted the same way and reposted as this
 * module's events.
 */
package com.talvatec.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.smarteyes.smartdev.FaceSdk;
import com.hikvision.smarteyes.smartdev.data.BuildModelEvent;
import com.hikvision.smarteyes.smartdev.data.SmartDataEvent;
import com.talvatec.smartdata.FaceBuildBean;
import com.talvatec.smartdata.FaceConfig;
import com.talvatec.smartdata.FaceIdentifyData;
import com.talvatec.smartdata.FaceLocationData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 人脸管理工具类
 */
public class FaceUtils {


    /**
     * 私有构造
     */
    private FaceUtils() {

    }

    /**
     * 使用volatile来禁止指令重排，保证在多线程环境下也能正常运行
     */
    private volatile static FaceUtils Instance = null;

    /**
     * 单例获取实例
     *
     * @return 返回此类的实例对象
     */
    public static FaceUtils getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both passed the outer check from each creating one.
        if (Instance == null) {
            synchronized (FaceUtils.class) {
                if (Instance == null) {
                    Instance = new FaceUtils();
                }
            }
        }
        return Instance;
    }

    private FaceUtils faceUtils;

    /**
     * 将SDK的智能数据事件转换后重新发布
     *
     * @param messageEvent SDK智能数据事件
     */
    @Subscribe
    public void onEvent(SmartDataEvent messageEvent) {
        // Converts by a JSON round trip rather than field by field, so a field reaches the
        // reposted event only when its name matches in both classes.
        Gson gson = new Gson();
        String jsonString = gson.toJson(messageEvent);
        com.talvatec.event.SmartDataEvent smartDataEvent = gson.fromJson(jsonString, com.talvatec.event.SmartDataEvent.class);
        EventBus.getDefault().post(smartDataEvent);
    }

    @Subscribe
    public void onReceive(BuildModelEvent buildModelEvent) {
        // Same JSON round trip as onEvent, applied to the modelling event before reposting it on
        // the default bus.
        Gson gson = new Gson();
        String jsonString = gson.toJson(buildModelEvent);
        com.talvatec.event.BuildModelEvent event = gson.fromJson(jsonString, com.talvatec.event.BuildModelEvent.class);
        EventBus.getDefault().post(event);
    }

    /**
     * 注册事件
     *
     * @param context
     */
    public void init(Context context) {
        // Registering before the SDK starts gives any event the SDK posts during its own init a
        // subscriber already. EventBus throws if this instance is registered twice, so init must
        // not be called again without destroy.
        EventBus.getDefault().register(this);
        FaceSdk.get().init(context);
    }

    /**
     * 注销事件
     */
    public void destroy() {
        // Undoes init: this instance stops receiving SDK events, then the SDK is shut down.
        EventBus.getDefault().unregister(this);
        FaceSdk.get().destroy();
    }


    /**
     * @param faceBuildBeanList 人脸建模
     */
    public int faceBuild(List<FaceBuildBean> faceBuildBeanList) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(faceBuildBeanList);
        // The TypeToken keeps the element type at runtime; with a plain List class Gson would
        // build maps instead of SDK beans.
        List<com.hikvision.smarteyes.facelib.FaceBuildBean> sdkBeanList = gson.fromJson(jsonString, new TypeToken<List<com.hikvision.smarteyes.facelib.FaceBuildBean>>() {
        }.getType());
        return FaceSdk.get().faceBuild(sdkBeanList);
    }

    /**
     * 获取人脸建模的结果
     */
    public List<FaceBuildBean> getFaceResult() {
        // Results come back as SDK beans and are copied into local FaceBuildBean objects the same
        // way faceBuild copies them out.
        List<com.hikvision.smarteyes.facelib.FaceBuildBean> faceBuildBeanList = FaceSdk.get().getFaceBuildResult();
        if (faceBuildBeanList == null) {
            return null;
        }
        Gson gson = new Gson();
        String strJson = gson.toJson(faceBuildBeanList);
        List<FaceBuildBean> faceBuildBeans = gson.fromJson(strJson, new TypeToken<List<FaceBuildBean>>() {
        }.getType());
        return faceBuildBeans;
    }

    /**
     * 获取全部人脸Id
     */
    public List<String> getAllFaceId() {
        // Returned straight from the SDK, with no copy.
        return FaceSdk.get().getAllFaceUuid();
    }

    /**
     * 删除人脸库中指定人脸
     *
     * @param faceID 人脸id
     */
    public int deleteFace(String faceID) {
        return FaceSdk.get().deleteFace(faceID);
    }

    /**
     * 删除人脸库中全部人脸
     */
    public int deleteAllFace() {
        return FaceSdk.get().deleteAllFace();
    }

    /**
     * 获取指定人脸的图片
     *
     * @param faceUid 人脸id
     */
    public Bitmap getFacePic(String faceUid) {
        return FaceSdk.get().getFacePic(faceUid);
    }

    /**
     * 开启人脸识别
     */
    public int startFaceRecog() {
        return FaceSdk.get().startFaceRecog();
    }

    /**
     * 获取人脸识别结果
     *
     * @return 没有返回null
     */
    public com.talvatec.smartdata.FaceIdentifyData[] getIdentifyResultDatas() {
        // Every result is copied to the local class; the capture picture is then taken from the
        // SDK entry at the same index.
        com.hikvision.smarteyes.smartdev.data.FaceIdentifyData[] faceIdentifyData = FaceSdk.get().getIdentifyResultDatas();

        if (faceIdentifyData == null) {
            return null;
        }
        Gson gson = new Gson();
        String strJson = gson.toJson(faceIdentifyData);
        com.talvatec.smartdata.FaceIdentifyData[] relData = gson.fromJson(strJson, com.talvatec.smartdata.FaceIdentifyData[].class);
        // The Gson copy of a Bitmap holds no picture, so the capture picture is handed over as is.
        for (int i = 0; i < relData.length; i++) {
            // Relies on the Gson array keeping the SDK array's order and length, so entry i in
            // both arrays is the same face.
            relData[i].setCapBitmap(faceIdentifyData[i].getCapBitmap());
        }
        return relData;
    }


    /**
     * 开启人脸预览
     *
     * @param sfvDisplay 人脸预览控件
     */
    public int startPreview(SurfaceView sfvDisplay) {

        // Starts the preview on the given SurfaceView; the return code is the SDK's, passed
        // through.
        return FaceSdk.get().startPreview(sfvDisplay);
    }

    public int startPreview(final TextureView textureView) {
        // Same as the SurfaceView version, drawing into a TextureView instead.
        return FaceSdk.get().startPreview(textureView);
    }

    /**
     * 停止人脸预览
     */
    public int stopPreview() {
        return FaceSdk.get().stopPreview();
    }

    /**
     * 停止人脸任务
     */
    public int stopFaceTask() {
        return FaceSdk.get().stopFaceTask();
    }

    public FaceLocationData[] getFaceLocationDatas() {
        // Location results are copied into the local class by field name; null stays null.
        com.hikvision.smarteyes.smartdev.data.FaceLocationData[] faceLocationData = FaceSdk.get().getFaceLocationDatas();
        if (faceLocationData == null) {
            return null;
        }
        Gson gson = new Gson();
        String strJson = gson.toJson(faceLocationData);
        FaceLocationData[] locationDatas = gson.fromJson(strJson, FaceLocationData[].class);
        return locationDatas;
    }

    /**
     * 获取人脸配置
     *
     * @return 没有返回null
     */
    public FaceConfig getFaceConfig() {
        // The result is a new object, so changing the returned FaceConfig does not change the
        // SDK's settings.
        com.hikvision.smarteyes.smartdev.data.FaceConfig faceConfig = FaceSdk.get().getFaceConfig();
        if (faceConfig == null) {
            return null;
        }
        Gson gson = new Gson();
        String strJson = gson.toJson(faceConfig);
        FaceConfig config = gson.fromJson(strJson, FaceConfig.class);

        return config;
    }



}
