/*
 * Immutable description of one app entry passed to and from the service: package, process, an app
 * flag, class and action names. writeToParcel and CREATOR keep this same field order: package,
 * process, flag, class, action.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An application the device service keeps alive (InfoUtilManager.addProtection).
 */
public class PackageInfo implements Parcelable {
    private final String packageName;
    private final String processName;
    /**
     * Stored as a boolean, but written to the parcel as an int.
     */
    private final boolean isApp;
    private final String className;
    private final String actionName;

    public PackageInfo(String packageName, String processName, boolean isApp, String className, String actionName) {
        this.packageName = packageName;
        this.processName = processName;
        this.isApp = isApp;
        this.className = className;
        this.actionName = actionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isApp() {
        return isApp;
    }

    public String getClassName() {
        return className;
    }

    public String getActionName() {
        return actionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(processName);
        // true is written as 1 and false as 0; when reading, any nonzero int counts as true.
        dest.writeInt(isApp ? 1 : 0);
        dest.writeString(className);
        dest.writeString(actionName);
    }

    public static final Creator<PackageInfo> CREATOR = new Creator<PackageInfo>() {
        @Override
        public PackageInfo createFromParcel(Parcel in) {
            // Java evaluates these reads left to right, so they line up with the five writes
            // above; swapping two writes would silently swap the fields.
            return new PackageInfo(in.readString(), in.readString(), in.readInt() != 0, in.readString(), in.readString());
        }

        @Override
        public PackageInfo[] newArray(int size) {
            return new PackageInfo[size];
        }
    };
}
