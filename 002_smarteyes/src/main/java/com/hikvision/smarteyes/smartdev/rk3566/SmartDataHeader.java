/*
 * Immutable header holding only the protocol content length, which is set once by the constructor.
 */
package com.hikvision.smarteyes.smartdev.rk3566;

public class SmartDataHeader {

    /**
     * 协议内容长度
     */
    private int dataLen;

    public SmartDataHeader(int dataLen) {
        this.dataLen = dataLen;
    }

    public int getDataLen() {
        return dataLen;
    }
}
