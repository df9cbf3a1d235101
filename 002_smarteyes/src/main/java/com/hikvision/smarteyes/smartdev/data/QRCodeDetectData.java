/*
 * Mutable holder for one decoded QR code: a numeric id, the decoded text and its bounding
 * rectangle. Each field has a plain getter and setter with no checks, and stays 0 or null until it
 * is set.
 */
package com.hikvision.smarteyes.smartdev.data;

import android.graphics.RectF;

public class QRCodeDetectData {

    private int qrCodeId;
    private String qrInfo;
    private RectF qrRectF;

    public int getQrCodeId() {
        return qrCodeId;
    }

    public void setQrCodeId(int qrCodeId) {
        this.qrCodeId = qrCodeId;
    }

    public String getQrInfo() {
        return qrInfo;
    }

    public void setQrInfo(String qrInfo) {
        this.qrInfo = qrInfo;
    }

    public RectF getQrRectF() {
        return qrRectF;
    }

    public void setQrRectF(RectF qrRectF) {
        this.qrRectF = qrRectF;
    }
}
