/*
 * Mutable holder for the version strings of a device's parts (app, DSP, the three BSP pieces,
 * camera and SDK), plus a model string and an integer capability value. Every field has a plain
 * getter and setter with no checks. The one extra accessor, getBspVersion, returns the U-Boot
 * string. String fields stay null until set.
 */
package com.hikvision.smarteyes.smartdev.data;

public class SmartVersionInfo {


    private String appVersion;
    private String dspVersion;
    private String bspUboot;
    private String bspKernel;
    private String bspRootfs;
    private String camVersion;
    private String sdkVersion;
    private String sdkPw;//设备型号
    /**
     * Starts at 0 until setDevCapa is called, so a device whose capability was never reported
     * reads as 0.
     */
    private int devCapa = 0;//是否支持体温检测等



    public int getDevCapa() {
        return devCapa;
    }

    public void setDevCapa(int devCapa) {
        this.devCapa = devCapa;
    }

    public String getBspUboot() {
        return bspUboot;
    }

    public void setBspUboot(String bspUboot) {
        this.bspUboot = bspUboot;
    }

    public String getBspKernel() {
        return bspKernel;
    }

    public void setBspKernel(String bspKernel) {
        this.bspKernel = bspKernel;
    }

    public String getBspRootfs() {
        return bspRootfs;
    }

    public void setBspRootfs(String bspRootfs) {
        this.bspRootfs = bspRootfs;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDspVersion() {
        return dspVersion;
    }

    public void setDspVersion(String dspVersion) {
        this.dspVersion = dspVersion;
    }

    /**
     * Returns bspUboot, the same value as getBspUboot; there is no separate field behind this
     * name.
     */
    public String getBspVersion() {
        return bspUboot;
    }

    public String getCamVersion() {
        return camVersion;
    }

    public void setCamVersion(String camVersion) {
        this.camVersion = camVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkPw() {
        return sdkPw;
    }

    public void setSdkPw(String sdkPw) {
        this.sdkPw = sdkPw;
    }

    @Override
    public String
    toString() {
        // Renders seven string fields but leaves out sdkPw and devCapa, so neither shows in logs
        // built from this text.
        return "SmartVersionInfo{" +
                "appVersion='" + appVersion + '\'' +
                ", dspVersion='" + dspVersion + '\'' +
                ", bspUboot='" + bspUboot + '\'' +
                ", bspKernel='" + bspKernel + '\'' +
                ", bspRootfs='" + bspRootfs + '\'' +
                ", camVersion='" + camVersion + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                '}';
    }
}
