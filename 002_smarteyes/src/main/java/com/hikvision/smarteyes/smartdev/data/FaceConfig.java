/*
 * Holds the face-recognition settings as plain fields with defaults, read and written through
 * accessors, and validates them in configCheck before use. configCheck tests the thresholds,
 * selection type, repeat interval and detect rectangle in a fixed order, returning the code of the
 * first failed test or 0, and on success it may also rewrite the detection type. Setters never
 * validate, so a value is only rejected when configCheck runs. A fresh instance fails the first
 * check because faceSim starts at 0, below the 0.5 minimum.
 */
package com.hikvision.smarteyes.smartdev.data;

import android.graphics.Rect;
import android.util.Log;

/**
 * 例程说明: 人脸识别设备的配置文件
 */
public class FaceConfig {

    private Rect detectRect;
    private Rect temperatureRect;
    private float faceSim;               // 人脸比对置信度
    /**
     * configCheck accepts 0 or any value from 0.2 to 1.
     */
    private float faceScore;              // 人脸检测置信度
    private float liveThreshold;          // 人脸活体相似度阈值
    private int eyeDistance;             // 眼距阈值
    /**
     * configCheck may change this from 2 to 1.
     */
    private int nDecType;                  // 目标检测类型
    private int nFaceSelectType;             // 人脸选择类型
    /**
     * setRecogCapture cannot turn this off, so it is true on every instance.
     */
    private boolean isRecogCapture = true;        // 是否需要人脸识别时输出抓拍图
    private boolean isAlarmStrange = false;        // 人员不在白名单时，是否报警
    private boolean isAttr = false;                // 是否需要返回人脸属性
    private boolean isDistance = false;            // 是否输出人眼距离
    private int recogInterval = 0;            // 重复识别间隔： 单位秒
    private int certFaceTimeout = 5;          // 证件比对识别超时时间
    private int maxFaceLibLimit = 50000; // 最大人脸库容量
    private boolean isSmartLight = false; //是否开启智能补光
    private boolean isCompressFacePic = false; //是否开启人脸图片压缩
    private boolean isUpload = false;
    /**
     * 温度补偿
     */
    private float tempAdjust = 0;
    /**
     * 是否保存建模图片
     */
    private boolean isSaveBuildPic = true;
    /**
     * 陌生人多长时间保存文件-可选字段
     */
    private int strangeDelayMs = -1;

    /**
     * 构造函数
     */
    public FaceConfig() {
    }

    /**
     * 是否保存建模图片
     * @return true 保存 false 反之
     */
    public boolean isSaveBuildPic() {
        return isSaveBuildPic;
    }

    /**
     * 是否保存建模图片
     * @param saveBuildPic true 保存 false 反之
     */
    public void setSaveBuildPic(boolean saveBuildPic) {
        isSaveBuildPic = saveBuildPic;
    }

    /**
     * 陌生人多长时间保存文件
     * @return 时间毫秒
     */
    public int getStrangeDelayMs() {
        return strangeDelayMs;
    }

    /**
     * 陌生人多长时间保存文件
     * @param strangeDelayMs 毫秒
     */
    public void setStrangeDelayMs(int strangeDelayMs) {
        this.strangeDelayMs = strangeDelayMs;
    }

    /**
     * 是否支持人脸压缩
     */
    public boolean isCompressFacePic() {
        return isCompressFacePic;
    }

    /**
     * 设置是否支持人脸压缩
     * @param compressFacePic ture false
     */
    public void setCompressFacePic(boolean compressFacePic) {
        isCompressFacePic = compressFacePic;
    }

    /**
     * 设备是否支持智能补光
     * @return true false
     */
    public boolean isSmartLight() {
        return isSmartLight;
    }

    /**
     * 设置是否支持智能补光
     * @param smartLight ture false
     */
    public void setSmartLight(boolean smartLight) {
        isSmartLight = smartLight;
    }

    /**
     * 人脸最大容量库
     * @return 人脸最大容量
     */
    public int getMaxFaceLibLimit() {
        return maxFaceLibLimit;
    }

    /**
     * 设置人脸库最大容量值
     * @param maxFaceLibLimit 最大值
     */
    public void setMaxFaceLibLimit(int maxFaceLibLimit) {
        this.maxFaceLibLimit = maxFaceLibLimit;
    }

    /**
     * 获取人脸比对阈值
     * @return faceSim
     */

    public float getFaceSim() {
        return faceSim;
    }

    /**
     * 设置人脸比对阈值
     * @param faceSim 最小阈值
     */

    public void setFaceSim(float faceSim) {
        this.faceSim = faceSim;
    }

    /**
     * 获取人脸检测分数阈值
     * @return faceScore
     */

    public float getFaceScore() {
        return faceScore;
    }

    /**
     * 设置人脸检测阈值
     * @param faceScore 分数阈值
     */

    public void setFaceScore(float faceScore) {
        this.faceScore = faceScore;
    }

    /**
     * 获取人脸活体阈值 范围是 0～1
     *
     * @return 阈值
     */

    public float getLiveThreshold() {
        return liveThreshold;
    }

    /**
     * 设置活体阈值 范围是 0～1
     *
     * @param liveThreshold 阈值
     */

    public void setLiveThreshold(float liveThreshold) {
        this.liveThreshold = liveThreshold;
    }

    /**
     * 获取人眼距离阈值
     *
     * @return 人眼距离阈值
     */

    public int getEyeDistance() {
        return eyeDistance;
    }

    /**
     * 设置人眼距离阈值
     *
     * @param eyeDistance 人眼距离阈值
     */

    public void setEyeDistance(int eyeDistance) {
        this.eyeDistance = eyeDistance;
    }

    /**
     * 获取目标检测类型
     *
     * @return nDecType
     */

    public int getnDecType() {
        return nDecType;
    }

    /**
     * 设置目标检测方式
     *
     * @param nDecType 目标检测方式
     */

    public void setnDecType(int nDecType) {
        this.nDecType = nDecType;
    }

    /**
     * 获取人脸目标 选择类型
     *
     * @return 选择类型
     */

    public int getnFaceSelectType() {
        return nFaceSelectType;
    }

    /**
     * 设置人脸目标 选择类型
     *
     * @param nFaceSelectType 选择类型
     */

    public void setnFaceSelectType(int nFaceSelectType) {
        this.nFaceSelectType = nFaceSelectType;
    }

    /**
     * 获取是否捕获识别人脸图像
     *
     * @return 是否捕获识别人脸图像
     */

    public boolean isRecogCapture() {
        return isRecogCapture;
    }

    public boolean isAttr() {
        return isAttr;
    }

    public void setAttr(boolean attr) {
        isAttr = attr;
    }

    /**
     * 设置是否捕获识别人脸图像，始终开启
     *
     * @param recogCapture 是否捕获识别人脸图像
     */

    public void setRecogCapture(boolean recogCapture) {
        // The argument is not read and the field is assigned true on every call, which keeps
        // configCheck's rewrite of detection type 2 to 1 in force.
        isRecogCapture = true;
    }

    /**
     * 获取陌生人是否发送报警
     *
     * @return 陌生人发送报警
     */

    public boolean isAlarmStrange() {
        return isAlarmStrange;
    }

    /**
     * 设置陌生人是否发送报警
     *
     * @param alarmStrange 陌生人是否发送报警
     */

    public void setAlarmStrange(boolean alarmStrange) {
        isAlarmStrange = alarmStrange;
    }

    /**
     * 获取同一人重复识别时间间隔
     *
     * @return 重复识别时间间隔
     */

    public int getRecogInterval() {
        return recogInterval;
    }

    /**
     * 设置同一人重复识别时间间隔
     *
     * @param recogInterval 时间间隔
     */

    public void setRecogInterval(int recogInterval) {
        this.recogInterval = recogInterval;
    }

    /**
     * 获取是否需要上传人脸图片
     *
     * @return 是否需要上传人脸图片
     */

    public boolean isUpload() {
        return isUpload;
    }

    /**
     * 设置是否需要上传人脸图片
     *
     * @param upload 是否需要上传人脸图片
     */

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    /**
     * 获取是否输出人脸距离
     *
     * @return 是否输出人脸距离
     */

    public boolean isDistance() {
        return isDistance;
    }

    /**
     * 设置是否输出人脸距离
     *
     * @param distance 是否输出人脸距离
     */

    public void setDistance(boolean distance) {
        isDistance = distance;
    }

    /**
     * 获取证件比对超时时长
     *
     * @return 超时时长
     */

    public int getCertFaceTimeout() {
        return certFaceTimeout;
    }

    /**
     * 设置证件比对超时时长
     *
     * @param certFaceTimeout 超时时长
     */

    public void setCertFaceTimeout(int certFaceTimeout) {
        this.certFaceTimeout = certFaceTimeout;
    }

    public float getTempAdjust() {
        return tempAdjust;
    }

    public void setTempAdjust(float tempAdjust) {
        this.tempAdjust = tempAdjust;
    }

    /**
     * 验证Config参数
     *
     * @return 错误码，0 表示通过
     */
    public int configCheck(int type) {

        // Checks run in this order and the first failure returns at once; the type argument
        // matters only for the detect-rectangle size rule. Example: faceSim 0.8, faceScore 0,
        // liveThreshold 0.5, eyeDistance 40, select type 1, interval 10 and no detect rectangle
        // passes every test and returns 0.
        if (getFaceSim() < 0.5 || getFaceSim() > 1) {
            return 1210;
        }
        // 0 is let through as its own case, so an unset score passes; any other value must be
        // within 0.2 to 1, so 0.1 fails.
        if ((getFaceScore() < 0.2 || getFaceScore() > 1) && getFaceScore() != 0) {
            return 1211;
        }
        // Live threshold and eye distance use inclusive ranges, so 0 and 1, or 0 and 255, pass.
        if (getLiveThreshold() < 0 || getLiveThreshold() > 1) {
            return 1212;
        }
        if (getEyeDistance() < 0 || getEyeDistance() > 255) {
            return 1213;
        }
        // Only 0, 1 and 3 are accepted; 2 or any other value fails.
        if (getnFaceSelectType() != 0
                && getnFaceSelectType() != 1
                && getnFaceSelectType() != 3) {
            return 1215;
        }
        if (getRecogInterval() < 0 || getRecogInterval() > 3600) {
            return 1218;
        }
        // 检测类型为2时，若需要识别抓拍或陌生人报警，则改为类型1
        if (nDecType == 2 && (isRecogCapture || isAlarmStrange)) {
            // This write happens only after every earlier test has passed, so a config rejected
            // above is left unchanged. Because isRecogCapture cannot be cleared, type 2 always
            // becomes 1 here.
            nDecType = 1;
        }
        // 检查检测区
        if (detectRect != null) {
            // A null detect rectangle skips every area test. The edges are logged at error level
            // before any of them is checked.
            Log.e("detectRect", "detectRect.top =" + detectRect.top + " detectRect.left = " + detectRect.left +
                    " detectRect.right = " + detectRect.right + "detectRect.bottom = " + detectRect.bottom);
            if (detectRect.top < 0 || detectRect.left < 0 || detectRect.right < 0 || detectRect.bottom < 0) {
                return 1216;
            }
            // Each edge must be at most 1920, and right and bottom may not both exceed 1080: right
            // 1500 with bottom 1000 passes, while right 1500 with bottom 1200 fails.
            if (detectRect.top > 1920 || detectRect.left > 1920 || detectRect.right > 1920 || detectRect.bottom > 1920) {
                return 1216;
            } else if (detectRect.right > 1080 && detectRect.bottom > 1080) {
                return 1216;
            } else {
                // Width and height come from the edges, so a rectangle with right below left or
                // bottom below top gives a negative size and fails the minimum below.
                int width = detectRect.right - detectRect.left;
                int height = detectRect.bottom - detectRect.top;
                // Type 1 needs only 64 by 64; any other type needs at least 300 by 300 and a
                // height of at most 1080. Example: left 100, top 100, right 300, bottom 300 is 200
                // by 200, so it passes for type 1 and fails for type 2.
                if (type == 1) {
                    if (width < 64 || height < 64) {
                        return 1216;
                    }
                } else {
                    if (width < 300 || height < 300 || height > 1080) {
                        return 1216;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * @return 检测区域
     */

    public Rect getDetectRect() {
        return detectRect;
    }

    /**
     * 设置检测区域
     *
     * @param detectRect 检测区域
     */

    public int setDetectRect(Rect detectRect) {
        // Stores the caller's Rect object itself, so later edits to that Rect change this config.
        // Nothing is checked here and 0 is returned on every call, leaving validation to
        // configCheck.
        this.detectRect = detectRect;
        return 0;
    }

    @Override
    public String toString() {
        // tempAdjust, isSaveBuildPic and strangeDelayMs are not printed.
        return "FaceConfig{" +
                "detectRect=" + detectRect +
                ", temperatureRect=" + temperatureRect +
                ", faceSim=" + faceSim +
                ", faceScore=" + faceScore +
                ", liveThreshold=" + liveThreshold +
                ", eyeDistance=" + eyeDistance +
                ", nDecType=" + nDecType +
                ", nFaceSelectType=" + nFaceSelectType +
                ", isRecogCapture=" + isRecogCapture +
                ", isAlarmStrange=" + isAlarmStrange +
                ", isAttr=" + isAttr +
                ", isDistance=" + isDistance +
                ", recogInterval=" + recogInterval +
                ", certFaceTimeout=" + certFaceTimeout +
                ", maxFaceLibLimit=" + maxFaceLibLimit +
                ", isSmartLight=" + isSmartLight +
                ", isCompressFacePic=" + isCompressFacePic +
                ", isUpload=" + isUpload +
                '}';
    }

    /**
     * 获取测温区域
     * @return temperatureRect
     */
    public Rect getTemperatureRect() {
        return temperatureRect;
    }

}
