/*
 * Carries a handle id, a model path string and a thread count across a Binder call as a
 * Parcelable. writeToParcel, the Parcel constructor and readFromParcel all use the same int,
 * string, int order, so a field change has to be made in all three places or later values shift.
 */
package com.hikvision.smarteyes.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateHandleParam implements Parcelable {

    private int hanleId;
    private String modelPath;
    private int threadNum;

    public int getHanleId() {
        return hanleId;
    }

    public void setHanleId(int hanleId) {
        this.hanleId = hanleId;
    }

    public String getModelPath() {
        return modelPath;
    }

    public void setModelPath(String modelPath) {
        this.modelPath = modelPath;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }

    /**
     * Only constructor, so instances come from a Parcel through CREATOR; fields are read in
     * exactly the order writeToParcel wrote them.
     */
    protected CreateHandleParam(Parcel in) {
        hanleId = in.readInt();
        modelPath = in.readString();
        threadNum = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hanleId);
        dest.writeString(modelPath);
        dest.writeInt(threadNum);
    }

    /**
     * Refills this existing object in place, as AIDL needs for out or inout arguments; a null
     * modelPath round-trips as null.
     */
    public void readFromParcel(Parcel in) {
        hanleId = in.readInt();
        modelPath = in.readString();
        threadNum = in.readInt();
    }

    /**
     * newArray is what Parcel uses when it reads a typed array of this class.
     */
    public static final Creator<CreateHandleParam> CREATOR = new Creator<CreateHandleParam>() {
        @Override
        public CreateHandleParam createFromParcel(Parcel in) {
            return new CreateHandleParam(in);
        }

        @Override
        public CreateHandleParam[] newArray(int size) {
            return new CreateHandleParam[size];
        }
    };
}
