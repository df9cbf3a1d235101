/*
 * A Parcelable with no fields, so sending it over Binder transfers no data; the other side
 * rebuilds it with the no-argument constructor.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Scheduled power off/on plan (InfoTimeManager.getTimeSwitch).
 */
public class TimeSwitchConfig implements Parcelable {

    public TimeSwitchConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written. Keep this in step with createFromParcel, which reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<TimeSwitchConfig> CREATOR = new Creator<TimeSwitchConfig>() {
        @Override
        public TimeSwitchConfig createFromParcel(Parcel in) {
            return new TimeSwitchConfig();
        }

        @Override
        public TimeSwitchConfig[] newArray(int size) {
            return new TimeSwitchConfig[size];
        }
    };
}
