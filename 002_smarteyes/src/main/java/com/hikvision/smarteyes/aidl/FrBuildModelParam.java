/*
 * Describes one image frame for a Binder call (handle id, YUV type, buffer id, length, width,
 * height, rotation) and adds a nested Parcelable output record. The parcel holds no pixel bytes;
 * only dataId and nLen travel with it. Seven ints are written first and the nested record last.
 * The Parcel constructor and readFromParcel read them back in that same order, so reordering one
 * path breaks the others.
 */
package com.hikvision.smarteyes.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.smarteyes.smartdev.android.Recognition;

public class FrBuildModelParam implements Parcelable {

    private int handleId;
    private int nTypeYUV;
    private int dataId;//传输缓冲的id
    /**
     * nLen travels as a plain int; nothing in this class ties it to nWidth and nHeight or checks
     * its range.
     */
    private int nLen;
    private int nWidth;
    private int nHeight;
    private int nRotation;
    private Recognition.FACE_MODEL_DATA outData;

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

    public Recognition.FACE_MODEL_DATA getOutData() {
        return outData;
    }

    public void setOutData(Recognition.FACE_MODEL_DATA outData) {
        this.outData = outData;
    }


    /**
     * Reads seven ints and then the nested record, mirroring writeToParcel; if the sender wrote a
     * null outData, the field stays null here.
     */
    protected FrBuildModelParam(Parcel in) {
        handleId = in.readInt();
        nTypeYUV = in.readInt();
        dataId = in.readInt();
        nLen = in.readInt();
        nWidth = in.readInt();
        nHeight = in.readInt();
        nRotation = in.readInt();
        outData = in.readParcelable(Recognition.FACE_MODEL_DATA.class.getClassLoader());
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
        // Written last, so any new int field has to go before this call in every path, or the
        // nested record would be read from the wrong position.
        dest.writeParcelable(outData, flags);
    }

    /**
     * Same read sequence as the constructor, applied to an existing object so outData and the
     * frame fields can be refreshed after an out or inout call.
     */
    public void readFromParcel(Parcel in) {
        handleId = in.readInt();
        nTypeYUV = in.readInt();
        dataId = in.readInt();
        nLen = in.readInt();
        nWidth = in.readInt();
        nHeight = in.readInt();
        nRotation = in.readInt();
        outData = in.readParcelable(Recognition.FACE_MODEL_DATA.class.getClassLoader());
    }

    public static final Creator<FrBuildModelParam> CREATOR = new Creator<FrBuildModelParam>() {
        @Override
        public FrBuildModelParam createFromParcel(Parcel in) {
            return new FrBuildModelParam(in);
        }

        @Override
        public FrBuildModelParam[] newArray(int size) {
            return new FrBuildModelParam[size];
        }
    };

    /**
     * Lists every field for logging; outData is appended through its own toString, or as "null"
     * when unset.
     */
    @Override
    public String toString() {
        return "FrBuildModelParam{" +
                "handleId=" + handleId +
                ", nTypeYUV=" + nTypeYUV +
                ", dataId=" + dataId +
                ", nLen=" + nLen +
                ", nWidth=" + nWidth +
                ", nHeight=" + nHeight +
                ", nRotation=" + nRotation +
                ", outData=" + outData +
                '}';
    }
}
