/*
 * An empty Parcelable whose parcel form holds no bytes; createFromParcel returns a new instance
 * without reading.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * USB port setting (InfoUtilManager.setUsbState).
 */
public class UsbConfig implements Parcelable {

    public UsbConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<UsbConfig> CREATOR = new Creator<UsbConfig>() {
        // Adding a field means writing it in writeToParcel and reading it here at the same
        // position.
        @Override
        public UsbConfig createFromParcel(Parcel in) {
            return new UsbConfig();
        }

        @Override
        public UsbConfig[] newArray(int size) {
            return new UsbConfig[size];
        }
    };
}
