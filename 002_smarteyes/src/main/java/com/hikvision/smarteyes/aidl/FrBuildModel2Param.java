/*
 * Carries a handle id, a rect index and a nested Parcelable output record across a Binder call.
 * The two ints always come first and the nested record last, in every read and write path. The
 * nested record is read with its own class's loader so the receiving process can resolve its type.
 */
package com.hikvision.smarteyes.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.smarteyes.smartdev.android.Recognition;

public class FrBuildModel2Param implements Parcelable {

    private int handleId;
    private int rectIndex;
    private Recognition.FACE_MODEL_DATA outData;

    public int getHandleId() {
        return handleId;
    }

    public void setHandleId(int handleId) {
        this.handleId = handleId;
    }

    public int getRectIndex() {
        return rectIndex;
    }

    public void setRectIndex(int rectIndex) {
        this.rectIndex = rectIndex;
    }

    public Recognition.FACE_MODEL_DATA getOutData() {
        return outData;
    }

    public void setOutData(Recognition.FACE_MODEL_DATA outData) {
        this.outData = outData;
    }

    /**
     * Reading the nested record needs the class loader of FACE_MODEL_DATA; a null outData written
     * by writeToParcel comes back as null.
     */
    protected FrBuildModel2Param(Parcel in) {
        handleId = in.readInt();
        rectIndex = in.readInt();
        outData = in.readParcelable(Recognition.FACE_MODEL_DATA.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(handleId);
        dest.writeInt(rectIndex);
        // The flags value is passed on unchanged to the nested record's own writeToParcel.
        dest.writeParcelable(outData, flags);
    }

    /**
     * Refills this object in place, so values set on the remote side, including outData, can be
     * copied back into the caller's instance when it is an out or inout argument.
     */
    public void readFromParcel(Parcel in) {
        handleId = in.readInt();
        rectIndex = in.readInt();
        outData = in.readParcelable(Recognition.FACE_MODEL_DATA.class.getClassLoader());
    }

    public static final Creator<FrBuildModel2Param> CREATOR = new Creator<FrBuildModel2Param>() {
        @Override
        public FrBuildModel2Param createFromParcel(Parcel in) {
            return new FrBuildModel2Param(in);
        }

        @Override
        public FrBuildModel2Param[] newArray(int size) {
            return new FrBuildModel2Param[size];
        }
    };

}
