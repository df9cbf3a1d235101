/*
 * An immutable package-name and class-name pair sent over Binder; both strings are written and
 * read in the same order.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The launcher the system service reports (InfoSystemManager.getLauncherName).
 */
public class LauncherInfo implements Parcelable {
    private final String packageName;
    private final String className;

    public LauncherInfo(String packageName, String className) {
        this.packageName = packageName;
        this.className = className;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString then returns null, so either name may be null
        // on the receiving side.
        dest.writeString(packageName);
        dest.writeString(className);
    }

    public static final Creator<LauncherInfo> CREATOR = new Creator<LauncherInfo>() {
        @Override
        public LauncherInfo createFromParcel(Parcel in) {
            // Left-to-right evaluation makes the first readString packageName and the second
            // className.
            return new LauncherInfo(in.readString(), in.readString());
        }

        @Override
        public LauncherInfo[] newArray(int size) {
            return new LauncherInfo[size];
        }
    };
}
