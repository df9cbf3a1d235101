/*
 * Settings holder with defaults: a face library capacity of 50000, and two switches, smart light
 * and saving face pictures, that are both off until set.
 */
package com.hikvision.smarteyes.smartdev.data;

public class SdkConfig {
    private int maxFaceLibLimit = 50000;//库容
    private boolean isSmartLight = false;
    private boolean isSaveFacePic = false;

    public boolean isSmartLight() {
        return isSmartLight;
    }

    public void setSmartLight(boolean smartLight) {
        isSmartLight = smartLight;
    }

    public int getMaxFaceLibLimit() {
        return maxFaceLibLimit;
    }

    public void setMaxFaceLibLimit(int maxFaceLibLimit) {
        this.maxFaceLibLimit = maxFaceLibLimit;
    }

    public boolean isSaveFacePic() {
        return isSaveFacePic;
    }

    public void setSaveFacePic(boolean saveFacePic) {
        isSaveFacePic = saveFacePic;
    }

    @Override
    public String toString() {
        // Prints only the capacity and the smart-light flag, so the isSaveFacePic value never
        // appears in this text.
        return "SdkConfig{" +
                "maxFaceLibLimit=" + maxFaceLibLimit +
                ", isSmartLight=" + isSmartLight +
                '}';
    }
}
