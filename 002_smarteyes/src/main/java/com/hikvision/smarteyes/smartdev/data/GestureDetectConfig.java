package com.hikvision.smarteyes.smartdev.data;

/**
 * Description: 手势检测配置
 * <p>
 * <ul>
 */
public class GestureDetectConfig {

    /**
     * This class has no fields, so instances carry no settings.
     */
    public GestureDetectConfig() {
    }
}
