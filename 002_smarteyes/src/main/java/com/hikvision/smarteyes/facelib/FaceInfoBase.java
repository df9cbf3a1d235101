/*
 * Holds a face entry as raw bytes: picture data, picture path, model data, model type and a row
 * id. It adds a helper that maps Java type names to database column types and decodes the picture
 * bytes into a Bitmap through PicUtils. The three ContentValues methods here return null.
 */
package com.hikvision.smarteyes.facelib;

import android.content.ContentValues;
import android.graphics.Bitmap;

import com.hikvision.smarteyes.utils.PicUtils;

public class FaceInfoBase {
    private byte[] picData;
    private String picPath;
    private byte[] modelData;
    private int modelType;
    private int id = -1;

    public ContentValues readValue2Cv() {
        return null;
    }

    public FaceInfoBase readCv2Value(ContentValues cv) {
        return null;
    }

    public FaceInfoBase createNewObjFromCv(ContentValues cv) {
        return null;
    }

    /**
     * Maps a type name to a column type: "int" gives INTEGER and "float" gives FLOAT. Any name
     * ending in "String", such as java.lang.String, gives TEXT, and names ending in "[B", the JVM
     * name of byte[], give BLOB. Any other name, for example "long", gives null; type must not be
     * null.
     */
    public String getFieldDBdesc(String type) {
        if (type.equals("int")) {
            return "INTEGER";
        } else if (type.equals("float")) {
            return "FLOAT";
        } else if (type.endsWith("String")) {
            return "TEXT";
        } else if (type.endsWith("[B")) {
            return "BLOB";
        } else {
            return null;
        }
    }

    public Bitmap getPicBitmap() {
        return PicUtils.getBmpByBytes(picData);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public byte[] getPicData() {
        return picData;
    }

    public void setPicData(byte[] picData) {
        this.picData = picData;
    }

    public byte[] getModelData() {
        return modelData;
    }

    public void setModelData(byte[] modelData) {
        this.modelData = modelData;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    /**
     * setSeq and getSeq read and write the same id field as setId and getId.
     */
    public void setSeq(int seq) {
        this.id = seq;
    }

    public int getSeq() {
        return id;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    @Override
    public String toString() {
        // Prints array lengths instead of contents, with "null" for an unset array.
        return "FaceInfoBase{" +
                "picData len =" + (picData == null ? "null" : picData.length) +
                "picPath =" + picPath +
                ", modelData len =" + (modelData == null ? "null" : modelData.length) +
                ", modelType=" + modelType +
                ", id=" + id +
                '}';
    }
}
