/*
 * Holds the metadata for one face picture and converts it to and from a fixed 80-byte block.
 * createCfgBuff writes a magic value, seven int fields in 4-byte slots and the name from offset
 * 32. createFormBuf reads the same layout from any offset in a larger buffer and skips the magic
 * slot. FacePicBean builds one of these and embeds its block after its own 16-byte prefix. faceId,
 * dataLen, padLen, picWidth and picHeight read -1 until set, while picFormat and faceStatus start
 * with their own defaults.
 */
package com.hikvision.smarteyes.smartdev.smartboard.data;

import com.hikvision.smarteyes.utils.BytesUtils;

public class FacePicHeader {
    /**
     * The block is 80 bytes: 32 bytes of int slots plus the name area. createFormBuf reads only 32
     * name bytes, so the last 16 bytes are written as zero and never read.
     */
    public static final int arraySize = 80;

    private int faceId = -1;            /* 人脸训练后的Id */
    private int dataLen = -1;            /* 对齐前数据长度 */
    private int padLen = -1;            /* 实际上需要为它增加的对齐字节数 */
    private int picWidth = -1;            /* 图像宽度 */
    private int picHeight = -1;    /* 图像高度 */
    private int picFormat = 8;/* 图片数据格式，值为PIC_FORMAT 类型 */
    private int faceStatus = 1;        /* 状态，值为ONLINE_STATUS_LIST */
    private String faceName = null;        /* 人员名字 */

    public FacePicHeader(int faceId) {
        this.faceId = faceId;
    }

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public int getDataLen() {
        return dataLen;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public int getPadLen() {
        return padLen;
    }

    public void setPadLen(int padLen) {
        this.padLen = padLen;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public int getPicFormat() {
        return picFormat;
    }

    public void setPicFormat(int picFormat) {
        this.picFormat = picFormat;
    }

    public int getFaceStatus() {
        return faceStatus;
    }

    public void setFaceStatus(int faceStatus) {
        this.faceStatus = faceStatus;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        if (faceName == null) {
            return;
        }
        // A null name keeps the previous value. Longer names are cut to 32 characters to match the
        // 32-byte name width that createFormBuf reads.
        int len = faceName.length() > 32 ? 32 : faceName.length();
        this.faceName = faceName.substring(0, len);
    }

    /**
     * Each `off += 4` runs before its call, so the fields land at 4 (faceId), 8 (dataLen), 12
     * (padLen), 16, 20, 24, 28 and 32 (name). The magic takes offset 0.
     */
    public byte[] createCfgBuff() {
        byte[] result = new byte[arraySize];
        int off = 0;

        // <!-- 标记，填写FACE_PICTURE_MAGIC -->
        BytesUtils.intToSendBuffer(result, DevCons.FACE_PICTURE_MAGIC, 0, 4);
        BytesUtils.intToSendBuffer(result, faceId, off += 4, 4);/* 人脸训练后的Id */
        BytesUtils.intToSendBuffer(result, dataLen, off += 4, 4);/* 对齐前数据长度 */
        // Only one byte of the padLen slot is written, and bytes 13 to 15 stay zero. That is
        // enough because FacePicBean only produces values from 0 to 3.
        BytesUtils.intToSendBuffer(result, padLen, off += 4, 1);/* 实际上需要为它增加的对齐字节数 */
        BytesUtils.intToSendBuffer(result, picWidth, off += 4, 4);/* 图像宽度 */
        BytesUtils.intToSendBuffer(result, picHeight, off += 4, 4);/* 图像高度 */
        BytesUtils.intToSendBuffer(result, picFormat, off += 4, 4);/* 图片数据格式，值为PIC_FORMAT 类型 */
        BytesUtils.intToSendBuffer(result, faceStatus, off += 4, 4);/* 状态，值为ONLINE_STATUS_LIST */
        BytesUtils.stringToSendBuffer(result, faceName, off += 4);/* 人员名字  */

        return result;
    }

    @Override
    public String toString() {
        // The magic appears as literal text here and is not read from DevCons.FACE_PICTURE_MAGIC,
        // so a change to that constant does not show up in this output.
        return "FacePicHeader[" +
                "FACE_PICTURE_MAGIC = 305419896" +
                ",faceId = " + faceId +
                ",dataLen = " + dataLen +
                ",padLen = " + padLen +
                ",picWidth = " + picWidth +
                ",picHeight = " + picHeight +
                ",picFormat = " + picFormat +
                ",faceStatus = " + faceStatus +
                ",faceName = " + faceName +
                ",]";
    }

    /**
     * off must point at the start of the block, where the magic sits. The magic is skipped without
     * being compared, and buff must hold at least off+64 bytes. Every field read from the buffer
     * replaces the constructor's id and defaults.
     */
    public static FacePicHeader createFormBuf(byte[] buff, int off) {
        FacePicHeader result = new FacePicHeader(0);
        off = off + 4;
        result.faceId = BytesUtils.recvBufToInt2(buff, off, 4);
        off += 4;
        result.dataLen = BytesUtils.recvBufToInt2(buff, off, 4);/* 对齐前数据长度 */
        off += 4;
        result.padLen = BytesUtils.oneByteToInt(buff[off]);/* 实际上需要为它增加的对齐字节数 */
        // The offset moves a full 4 bytes after the one-byte padLen, which mirrors the 4-byte slot
        // createCfgBuff reserves for it.
        off += 4;
        result.picWidth = BytesUtils.recvBufToInt2(buff, off, 4);/* 图像宽度 */
        off += 4;
        result.picHeight = BytesUtils.recvBufToInt2(buff, off, 4);/* 图像高度 */
        off += 4;
        result.picFormat = BytesUtils.recvBufToInt2(buff, off, 4);/* 图片数据格式，值为PIC_FORMAT 类型 */
        off += 4;
        result.faceStatus = BytesUtils.recvBufToInt2(buff, off, 4);/* 状态，值为ONLINE_STATUS_LIST */
        off += 4;
        result.faceName = BytesUtils.recvBufToString(buff, off, 32);/* 人员名字  */
        return result;
    }
}
