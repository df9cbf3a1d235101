/*
 * Wraps one nested Parcelable FACE_MODEL_LIB_DATA record for a Binder call, and the parcel holds
 * nothing else.
 */
package com.hikvision.smarteyes.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.smarteyes.smartdev.android.Recognition;

public class FrFaceModelLibDownloadParam implements Parcelable {

    private Recognition.FACE_MODEL_LIB_DATA lib_data;

    public Recognition.FACE_MODEL_LIB_DATA getLib_data() {
        return lib_data;
    }

    public void setLib_data(Recognition.FACE_MODEL_LIB_DATA lib_data) {
        this.lib_data = lib_data;
    }

    /**
     * Reads the record with its own class's loader; if the sender wrote a null lib_data, the field
     * stays null.
     */
    protected FrFaceModelLibDownloadParam(Parcel in) {
        lib_data = in.readParcelable(Recognition.FACE_MODEL_LIB_DATA.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(lib_data, flags);
    }

    /**
     * Replaces lib_data in place from the parcel, so an existing instance can be refreshed as an
     * out or inout argument.
     */
    public void readFromParcel(Parcel in) {
        lib_data = in.readParcelable(Recognition.FACE_MODEL_LIB_DATA.class.getClassLoader());
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FrFaceModelLibDownloadParam> CREATOR = new Creator<FrFaceModelLibDownloadParam>() {
        @Override
        public FrFaceModelLibDownloadParam createFromParcel(Parcel in) {
            return new FrFaceModelLibDownloadParam(in);
        }

        @Override
        public FrFaceModelLibDownloadParam[] newArray(int size) {
            return new FrFaceModelLibDownloadParam[size];
        }
    };
}
