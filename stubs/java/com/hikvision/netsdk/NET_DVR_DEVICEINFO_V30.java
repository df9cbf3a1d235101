/*
 * Stand-in for the network SDK's device info filled by NET_DVR_Login_V30
 * (com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30), with the channel fields the project reads.
 */
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
    public int byChanNum;
    public int byStartChan;
    public int byIPChanNum;
    public int byHighDChanNum;
    public int byStartDChan;
}
