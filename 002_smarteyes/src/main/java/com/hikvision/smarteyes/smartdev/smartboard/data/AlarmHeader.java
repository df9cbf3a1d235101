/*
 * Parses the fixed header of a message from the board. It reads three 4-byte integers (length,
 * checksum and data type) from the start of a byte array into an object that offers only getters,
 * so the values cannot change after creation.
 */
package com.hikvision.smarteyes.smartdev.smartboard.data;

import com.hikvision.smarteyes.utils.BytesUtils;

public class AlarmHeader {
    private int length;
    private int checkSum;
    private int dataType;

    /**
     * The header spans 16 bytes, but createFromBuf reads only bytes 0 to 11, so bytes 12 to 15 are
     * skipped.
     */
    public static final int arraySize = 16;

    public int getLength() {
        return length;
    }

    public int getCheckSum() {
        return checkSum;
    }

    public int getDataType() {
        return dataType;
    }

    public static AlarmHeader createFromBuf(byte[] data) {
        AlarmHeader result = new AlarmHeader();
        result.length = BytesUtils.recvBufToInt2(data, 0, 4);
        result.checkSum = BytesUtils.recvBufToInt2(data, 4, 4);
        result.dataType = BytesUtils.recvBufToInt2(data, 8, 4);
        return result;
    }

    @Override
    public String toString() {
        return "AlarmHeader[length = " + length + ",checkSum = " + checkSum + ",dataType = " + dataType + ",]";
    }
}
