/*
 * Holds one face record: picture path, model path, face UUID, model type and status, face class
 * and a row id. It converts the record to and from Android ContentValues keyed by strings equal to
 * the field names. readValue2Cv and readCv2Value share those key strings, so a new column must be
 * added to both.
 */
package com.hikvision.smarteyes.facelib;

import android.content.ContentValues;

public class FaceInfo {

    /**
     * Puts every field except id into the map, each under the key equal to its field name.
     */
    public ContentValues readValue2Cv() {
        ContentValues cv = new ContentValues();
        cv.put("picPath", picPath);
        cv.put("modelPath", modelPath);
        cv.put("faceUuid", faceUuid);
        cv.put("modelType", modelType);
        cv.put("modelStatus", modelStatus);
        cv.put("faceClass", faceClass);
        return cv;
    }

    /**
     * Fills this object in place and returns it for chaining. modelType, modelStatus and id come
     * from getAsInteger and are unboxed into int fields, so the map must carry those three keys
     * with integer-convertible values; readValue2Cv never writes an "id" key.
     */
    public FaceInfo readCv2Value(ContentValues cv) {
        picPath = cv.getAsString("picPath");
        modelPath = cv.getAsString("modelPath");
        faceUuid = cv.getAsString("faceUuid");
        faceClass = cv.getAsString("faceClass");
        modelType = cv.getAsInteger("modelType");
        modelStatus = cv.getAsInteger("modelStatus");
        id = cv.getAsInteger("id");
        return this;
    }

    private String picPath;
    private String modelPath;
    private int modelType;
    private String faceUuid;
    /**
     * Stays -1 until readCv2Value loads it; there is no setter, so that method is the only way to
     * change it.
     */
    private int id = -1;
    private int modelStatus;
    private String faceClass;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getModelPath() {
        return modelPath;
    }

    public void setModelPath(String modelPath) {
        this.modelPath = modelPath;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public String getFaceUuid() {
        return faceUuid;
    }

    public void setFaceUuid(String faceUuid) {
        this.faceUuid = faceUuid;
    }

    public int getId() {
        return id;
    }

    public int getModelStatus() {
        return modelStatus;
    }

    public void setModelStatus(int modelStatus) {
        this.modelStatus = modelStatus;
    }

    public String getFaceClass() {
        return faceClass;
    }

    public void setFaceClass(String faceClass) {
        this.faceClass = faceClass;
    }

    @Override
    public String toString() {
        return "FaceInfo{" +
                "picPath='" + picPath + '\'' +
                ", modelPath='" + modelPath + '\'' +
                ", faceUuid='" + faceUuid + '\'' +
                ", modelType=" + modelType +
                ", modelStatus=" + modelStatus +
                ", faceClass=" + faceClass +
                ", id=" + id +
                '}';
    }

}
