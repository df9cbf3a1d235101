/*
 * Holds the outcome of one certificate-to-face comparison: the Record compared, the captured
 * Bitmap, an error code and a similarity score, each with its own getter and setter. Nothing is
 * checked or derived, and every field stays null or 0 until it is set.
 */
package com.hikvision.smarteyes.smartdev.data;

import android.graphics.Bitmap;

import com.hikvision.smarteyes.certface.Record;

/**
 * 例程说明: 证件比对结果
 */
public class CertFaceResultData {

    private Record mRecord;
    private Bitmap capBitmap;
    private int errCode;
    private float sim;

    public float getSim() {
        return sim;
    }

    public void setSim(float sim) {
        this.sim = sim;
    }

    public Record getmRecord() {
        return mRecord;
    }

    public void setmRecord(Record mRecord) {
        this.mRecord = mRecord;
    }

    public Bitmap getCapBitmap() {
        return capBitmap;
    }

    public void setCapBitmap(Bitmap capBitmap) {
        this.capBitmap = capBitmap;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    @Override
    public String toString() {
        // The Bitmap is printed through its own toString, not as pixel data.
        return "CertFaceResultData{" +
                "mRecord=" + mRecord +
                ", errCode=" + errCode +
                ", sim=" + sim +
                ", capBitmap=" + capBitmap +
                '}';
    }
}
