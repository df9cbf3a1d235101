/*
 * The mutable result of one full-frame capture: a sequence number, JPEG bytes, frame size and an
 * error code, each set through its own setter.
 */
package com.hikvision.smarteyes.smartdev.data;

/**
 * 例程说明: 全图抓拍结果
 * errCode 1221 means JPEG encoding failed and 1222 that no bitmap was produced; jpgData is then
 * null.
 */
public class FullCaptureData {

    private int seq;

    private byte[] jpgData;

    private int dataWidth;

    /**
     * Spelled dataHight; the getter and setter use the same spelling.
     */
    private int dataHight;

    /**
     * Zero until setErrCode is called, as with every int field here.
     */
    private int errCode;

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public byte[] getJpgData() {
        return jpgData;
    }

    /**
     * Stores the caller's array reference, not a copy.
     */
    public void setJpgData(byte[] jpgData) {
        this.jpgData = jpgData;
    }

    public int getDataWidth() {
        return dataWidth;
    }

    public void setDataWidth(int dataWidth) {
        this.dataWidth = dataWidth;
    }

    public int getDataHight() {
        return dataHight;
    }

    public void setDataHight(int dataHight) {
        this.dataHight = dataHight;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
