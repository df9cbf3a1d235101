/*
 * Carries one face comparison outcome: picture and face ids, processing and extended status codes,
 * a similarity score, a data length and the captured picture bytes, with a getter and setter for
 * each field. As a field of FaceCertCompareResult it is filled by Gson from the JSON, and picData
 * is then set from the capture bytes read after it.
 */
package com.hikvision.smarteyes.smartdev.smartboard.data;

public class FaceCertInfo {
    /* 比对图片ID*/
    private int picId;
    /* 比对人脸ID*/
    private int faceId;
    /* 0)"比对中" 1)"比对完成" 2)"比对异常"*/
    private int procStatus;

    /*
     * 0)"正常"
     * 1)"卡抠图超时"
     * 2）"卡图片解码失败"
     * 3）"卡右眼靠近中线"
     * 4）"卡右眼角度过大"
     * 5）"卡左眼靠近中线"
     * 6）"卡左眼角度过大"
     * 7）"卡抠图失败"
     * 8）"卡无人脸或检测失败"
     * 256）"卡质量检测不通过"
     * 257）"卡特征提取失败"
     * 258）"卡特征提取不足"
     * 5）"视频抠图超时"
     * 6）"视频图片解码失败"
     * 7）"视频右眼靠近中线"
     * 8）"视频右眼角度过大"
     * 9）"视频左眼靠近中线"
     * 10）"视频左眼角度过大"
     * 11）"视频抠图失败"
     * 12）"视频无人脸或检测失败"
     * 13）"视频特征提取失败"
     * 14）"视频特征提取不足"
     * 9）"比对超时"
     * 10)  "结果失败重试错误"
     */
    private int extStatus;
    private float sim;
    /**
     * dataLen is a separate field that setPicData does not touch, so it need not match the length
     * of picData.
     */
    private int dataLen;
    /**
     * Null until set. FaceCertCompareResult stores the capture picture bytes here only when
     * capPicLen is positive.
     */
    private byte[] picData;

    @Override
    public String toString() {
        // picData is printed as an array reference, not its contents, because string concatenation
        // on a byte[] uses Object.toString.
        return "FaceCertInfo{" +
                "picId=" + picId +
                ", faceId=" + faceId +
                ", procStatus=" + procStatus +
                ", extStatus=" + extStatus +
                ", sim=" + sim +
                ", dataLen=" + dataLen +
                ", picData=" + picData +
                '}';
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public int getProcStatus() {
        return procStatus;
    }

    public void setProcStatus(int procStatus) {
        this.procStatus = procStatus;
    }

    public int getExtStatus() {
        return extStatus;
    }

    public void setExtStatus(int extStatus) {
        this.extStatus = extStatus;
    }

    public float getSim() {
        return sim;
    }

    public void setSim(float sim) {
        this.sim = sim;
    }

    public int getDataLen() {
        return dataLen;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public byte[] getPicData() {
        return picData;
    }

    public void setPicData(byte[] picData) {
        this.picData = picData;
    }
}
