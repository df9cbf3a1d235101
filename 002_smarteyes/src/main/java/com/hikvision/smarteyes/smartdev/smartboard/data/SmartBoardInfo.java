/*
 * Reads the board's version strings from a fixed-layout reply buffer. createFromBuf walks one
 * offset through four 64-byte text fields and skips the reserved blocks between them. The camera
 * version is read only when the buffer extends past the third block.
 */
package com.hikvision.smarteyes.smartdev.smartboard.data;

import com.hikvision.smarteyes.utils.BytesUtils;

public class SmartBoardInfo {

    private String appVersion;
    private String dspVersion;
    private String bspVersion;
    private String camVersion;

    /**
     * Relative to off, the app version sits at 0, the DSP version at 320, the BSP version at 688
     * and the camera version at 1008. These come from the 64-byte text widths plus the skipped
     * 256-, 48- and 256-byte gaps.
     */
    public static SmartBoardInfo createFromBuf(byte[] resultBuff, int off) {
        SmartBoardInfo result = new SmartBoardInfo();
        result.appVersion = BytesUtils.recvBufToString(resultBuff, off, 64);
        off += 64;
        off += 256;

        result.dspVersion = BytesUtils.recvBufToString(resultBuff, off, 64);
        off += 64;
        off += 48;
        off += 256;

        result.bspVersion = BytesUtils.recvBufToString(resultBuff, off, 64);
        off += 64;
        off += 256;

        // the camera version is only present in longer buffers
        if (resultBuff.length > off) {
            result.camVersion = BytesUtils.recvBufToString(resultBuff, off, 64);
        }

        return result;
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

    public String getBspVersion() {
        return bspVersion;
    }

    public void setBspVersion(String bspVersion) {
        this.bspVersion = bspVersion;
    }

    public String getCamVersion() {
        return camVersion;
    }

    public void setCamVersion(String camVersion) {
        this.camVersion = camVersion;
    }

    @Override
    public String toString() {
        return "SmartBoardInfo[" +
                "appVersion = " + appVersion +
                ",dspVersion = " + dspVersion +
                ",bspVersion = " + bspVersion +
                ",camVersion = " + camVersion +
                ",]";
    }
}
