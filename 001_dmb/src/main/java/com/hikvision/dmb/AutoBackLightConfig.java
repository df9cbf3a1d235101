/*
 * Immutable on/off flag and level that cross Binder as a Parcelable: writeToParcel puts two ints,
 * and CREATOR reads them back in the same order.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Automatic backlight setting of the display service: whether it is on, and its level.
 */
public class AutoBackLightConfig implements Parcelable {
    private final boolean enable;
    private final int level;

    public AutoBackLightConfig(boolean enable, int level) {
        this.enable = enable;
        this.level = level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as an int, 1 for true and 0 for false. createFromParcel reads any
        // nonzero value as true.
        dest.writeInt(enable ? 1 : 0);
        dest.writeInt(level);
    }

    public static final Creator<AutoBackLightConfig> CREATOR = new Creator<AutoBackLightConfig>() {
        @Override
        public AutoBackLightConfig createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the first readInt becomes enable and the
            // second becomes level. Keep this matched to writeToParcel.
            return new AutoBackLightConfig(in.readInt() != 0, in.readInt());
        }

        @Override
        public AutoBackLightConfig[] newArray(int size) {
            return new AutoBackLightConfig[size];
        }
    };
}
