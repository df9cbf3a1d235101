/*
 * Carries a frame description (handle id, YUV type, buffer id, length, width, height, rotation)
 * for a Binder call, together with a nested Parcelable comparison result record. Its layout
 * matches FrFaceCompareParam field for field: seven ints followed by the nested record. Every
 * write and read path follows that order, so a field added to one path has to be added to the
 * other two at the same position.
 */
package com.hikvision.smarteyes.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.smarteyes.smartdev.android.Recognition;

public class FrCertCompareParam implements Parcelable {

    private int handleId;
    private int nTypeYUV;
    private int dataId;//传输缓冲的id
    private int nLen;
    private int nWidth;
    private int nHeight;
    private int nRotation;
    /**
     * Nested Parcelable, written after the seven ints and read back with its own class loader; a
     * null value survives the round trip as null.
     */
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
     * Seven readInt calls and then readParcelable, mirroring writeToParcel; reading in any other
     * order would shift every later value.
     */
    protected FrCertCompareParam(Parcel in) {
        handleId = in.readInt();
        nTypeYUV = in.readInt();
        dataId = in.readInt();
        nLen = in.readInt();
        nWidth = in.readInt();
        nHeight = in.readInt();
        nRotation = in.readInt();
        result = in.readParcelable(Recognition.FACE_COMPARE_RESULT.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(handleId);
        dest.writeInt(nTypeYUV);
        dest.writeInt(dataId);
        dest.writeInt(nLen);
        dest.writeInt(nWidth);
        dest.writeInt(nHeight);
        dest.writeInt(nRotation);
        // The flags value is forwarded to the result record's own writeToParcel.
        dest.writeParcelable(result, flags);
    }

    /**
     * Same sequence applied in place, so when this object is an out or inout argument, result and
     * the frame fields reflect what the other process wrote.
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

    public static final Creator<FrCertCompareParam> CREATOR = new Creator<FrCertCompareParam>() {
        @Override
        public FrCertCompareParam createFromParcel(Parcel in) {
            return new FrCertCompareParam(in);
        }

        @Override
        public FrCertCompareParam[] newArray(int size) {
            return new FrCertCompareParam[size];
        }
    };

}
