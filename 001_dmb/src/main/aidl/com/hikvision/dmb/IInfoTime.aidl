package com.hikvision.dmb;

import com.hikvision.dmb.TimeSwitchConfig;

interface IInfoTime {
    int setTime(long time);
    int setTimeSwitch(long offTime, long onTime);
    boolean clearPlan();
    long getRtcTime();
    TimeSwitchConfig getTimeSwitch();
}
