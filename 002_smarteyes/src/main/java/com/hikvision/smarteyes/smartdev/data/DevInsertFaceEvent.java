/*
 * Carries the result of adding a face to the face library: a sequence number, an error code with
 * its text, and the FaceInfoBase involved, all filled in through setters after the no-argument
 * constructor.
 */
package com.hikvision.smarteyes.smartdev.data;

import com.hikvision.smarteyes.facelib.FaceInfoBase;

/**
 * 例程说明: 人脸入库事件
 */
public class DevInsertFaceEvent {

    /**
     * seq
     */
    private int seq;

    /**
     * 错误码
     */
    private int errCode;

    /**
     * 错误描述
     */
    private String errDesc;

    /**
     * Stays null unless setFaceInfoBase is called.
     */
    private FaceInfoBase faceInfoBase;
    public DevInsertFaceEvent() {
    }

    @Override
    public String toString() {
        // faceInfoBase is left out of this text, so logs show only seq, errCode and errDesc.
        return "DevInsertFaceEvent{" +
                "seq=" + seq +
                ", errCode=" + errCode +
                ", errDesc='" + errDesc + '\'' +
                '}';
    }

    public int getSeq() {
        return seq;
    }

    /**
     * The value is stored unchanged.
     */
    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    public FaceInfoBase getFaceInfoBase() {
        return faceInfoBase;
    }

    public void setFaceInfoBase(FaceInfoBase faceInfoBase) {
        this.faceInfoBase = faceInfoBase;
    }
}
