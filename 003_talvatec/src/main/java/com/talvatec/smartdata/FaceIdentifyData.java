/*
 * One face recognition result, with its sequence number, matched face id, thirdUuid, similarity,
 * temperature, capture picture and nested attributes.
 */
package com.talvatec.smartdata;

import android.graphics.Bitmap;

/**
 * 人脸识别数据
 */
public class FaceIdentifyData {

    /**
     * Filled by the Gson copy in FaceUtils.getIdentifyResultDatas. Only fields whose names match
     * the SDK class are set; capBitmap is then set by hand.
     */
    private int faceSeq;

    private String faceId;

    private String thirdUuid;

    /**
     * Starts at -1. Gson builds this class through its no-argument constructor, so the value stays
     * -1 when the JSON has no sim key.
     */
    private float sim = -1f;

    private float faceTemperature;

    /**
     * Never filled by the Gson copy in a usable form; FaceUtils sets it from the SDK entry at the
     * same index.
     */
    private Bitmap capBitmap;

    /**
     * Gson fills this nested object by field name, with the same matching rules as the outer
     * class, when the source JSON has a faceAttributes key.
     */
    private FaceAttributes faceAttributes;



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
