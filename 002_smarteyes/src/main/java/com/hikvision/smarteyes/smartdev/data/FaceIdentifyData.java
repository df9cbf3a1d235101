/*
 * Carries one face-identification result: the matched library face (faceId and thirdUuid), the
 * sequence number, similarity score, measured temperature, the captured Bitmap and FaceAttributes.
 * Every field is set through a setter after the empty constructor, and nothing is checked or
 * computed.
 */
package com.hikvision.smarteyes.smartdev.data;

import android.graphics.Bitmap;

import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FaceAttributes;

/**
 * 例程说明: 人脸比对识别信息
 */
public class FaceIdentifyData {

    private int faceSeq;
    private String faceId;
    private String thirdUuid;
    /**
     * Starts at -1, not 0, so a result whose score was never set reads -1 and can be told apart
     * from a real score of 0.
     */
    private float sim = -1;
    /**
     * Defaults to 0 until setFaceTemperature is called.
     */
    private float faceTemperature;
    private Bitmap capBitmap;
    private FaceAttributes faceAttributes;

    /**
     * 构造函数
     */
    public FaceIdentifyData() {
    }

    public String getFaceId() {
        return faceId;
    }

    public String getThirdUuid() {
        return thirdUuid;
    }

    public void setThirdUuid(String thirdUuid) {
        this.thirdUuid = thirdUuid;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public float getSim() {
        return sim;
    }

    public void setSim(float sim) {
        this.sim = sim;
    }

    public Bitmap getCapBitmap() {
        return capBitmap;
    }

    public void setCapBitmap(Bitmap capBitmap) {
        this.capBitmap = capBitmap;
    }

    public FaceAttributes getFaceAttributes() {
        return faceAttributes;
    }

    public void setFaceAttributes(FaceAttributes faceAttributes) {
        this.faceAttributes = faceAttributes;
    }

    public int getFaceSeq() {
        return faceSeq;
    }

    public void setFaceSeq(int faceSeq) {
        this.faceSeq = faceSeq;
    }

    public float getFaceTemperature() {
        return faceTemperature;
    }

    public void setFaceTemperature(float faceTemperature) {
        this.faceTemperature = faceTemperature;
    }

    @Override
    public String toString() {
        // The Bitmap and FaceAttributes appear through their own toString, and string fields print
        // null when unset.
        return "FaceIdentifyData{" +
                "faceSeq=" + faceSeq +
                ", faceId='" + faceId + '\'' +
                ", thirdUuid='" + thirdUuid + '\'' +
                ", sim=" + sim +
                ", faceTemperature=" + faceTemperature +
                ", capBitmap=" + capBitmap +
                ", faceAttributes=" + faceAttributes +
                '}';
    }
}
