/*
 * Decodes a stream element header from a received byte buffer. createFormBuf reads a magic value,
 * source type, channel, type, standard time, a DspDateTime and a data length, in that fixed order,
 * from consecutive positions. The setters let callers change fields after decoding, but there is
 * no writer back to bytes.
 */
package com.hikvision.smarteyes.smartdev.smartboard.data;

import com.hikvision.smarteyes.utils.BytesUtils;

public class StreamElement {
    /**
     * The decoder reads bytes 0 to 31 of the element: magic 0-3, source type 4, channel 5, type
     * 6-7, standard time 8-11, time 12-27, data length 28-31. It does not read the remaining four
     * bytes of the 36.
     */
    public static final int arraySize = 36;
    private int magic;
    private int sourceType;
    private int chan;
    private int type;
    private int standardTime;
    private DspDateTime absTime;
    private int dataLen;

    /**
     * The magic is stored without being compared, and buff must hold at least off+32 bytes.
     */
    public static StreamElement createFormBuf(byte[] buff, int off) {
        StreamElement result = new StreamElement();
        result.magic = BytesUtils.recvBufToInt(buff, off, 4);
        off += 4;
        // Source type and channel each take a single byte. They are widened to int through
        // oneByteToInt, so each occupies one position.
        result.sourceType = BytesUtils.oneByteToInt(buff[off]);
        off++;
        result.chan = BytesUtils.oneByteToInt(buff[off]);
        off++;
        result.type = BytesUtils.recvBufToShort(buff, off, 2);
        off += 2;
        result.standardTime = BytesUtils.recvBufToInt(buff, off, 4);
        off += 4;
        result.absTime = DspDateTime.createFormBuf(buff, off);
        // The fixed 16-byte step must match the width DspDateTime.createFormBuf consumes.
        // Otherwise dataLen is read from the wrong position.
        off += 16;
        result.dataLen = BytesUtils.recvBufToInt(buff, off, 4);
        return result;
    }

    public int getMagic() {
        return magic;
    }

    public void setMagic(int magic) {
        this.magic = magic;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getChan() {
        return chan;
    }

    public void setChan(int chan) {
        this.chan = chan;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStandardTime() {
        return standardTime;
    }

    public void setStandardTime(int standardTime) {
        this.standardTime = standardTime;
    }

    public DspDateTime getAbsTime() {
        return absTime;
    }

    public void setAbsTime(DspDateTime absTime) {
        this.absTime = absTime;
    }

    public int getDataLen() {
        return dataLen;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }
}
