/*
 * A Parcelable without fields: writeToParcel leaves the parcel untouched, and createFromParcel
 * returns a new instance without reading.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * High and low temperature protection limits (InfoSystemManager).
 */
public class HighAndLowConfig implements Parcelable {

    public HighAndLowConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write and the read in CREATOR must stay symmetric. Both are empty now, so any new field
     * needs both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<HighAndLowConfig> CREATOR = new Creator<HighAndLowConfig>() {
        @Override
        public HighAndLowConfig createFromParcel(Parcel in) {
            return new HighAndLowConfig();
        }

        @Override
        public HighAndLowConfig[] newArray(int size) {
            return new HighAndLowConfig[size];
        }
    };
}
