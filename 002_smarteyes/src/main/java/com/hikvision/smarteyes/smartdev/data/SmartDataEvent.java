package com.hikvision.smarteyes.smartdev.data;

/**
 * 例程说明: 智能数据事件
 * smartType: 0 identify, 1 face location, 2 face capture, 3 cert compare, 4 ID card, 5 full
 * capture, 6 motion, 7 gesture, 8 QR code. The data itself is fetched with the matching getter.
 */
public class SmartDataEvent {

    private int smartType;

    public SmartDataEvent(int smartType) {
        this.smartType = smartType;
    }

    public int getSmartType() {
        return smartType;
    }
}
