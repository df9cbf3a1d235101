/*
 * A Parcelable without fields, returned by the capability manager. It writes nothing to a parcel
 * and is rebuilt on the receiving side with the default constructor.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Video capability of the device (InfoCapabilityManager.getVideoCapability).
 */
public class VideoCapability implements Parcelable {

    public VideoCapability() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * An empty write, matched by the empty read in CREATOR; the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<VideoCapability> CREATOR = new Creator<VideoCapability>() {
        @Override
        public VideoCapability createFromParcel(Parcel in) {
            return new VideoCapability();
        }

        @Override
        public VideoCapability[] newArray(int size) {
            return new VideoCapability[size];
        }
    };
}
