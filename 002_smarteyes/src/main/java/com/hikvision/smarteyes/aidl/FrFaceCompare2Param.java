/*
 * Carries only a handle id and a nested Parcelable comparison result across a Binder call, with no
 * frame fields. The int comes first and the nested record second in every write and read path.
 */
package com.hikvision.smarteyes.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.smarteyes.smartdev.android.Recognition;

public class FrFaceCompare2Param implements Parcelable {

    private int handleId;
    private Recognition.FACE_COMPARE_RESULT result;

    public int getHandleId() {
        return handleId;
    }

    public void setHandleId(int handleId) {
        this.handleId = handleId;
    }

    public Recognition.FACE_COMPARE_RESULT getResult() {
        return result;
    }

    public void setResult(Recognition.FACE_COMPARE_RESULT result) {
        this.result = result;
    }

    /**
     * Reads the handle id, then the nested result using that record's class loader; a null result
     * written by the sender comes back as null.
     */
    protected FrFaceCompare2Param(Parcel in) {
        handleId = in.readInt();
        result = in.readParcelable(Recognition.FACE_COMPARE_RESULT.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(handleId);
        dest.writeParcelable(result, flags);
    }

    /**
     * Refreshes this object in place, so a result filled in remotely can be copied back into the
     * caller's instance when it is an out or inout argument.
     */
    public void readFromParcel(Parcel in) {
        handleId = in.readInt();
        result = in.readParcelable(Recognition.FACE_COMPARE_RESULT.class.getClassLoader());
    }

    public static final Creator<FrFaceCompare2Param> CREATOR = new Creator<FrFaceCompare2Param>() {
        @Override
        public FrFaceCompare2Param createFromParcel(Parcel in) {
            return new FrFaceCompare2Param(in);
        }

        @Override
        public FrFaceCompare2Param[] newArray(int size) {
            return new FrFaceCompare2Param[size];
        }
    };

}
