package com.hikvision.smarteyes.smartdev.smartboard.data;

import com.hikvision.smarteyes.utils.BytesUtils;

/**
 * A face box as fractions of the frame. In a buffer it takes 16 bytes: x, y, width, height, each a
 * 4-byte float.
 */
public class DspRectF {
    private float x;
    private float y;
    private float width;
    private float height;

    @Override
    public String toString() {
        return "DspRectF[x = " + x + ",y = " + y + ",width = " + width + ",height = " + height + "]";
    }

    public static DspRectF createFormBuf(byte[] buff, int start) {
        DspRectF result = new DspRectF();
        result.x = BytesUtils.recvBufToFloat(buff, start, 4);
        start += 4;
        result.y = BytesUtils.recvBufToFloat(buff, start, 4);
        start += 4;
        result.width = BytesUtils.recvBufToFloat(buff, start, 4);
        start += 4;
        result.height = BytesUtils.recvBufToFloat(buff, start, 4);
        return result;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
