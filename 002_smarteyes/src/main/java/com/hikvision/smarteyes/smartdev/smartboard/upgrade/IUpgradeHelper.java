package com.hikvision.smarteyes.smartdev.smartboard.upgrade;

import android.support.annotation.NonNull;

/**
 * 升级接口类
 *
 * 提供升级能力接口
 */
public interface IUpgradeHelper {

    /**
     * 升级初始化方法，在执行后续操作之前要先执行该方法
     */
    void init();

    /**
     * 校验升级包是否有效
     * @param path 升级包路径
     * @return 升级包是否有效
     */
    boolean isPkgValid(@NonNull String path);

    /**
     * 开始升级
     * @param path 升级包路径
     * @param progress 升级进度回调
     */
    void startUpgrade(@NonNull String path,int type, IUpgradeProgress progress);

    /**
     * 结束升级，可用于升级失败情况下，或者用户选择取消升级时调用
     */
    boolean stopUpgrade();

    /**
     * 获取错误信息
     */
    String errMsg();

    /**
     * 获取升级类型
     */
    int getType();
}
