package com.hikvision.smarteyes.utils;

import com.hikvision.smarteyes.smartdev.data.DevStatusEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备状态事件发送
 */
public class SdkEventUtil {

    /**
     * Posts a DevStatusEvent on the default EventBus, e.g. status 2 upgrade or 4 download with
     * its progress or result code.
     */
    public static void sendDevStatusEvent(int status, int progress) {
        DevStatusEvent event = new DevStatusEvent(status);
        event.setProgress(progress);
        EventBus.getDefault().post(event);
    }
}
