/*
 * Holds one face identification result. createFormBuf reads the data index, model index and
 * similarity from a 12-byte block, while the two UUID strings are set later through setters and
 * stay null until then.
 */
package com.hikvision.smarteyes.smartdev.smartboard.data;

import com.hikvision.smarteyes.utils.BytesUtils;

public class FaceIdentifyInfo {
    private int dataIdx;
    private int modelIdx;
    private float sim;
    private String faceUuid;
    private String thirdUuid;

    public static final int arraySize = 3 * 4;

    @Override
    public String toString() {
        // The two UUID strings are not part of this text.
        return "FaceIdentifyInfo[dataIdx = " + dataIdx + ",modelIdx = " + modelIdx
            + ",sim = " + sim + ",]";
    }

    /**
     * Reads two 4-byte ints at start and start + 4, then a 4-byte float at start + 8 through
     * recvBufToFloat, so buff needs at least start + 12 bytes.
     */
    public static FaceIdentifyInfo createFormBuf(byte[] buff, int start) {
        FaceIdentifyInfo result = new FaceIdentifyInfo();
        result.dataIdx = BytesUtils.recvBufToInt2(buff, start, 4);
        start += 4;
        result.modelIdx = BytesUtils.recvBufToInt2(buff, start, 4);
        start += 4;
        result.sim = BytesUtils.recvBufToFloat(buff, start, 4);

        return result;
    }

    public String getFaceUuid() {
        return faceUuid;
    }

    public void setFaceUuid(String faceUuid) {
        this.faceUuid = faceUuid;
    }

    public int getDataIdx() {
        return dataIdx;
    }

    public void setDataIdx(int dataIdx) {
        this.dataIdx = dataIdx;
    }

    public int getModelIdx() {
        return modelIdx;
    }

    public void setModelIdx(int modelIdx) {
        this.modelIdx = modelIdx;
    }

    public float getSim() {
        return sim;
    }

    public void setSim(float sim) {
        this.sim = sim;
    }

    public String getThirdUuid() {
        return thirdUuid;
    }

    public void setThirdUuid(String thirdUuid) {
        this.thirdUuid = thirdUuid;
    }
}
