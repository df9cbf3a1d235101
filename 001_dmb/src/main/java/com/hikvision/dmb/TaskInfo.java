/*
 * Holds no state. It can be parcelled, but the parcel is empty and createFromParcel just returns a
 * new instance.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Task state of an application (InfoUtilManager.getTaksInfo).
 */
public class TaskInfo implements Parcelable {

    public TaskInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes no bytes, so createFromParcel must consume none.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {
        @Override
        public TaskInfo createFromParcel(Parcel in) {
            return new TaskInfo();
        }

        @Override
        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        }
    };
}
