/*
 * Carries no data across Binder. Its parcel form is empty, so the receiving side always gets a
 * freshly built default instance.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * HDMI resolution setting of the LED/LCD screen (InfoDisplayManager).
 */
public class LcdHdmiConfig implements Parcelable {

    public LcdHdmiConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Reads nothing from the parcel, matching the empty writeToParcel. newArray only allocates
     * null slots.
     */
    public static final Creator<LcdHdmiConfig> CREATOR = new Creator<LcdHdmiConfig>() {
        @Override
        public LcdHdmiConfig createFromParcel(Parcel in) {
            return new LcdHdmiConfig();
        }

        @Override
        public LcdHdmiConfig[] newArray(int size) {
            return new LcdHdmiConfig[size];
        }
    };
}
