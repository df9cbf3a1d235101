/*
 * Stand-in for the network SDK's live-view request (com.hikvision.netsdk.NET_DVR_PREVIEWINFO).
 */
package com.hikvision.netsdk;

public class NET_DVR_PREVIEWINFO {
    public int lChannel;
    public int dwStreamType;
    public int bBlocked;
}
