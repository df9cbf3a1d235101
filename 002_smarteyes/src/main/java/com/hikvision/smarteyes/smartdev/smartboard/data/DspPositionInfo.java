/*
 * Holds one face position reported by the board. createFormBuf reads a face id and a rectangle
 * from a byte buffer, while the fake status, temperature, distance and temperature label point are
 * filled in afterward through setters.
 */
package com.hikvision.smarteyes.smartdev.smartboard.data;

import android.graphics.PointF;

import com.hikvision.smarteyes.utils.BytesUtils;

public class DspPositionInfo {
    private int faceId;
    /**
     * Stays -1 until setFakeStatus is called, because createFormBuf never sets it.
     */
    private int fakeStatus = -1;      // 假人状态
    private DspRectF rectF;
    private float faceTemperature;   // 人体温度
    private float distance = 0.0f;
    private PointF faceTempTip; // 体温矩形框左下顶点的坐标值

    /**
     * Of the 20 bytes, the face id takes the first 4, and the remaining 16 begin at the offset
     * passed to DspRectF.createFormBuf.
     */
    public static final int arraySize = 20;

    @Override
    public String toString() {
        return "DspPositionInfo[faceId = " + faceId + ",rectF = " + rectF + ",faceTemperature = " + faceTemperature
                + ",distance = " + distance + ",faceTempTip = " + faceTempTip + ",]";
    }

    /**
     * Reads faceId as a 4-byte int at start, then hands start + 4 to DspRectF.createFormBuf. For
     * example, start = 40 reads the id from bytes 40 to 43 and the rectangle from 44.
     * faceTemperature stays 0, distance 0.0, faceTempTip null and fakeStatus -1.
     */
    public static DspPositionInfo createFormBuf(byte[] buff, int start) {
        DspPositionInfo result = new DspPositionInfo();
        result.faceId = BytesUtils.recvBufToInt2(buff, start, 4);
        start += 4;
        result.rectF = DspRectF.createFormBuf(buff, start);
        return result;
    }

    public PointF getFaceTempTip() {
        return faceTempTip;
    }

    public void setFaceTempTip(PointF faceTempTip) {
        this.faceTempTip = faceTempTip;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public DspRectF getRectF() {
        return rectF;
    }

    public void setRectF(DspRectF rectF) {
        this.rectF = rectF;
    }

    public float getFaceTemperature() {
        return faceTemperature;
    }

    public void setFaceTemperature(float faceTemperature) {
        this.faceTemperature = faceTemperature;
    }

    public int getFakeStatus() {
        return fakeStatus;
    }

    public void setFakeStatus(int fakeStatus) {
        this.fakeStatus = fakeStatus;
    }

}
