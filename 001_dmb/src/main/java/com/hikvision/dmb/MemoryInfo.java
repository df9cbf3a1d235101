/*
 * An empty Parcelable: writeToParcel adds no bytes, and CREATOR constructs a new object without
 * reading any.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Memory usage of the device (InfoSystemManager.getMemoryUsage).
 */
public class MemoryInfo implements Parcelable {

    public MemoryInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Any field added must be read here in the order writeToParcel writes it, or every later value
     * in the parcel shifts.
     */
    public static final Creator<MemoryInfo> CREATOR = new Creator<MemoryInfo>() {
        @Override
        public MemoryInfo createFromParcel(Parcel in) {
            return new MemoryInfo();
        }

        @Override
        public MemoryInfo[] newArray(int size) {
            return new MemoryInfo[size];
        }
    };
}
