/*
 * Carries six ints that describe an image frame across a Binder call: handle id, YUV type, buffer
 * id, length, width and height. Unlike the other frame parameters here, it has no rotation field
 * and no nested record, so its stream is exactly six ints. The constructor, writeToParcel and
 * readFromParcel must keep the same order.
 */
package com.hikvision.smarteyes.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class FrCertBuildModelParam implements Parcelable {

    private int handleId;
    private int nTypeYUV;
    private int dataId;//传输缓冲的id
    private int nLen;
    private int nWidth;
    private int nHeight;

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

    /**
     * Reads the six ints in the order writeToParcel wrote them: handleId, nTypeYUV, dataId, nLen,
     * nWidth, nHeight.
     */
    protected FrCertBuildModelParam(Parcel in) {
        handleId = in.readInt();
        nTypeYUV = in.readInt();
        dataId = in.readInt();
        nLen = in.readInt();
        nWidth = in.readInt();
        nHeight = in.readInt();
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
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
    }

    /**
     * Refills an existing instance with the same six reads, for AIDL out or inout use.
     */
    public void readFromParcel(Parcel in) {
        handleId = in.readInt();
        nTypeYUV = in.readInt();
        dataId = in.readInt();
        nLen = in.readInt();
        nWidth = in.readInt();
        nHeight = in.readInt();
    }

    public static final Creator<FrCertBuildModelParam> CREATOR = new Creator<FrCertBuildModelParam>() {
        @Override
        public FrCertBuildModelParam createFromParcel(Parcel in) {
            return new FrCertBuildModelParam(in);
        }

        @Override
        public FrCertBuildModelParam[] newArray(int size) {
            return new FrCertBuildModelParam[size];
        }
    };

}
