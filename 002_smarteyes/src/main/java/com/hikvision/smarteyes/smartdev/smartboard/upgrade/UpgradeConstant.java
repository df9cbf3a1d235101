package com.hikvision.smarteyes.smartdev.smartboard.upgrade;

/**
 * 升级类型定义
 */
public class UpgradeConstant {
    // 主介质升级
    public static final int TYPE_MAIN_APP = 1;
}
