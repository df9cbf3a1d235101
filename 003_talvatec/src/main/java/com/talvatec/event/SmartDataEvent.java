package com.talvatec.event;

/**
 * 智能数据事件，由 FaceUtils 按字段名从 SDK 的同名事件复制后发布
 * smartType: 0 identify, 1 face location, 2 face capture, 3 cert compare, 4 ID card, 5 full
 * capture, 6 motion, 7 gesture, 8 QR code.
 */
public class SmartDataEvent {
    private int smartType;

    public int getSmartType() {
        return smartType;
    }
}
