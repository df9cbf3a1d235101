/*
 * Wraps a single nested Parcelable configuration record so it can be passed across a Binder call;
 * the whole wire format is that one record.
 */
package com.hikvision.smarteyes.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.smarteyes.smartdev.android.Recognition;

public class FrFaceConfigParam implements Parcelable {

    private Recognition.FACE_COMPARE_CONFIG recognition_config;

    public Recognition.FACE_COMPARE_CONFIG getRecognition_config() {
        return recognition_config;
    }

    public void setRecognition_config(Recognition.FACE_COMPARE_CONFIG recognition_config) {
        this.recognition_config = recognition_config;
    }

    /**
     * Reads the record with the class loader of FACE_COMPARE_CONFIG so its type resolves in the
     * receiving process; a null config written by the sender reads back as null.
     */
    protected FrFaceConfigParam(Parcel in) {
        recognition_config = in.readParcelable(Recognition.FACE_COMPARE_CONFIG.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(recognition_config, flags);
    }

    /**
     * Replaces recognition_config in place from the parcel, for AIDL out or inout use.
     */
    public void readFromParcel(Parcel in) {
        recognition_config = in.readParcelable(Recognition.FACE_COMPARE_CONFIG.class.getClassLoader());
    }

    public static final Creator<FrFaceConfigParam> CREATOR = new Creator<FrFaceConfigParam>() {
        @Override
        public FrFaceConfigParam createFromParcel(Parcel in) {
            return new FrFaceConfigParam(in);
        }

        @Override
        public FrFaceConfigParam[] newArray(int size) {
            return new FrFaceConfigParam[size];
        }
    };

}
