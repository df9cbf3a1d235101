/*
 * Stand-in for the network SDK's live-stream callback (com.hikvision.netsdk.RealPlayCallBack):
 * dataType NET_DVR_SYSHEAD marks the stream header, anything else stream data.
 */
package com.hikvision.netsdk;

public interface RealPlayCallBack {
    void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize);
}
