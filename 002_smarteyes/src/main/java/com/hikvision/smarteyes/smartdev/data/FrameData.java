package com.hikvision.smarteyes.smartdev.data;

/**
 * 例程说明: 送给人脸服务的一帧数据
 * Gson sends it as JSON, so the field names are the wire keys. The pixels travel apart from the
 * JSON; ClientConnection clears yuvData before encoding.
 */
public class FrameData {

    private byte[] yuvData;

    private int faceSeq;

    private int dataWidth;

    private int dataHeight;

    private int dataType;

    private long timeStamp;

    public byte[] getYuvData() {
        return yuvData;
    }

    public void setYuvData(byte[] yuvData) {
        this.yuvData = yuvData;
    }

    public int getFaceSeq() {
        return faceSeq;
    }

    public void setFaceSeq(int faceSeq) {
        this.faceSeq = faceSeq;
    }

    public int getDataWidth() {
        return dataWidth;
    }

    public void setDataWidth(int dataWidth) {
        this.dataWidth = dataWidth;
    }

    public int getDataHeight() {
        return dataHeight;
    }

    public void setDataHeight(int dataHeight) {
        this.dataHeight = dataHeight;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
