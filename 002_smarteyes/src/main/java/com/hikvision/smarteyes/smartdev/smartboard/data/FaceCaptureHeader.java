/*
 * Parses the 16-byte header in front of a captured face picture: data length, data index, width
 * and height, each a 4-byte integer read in that order from a given offset.
 */
package com.hikvision.smarteyes.smartdev.smartboard.data;

import com.hikvision.smarteyes.utils.BytesUtils;

public class FaceCaptureHeader {
    private int dataLen;
    private int dataIdx;
    private int width;
    private int height;

    public static final int arraySize = 4 * 4;

    @Override
    public String toString() {
        return "FaceCaptureHeader[dataLen = " + dataLen + ",dataIdx = " + dataIdx +
            ",width = " + width + ",height = " + height + ",]";
    }

    /**
     * Reads at start, start + 4, start + 8 and start + 12, so buff must hold at least start + 16
     * bytes. For start = 0 the height comes from bytes 12 to 15. Advancing start changes only the
     * local copy, not the caller's offset.
     */
    public static FaceCaptureHeader createFormBuf(byte[] buff, int start) {
        FaceCaptureHeader result = new FaceCaptureHeader();
        result.dataLen = BytesUtils.recvBufToInt2(buff, start, 4);
        start += 4;
        result.dataIdx = BytesUtils.recvBufToInt2(buff, start, 4);
        start += 4;
        result.width = BytesUtils.recvBufToInt2(buff, start, 4);
        start += 4;
        result.height = BytesUtils.recvBufToInt2(buff, start, 4);

        return result;
    }

    public int getDataLen() {
        return dataLen;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public int getDataIdx() {
        return dataIdx;
    }

    public void setDataIdx(int dataIdx) {
        this.dataIdx = dataIdx;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }


}
