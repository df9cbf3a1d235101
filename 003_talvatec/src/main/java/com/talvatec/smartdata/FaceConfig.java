/*
 * Face recognition settings, with defaults from the constructor and a range check in configCheck.
 * FaceUtils.getFaceConfig fills a new instance from the SDK's settings through Gson, and Gson
 * builds it with this constructor, so keys that are absent keep the defaults. configCheck tests
 * the values in a fixed order and returns the first failing code, or 0. It can also rewrite
 * nDecType, so it is not only a read.
 */
package com.talvatec.smartdata;

import android.graphics.Rect;
import android.util.Log;

/**
 * 人脸配置
 *
 */
public class FaceConfig {

    private Rect detectRect; //设定检测区域

    private Rect temperatureRect; //设定测温区域

    private float faceSim; //识别相似度

    private float faceScore; //模型评分

    private float liveThreshold; //活体阈值

    private int eyeDistance; //人脸两眼间距

    private int nDecType; //识别模式

    private int nFaceSelectType; //人脸选择模式

    private boolean isRecogCapture; //是否抓图

    private boolean isAlarmStrange; //陌生人报警

    private boolean isAttr; //是否采集人脸属性数据

    private boolean isDistance;//是否开启人脸测距

    private int recogInterval; //识别间隔

    private int certFaceTimeout; //证件比对超时

    private int maxFaceLibLimit; //人脸数据库上限

    private boolean isSmartLight; //智能补光

    private boolean isCompressFacePic; //是否人脸压缩建模图片

    private boolean isUpload; //是否上传比对日志

    private float tempAdjust; //温度补偿


    /**
     * 陌生人上报时间间隔 单位：ms
     */
    private int strangeDelayMs;

    /**
     * 是否保存建模图像
     */
    private boolean isSaveBuildPic;

    public boolean isSaveBuildPic() {
        return isSaveBuildPic;
    }

    public void setSaveBuildPic(boolean saveBuildPic) {
        this.isSaveBuildPic = saveBuildPic;
    }

    public int getStrangeDelayMs() {
        return strangeDelayMs;
    }

    public void setStrangeDelayMs(int strangeDelayMs) {
        this.strangeDelayMs = strangeDelayMs;
    }

    public boolean isCompressFacePic() {
        return isCompressFacePic;
    }

    public void setCompressFacePic(boolean compressFacePic) {
        isCompressFacePic = compressFacePic;
    }

    public boolean isSmartLight() {
        return isSmartLight;
    }

    public void setSmartLight(boolean smartLight) {
        isSmartLight = smartLight;
    }

    public int getMaxFaceLibLimit() {
        return maxFaceLibLimit;
    }

    public void setMaxFaceLibLimit(int maxFaceLibLimit) {
        this.maxFaceLibLimit = maxFaceLibLimit;
    }

    public float getFaceSim() {
        return faceSim;
    }

    public void setFaceSim(float faceSim) {
        this.faceSim = faceSim;
    }

    public float getFaceScore() {
        return faceScore;
    }

    public void setFaceScore(float faceScore) {
        this.faceScore = faceScore;
    }

    public float getLiveThreshold() {
        return liveThreshold;
    }

    public void setLiveThreshold(float liveThreshold) {
        this.liveThreshold = liveThreshold;
    }

    public int getEyeDistance() {
        return eyeDistance;
    }

    public void setEyeDistance(int eyeDistance) {
        this.eyeDistance = eyeDistance;
    }

    public int getnDecType() {
        return nDecType;
    }

    public void setnDecType(int nDecType) {
        this.nDecType = nDecType;
    }

    public int getnFaceSelectType() {
        return nFaceSelectType;
    }

    public void setnFaceSelectType(int nFaceSelectType) {
        this.nFaceSelectType = nFaceSelectType;
    }

    public boolean isRecogCapture() {
        return isRecogCapture;
    }

    public boolean isAttr() {
        return isAttr;
    }

    public void setAttr(boolean attr) {
        isAttr = attr;
    }

    public void setRecogCapture(boolean recogCapture) {
        isRecogCapture = recogCapture;
    }

    public boolean isAlarmStrange() {
        return isAlarmStrange;
    }

    public void setAlarmStrange(boolean alarmStrange) {
        isAlarmStrange = alarmStrange;
    }

    public int getRecogInterval() {
        return recogInterval;
    }

    public void setRecogInterval(int recogInterval) {
        this.recogInterval = recogInterval;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public boolean isDistance() {
        return isDistance;
    }

    public void setDistance(boolean distance) {
        isDistance = distance;
    }

    public int getCertFaceTimeout() {
        return certFaceTimeout;
    }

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
     * Fields not set here start at 0, false or null. For example, faceSim stays 0 and fails
     * configCheck's first test until it is set to at least 0.5.
     */
    public FaceConfig() {
        this.maxFaceLibLimit = 50000;
        this.recogInterval = 0; //默认无间隔时间
        this.certFaceTimeout = 5; //默认证件比对超时；
        this.isRecogCapture = true; //默认实时抓图
        this.isAlarmStrange = false; //默认不陌生人报警
        this.isAttr = false; //默认不采集人脸属性数据
        this.isDistance = false;//默认不开启人脸测距
        this.isSmartLight = false; //默认不开启智能补光
        this.isCompressFacePic = false; //默认不压缩人脸图片
        this.isUpload = false; //默认不上传比对日志
        this.tempAdjust = 0.0f;//默认不进行温度补偿
        this.strangeDelayMs = -1;
        this.isSaveBuildPic = true;
    }


    /**
     * 参数校验，失败返回相应错误码及相关描述
     *
     * @return 0校验成功
     */
    public int configCheck(int hidd) {
        // Written as a negated range, so a NaN similarity also fails. For example, 0.45 returns
        // 0x04BA.
        if (!(getFaceSim() >= 0.5 && getFaceSim() <= 1)) {
            return 0x04BA;
        }

        // A score of 0 is accepted as a special case; any other value must be from 0.2 to 1. So
        // 0.1 returns 0x04BB, while 0 passes.
        if (getFaceScore() < 0.2 || getFaceScore() > 1) {
            if (getFaceScore() != 0) {
                return 0x04BB;
            }
        }

        if (!(getLiveThreshold() >= 0.0 && getLiveThreshold() <= 1)) {
            return 0x04BC;
        }

        // Eye distance must fit one unsigned byte, 0 to 255.
        if (getEyeDistance() < 0 || getEyeDistance() > 0xFF) {
            return 0x04BD;
        }


        // Only select modes 0, 1 and 3 pass; 2 is rejected.
        if (getnFaceSelectType() != 0 && getnFaceSelectType() != 1 && getnFaceSelectType() != 3) {
            return 0x04BF;
        }

        // The recognition interval must be from 0 to 3600 inclusive.
        if (getRecogInterval() < 0 || getRecogInterval() > 3600) {
            return 0x04C2;
        }
        // Mode 2 combined with capture or stranger alarm is switched to mode 1 instead of being
        // rejected. Because this runs before the area test, the change stays even when the area
        // test then fails.
        if (this.nDecType == 0x02 && (this.isRecogCapture || this.isAlarmStrange)) {
            this.nDecType = 0x01;
        }
        boolean isValid = true;
        // With no detect area set, the area test is skipped and the check passes.
        if (detectRect != null) {
            Log.e("detectRect", "detectRect.top =" + detectRect.top + " detectRect.left = " + detectRect.left + " detectRect.right = " + detectRect.right + "detectRect.bottom = " + detectRect.bottom);
            // First, each edge coordinate must lie between 0 and 1920.
            if (detectRect.top < 0 || detectRect.left < 0 || detectRect.right < 0 || detectRect.bottom < 0 || detectRect.top > 1920 || detectRect.left > 1920 || detectRect.right > 1920 || detectRect.bottom > 1920) {//现在画框是1920 全屏
                isValid = false;
            } else if (detectRect.right > 1080 && detectRect.bottom > 1080) {//人脸预览宽高显示1080*1920
                isValid = false;
            } else {
                // A right edge left of the left edge gives a negative width, which then fails the
                // minimum size.
                int width = detectRect.right - detectRect.left;
                int height = detectRect.bottom - detectRect.top;
                if (hidd == 1) {
                    if (width < 64 || height < 64) {
                        isValid = false;
                    }

                } else {
                    // Example with hidd 0 and a box of (0,0,400,1200): the edges are in range and
                    // right 400 is under 1080, but height 1200 exceeds 1080, so 0x04C0 is
                    // returned.
                    if (width < 300 || height < 300 || height > 1080) {
                        isValid = false;
                    }
                }
            }
            if (!isValid) {
                return 0x04C0;
            }
        }
        return 0;
    }


    public Rect getDetectRect() {
        return detectRect;
    }

    /**
     * Stores the area without any test and always returns 0; the bounds are only checked by
     * configCheck.
     */
    public int setDetectRect(Rect detectRect) {
        this.detectRect = detectRect;
        return 0;
    }

    @Override
    public String toString() {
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

    public Rect getTemperatureRect() {
        return temperatureRect;
    }
}
