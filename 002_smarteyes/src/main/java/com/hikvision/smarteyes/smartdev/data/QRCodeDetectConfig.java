package com.hikvision.smarteyes.smartdev.data;

/**
 * Description: 二维码识别配置
 * <p>
 * <ul>
 */
public class QRCodeDetectConfig {
    /**
     * This class has no fields, so instances carry no settings.
     */
    public QRCodeDetectConfig(){
    }
}
