/*
 * Callback that receives progress values and then a final result with a success flag and message.
 */
package com.hikvision.smarteyes.smartdev.smartboard.upgrade;

/**
 * 升级进度接口
 */
public interface IUpgradeProgress {

    void onProgress(int progress);

    void onResult(boolean success,String msg);
}
