/*
 * Builds the 44-byte configuration header for one face model sent to the board: data index, model
 * data length, up to 8 name characters in 4-byte slots, and a status. setNameCode encodes the name
 * ahead of time, and createCfgBuff lays all the fields out at fixed offsets.
 */
package com.hikvision.smarteyes.smartdev.smartboard.data;

import com.hikvision.smarteyes.utils.BytesUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class FaceDataHeader {
    private int dataIdx;
    private int modelDataLen;
    private byte[] nameArray = new byte[0];
    private int status;

    private static final int MAX_NAME_LEN = 8;

    /**
     * (2 + 8 + 1) × 4 = 44 bytes: two ints, eight name slots and the status.
     */
    public static final int arraySize = (2 + MAX_NAME_LEN + 1) * 4;

    /**
     * Layout: dataIdx at 0, modelDataLen at 4, name slots from 8 to 39, status at 40. nameArray
     * holds at most 32 bytes, so it never reaches the status, and unused name bytes stay zero.
     */
    public byte[] createCfgBuff() {
        byte[] result = new byte[arraySize];
        BytesUtils.intToSendBuffer(result, dataIdx, 0, 4);
        BytesUtils.intToSendBuffer(result, modelDataLen, 4, 4);
        System.arraycopy(nameArray, 0, result, 2 * 4, nameArray.length);

        BytesUtils.intToSendBuffer(result, status, 10 * 4, 4);
        return result;
    }

    public int getDataIdx() {
        return dataIdx;
    }

    public void setDataIdx(int dataIdx) {
        this.dataIdx = dataIdx;
    }

    public int getModelDataLen() {
        return modelDataLen;
    }

    public void setModelDataLen(int modelDataLen) {
        this.modelDataLen = modelDataLen;
    }

    /**
     * A null or empty name leaves the earlier name in place. At first that is an empty array,
     * which gives all-zero name slots.
     */
    public void setNameCode(String nameCode) {
        if (nameCode == null || nameCode.isEmpty()) {
            return;
        }
        // Characters past the eighth are dropped. For example, a 10-character name keeps its first
        // 8 and yields a 32-byte array.
        int len = nameCode.length() > MAX_NAME_LEN ? MAX_NAME_LEN : nameCode.length();
        nameArray = new byte[4 * len];
        for(int i = 0; i < len; i++) {
            String s = nameCode.substring(i, i+1);
            try {
                // Each character is GB2312-encoded on its own and passed through htonlBytes. The
                // first b.length bytes of that result land at the start of slot i, and the slot's
                // other bytes stay zero.
                byte[] b = s.getBytes("GB2312");
                byte[] bb = BytesUtils.htonlBytes(b);
                System.arraycopy(bb, 0, nameArray, i * 4, b.length);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "FaceDataHeader{" +
                "dataIdx=" + dataIdx +
                ", modelDataLen=" + modelDataLen +
                ", status=" + status +
                ", nameArray=" + Arrays.toString(nameArray) +
                '}';
    }
}
