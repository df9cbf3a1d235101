/*
 * A Parcelable with no fields: nothing is written and nothing is read, so each instance sent over
 * Binder arrives as a new object with no state.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Breathing lamp setting (InfoUtilManager.setBlnControl).
 */
public class BreathingLampConfig implements Parcelable {

    public BreathingLampConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing. Any field added later must be written here and read back in CREATOR in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<BreathingLampConfig> CREATOR = new Creator<BreathingLampConfig>() {
        @Override
        public BreathingLampConfig createFromParcel(Parcel in) {
            return new BreathingLampConfig();
        }

        @Override
        public BreathingLampConfig[] newArray(int size) {
            return new BreathingLampConfig[size];
        }
    };
}
