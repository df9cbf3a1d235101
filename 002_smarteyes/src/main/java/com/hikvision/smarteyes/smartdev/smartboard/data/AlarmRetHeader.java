/*
 * Builds the 16-byte reply header sent back to the board, holding a fixed length of 16, a checksum
 * of 0 and the return value the caller sets.
 */
package com.hikvision.smarteyes.smartdev.smartboard.data;

import com.hikvision.smarteyes.utils.BytesUtils;

public class AlarmRetHeader {
    private int length = 16;
    private int checkSum = 0;
    private int retVal;


    public static final int arraySize = 16;

    public void setRetVal(int retVal) {
        this.retVal = retVal;
    }

    /**
     * Writes length, checksum and retVal at offsets 0, 4 and 8. Bytes 12 to 15 stay zero, and
     * retVal is 0 unless setRetVal ran first.
     */
    public byte[] createSendBuf() {
        byte[] result = new byte[arraySize];
        BytesUtils.htonlIntToSendBuffer(result, length, 0, 4);
        BytesUtils.htonlIntToSendBuffer(result, checkSum, 4, 4);
        BytesUtils.htonlIntToSendBuffer(result, retVal, 8, 4);
        return result;
    }

}
