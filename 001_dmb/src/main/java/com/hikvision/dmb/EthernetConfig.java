/*
 * A Parcelable without fields, used in the network manager's calls. Its parcel form is empty, and
 * CREATOR just builds a new instance.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Ethernet setting (InfoNetworkManager).
 */
public class EthernetConfig implements Parcelable {

    public EthernetConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing goes into the parcel, which is why createFromParcel reads nothing back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<EthernetConfig> CREATOR = new Creator<EthernetConfig>() {
        @Override
        public EthernetConfig createFromParcel(Parcel in) {
            return new EthernetConfig();
        }

        @Override
        public EthernetConfig[] newArray(int size) {
            return new EthernetConfig[size];
        }
    };
}
