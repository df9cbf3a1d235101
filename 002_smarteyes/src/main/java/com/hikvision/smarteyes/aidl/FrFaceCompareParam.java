/*
 * Packs one frame description and a nested Parcelable comparison result for a Binder call. The
 * wire format is seven ints (handleId, nTypeYUV, dataId, nLen, nWidth, nHeight, nRotation)
 * followed by the nested record. describeContents sits after readFromParcel in the source, but
 * member order does not affect the format; only the order of calls inside the read and write
 * methods does.
 */
package com.hikvision.smarteyes.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.smarteyes.smartdev.android.Recognition;

public class FrFaceCompareParam implements Parcelable {

    private int handleId;
    private int nTypeYUV;
    private int dataId;//传输缓冲的id
    private int nLen;
    private int nWidth;
    private int nHeight;
    private int nRotation;
    private Recognition.FACE_COMPARE_RESULT result;

    public int getHandleId() {
        return handleId;
    }

    public void setHandleId(int handleId) {
        this.handleId = handleId;
    }

    public int getnTypeYUV() {
        return nTypeYUV;
    }

    public void setnTypeYUV(int nTypeYUV) {
        this.nTypeYUV = nTypeYUV;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getnLen() {
        return nLen;
    }

    public void setnLen(int nLen) {
        this.nLen = nLen;
    }

    public int getnWidth() {
        return nWidth;
    }

    public void setnWidth(int nWidth) {
        this.nWidth = nWidth;
    }

    public int getnHeight() {
        return nHeight;
    }

    public void setnHeight(int nHeight) {
        this.nHeight = nHeight;
    }

    public int getnRotation() {
        return nRotation;
    }

    public void setnRotation(int nRotation) {
        this.nRotation = nRotation;
    }

    public Recognition.FACE_COMPARE_RESULT getResult() {
        return result;
    }

    public void setResult(Recognition.FACE_COMPARE_RESULT result) {
        this.result = result;
    }

    /**
     * Reads the seven ints and then the nested result, in the order writeToParcel wrote them; a
     * null result reads back as null.
     */
    protected FrFaceCompareParam(Parcel in) {
        handleId = in.readInt();
        nTypeYUV = in.readInt();
        dataId = in.readInt();
        nLen = in.readInt();
        nWidth = in.readInt();
        nHeight = in.readInt();
        nRotation = in.readInt();
        result = in.readParcelable(Recognition.FACE_COMPARE_RESULT.class.getClassLoader());
    }

    /**
     * Writes seven ints and then the nested record; flags are passed through to the record's own
     * writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(handleId);
        dest.writeInt(nTypeYUV);
        dest.writeInt(dataId);
        dest.writeInt(nLen);
        dest.writeInt(nWidth);
        dest.writeInt(nHeight);
        dest.writeInt(nRotation);
        dest.writeParcelable(result, flags);
    }

    /**
     * Repeats the constructor's reads on an existing object so its fields, including result, are
     * refreshed after an out or inout call.
     */
    public void readFromParcel(Parcel in) {
        handleId = in.readInt();
        nTypeYUV = in.readInt();
        dataId = in.readInt();
        nLen = in.readInt();
        nWidth = in.readInt();
        nHeight = in.readInt();
        nRotation = in.readInt();
        result = in.readParcelable(Recognition.FACE_COMPARE_RESULT.class.getClassLoader());
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FrFaceCompareParam> CREATOR = new Creator<FrFaceCompareParam>() {
        @Override
        public FrFaceCompareParam createFromParcel(Parcel in) {
            return new FrFaceCompareParam(in);
        }

        @Override
        public FrFaceCompareParam[] newArray(int size) {
            return new FrFaceCompareParam[size];
        }
    };
}
