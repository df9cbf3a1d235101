/*
 * Wraps a single handle id in a Parcelable so it can be passed across a Binder call; the whole
 * wire format is one int.
 */
package com.hikvision.smarteyes.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class DestroyHandleParam implements Parcelable {

    private int handleId;

    public int getHandleId() {
        return handleId;
    }

    public void setHandleId(int handleId) {
        this.handleId = handleId;
    }

    /**
     * Only constructor; its one readInt mirrors the single writeInt in writeToParcel.
     */
    protected DestroyHandleParam(Parcel in) {
        handleId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(handleId);
    }

    /**
     * Overwrites handleId in place from the parcel, for use as an AIDL out or inout argument.
     */
    public void readFromParcel(Parcel in) {
        handleId = in.readInt();
    }

    public static final Creator<DestroyHandleParam> CREATOR = new Creator<DestroyHandleParam>() {
        @Override
        public DestroyHandleParam createFromParcel(Parcel in) {
            return new DestroyHandleParam(in);
        }

        @Override
        public DestroyHandleParam[] newArray(int size) {
            return new DestroyHandleParam[size];
        }
    };

}
