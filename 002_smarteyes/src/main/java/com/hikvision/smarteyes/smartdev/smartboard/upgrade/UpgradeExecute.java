/*
 * Wraps one IUpgradeHelper run. The constructor initialises the helper; start checks the package
 * and either begins the upgrade or reports the failed check through the progress callback; stop
 * delegates to the helper. Builder only collects the four constructor arguments.
 */
package com.hikvision.smarteyes.smartdev.smartboard.upgrade;

import android.support.annotation.NonNull;

/**
 * 简单升级封装
 */
public class UpgradeExecute {


    private String path;
    private int type;

    private IUpgradeHelper mUpgradeHelper;
    private IUpgradeProgress mUpgradeProgress;

    public UpgradeExecute(@NonNull String path, int type, @NonNull IUpgradeHelper upgradeHelper,
            IUpgradeProgress progress) {
        this.path = path;
        this.type = type;
        mUpgradeHelper = upgradeHelper;
        mUpgradeProgress = progress;
        // Initialisation happens at construction, before start is ever called.
        mUpgradeHelper.init();
    }

    public void start(){
        if (mUpgradeHelper.isPkgValid(path)) {
            mUpgradeHelper.startUpgrade(path, type, mUpgradeProgress);
        } else if (null != mUpgradeProgress){
            mUpgradeProgress.onResult(false, "package valid failed :" + mUpgradeHelper.errMsg());
        }
    }

    public void stop(){
        mUpgradeHelper.stopUpgrade();
    }

    public static class Builder{

        private String path;
        private int type;

        private IUpgradeHelper helper;
        private IUpgradeProgress progress;

        public Builder setPath(String path){
            this.path = path;
            return this;
        }

        public Builder setType(int type){
            this.type = type;
            return this;
        }

        public Builder setUpgradeImpl(IUpgradeHelper helper){
            this.helper = helper;
            return this;
        }

        public Builder setOnProgres(IUpgradeProgress progres){
            progress = progres;
            return this;
        }

        /**
         * Unset fields pass through as null or 0, and a null helper fails at the constructor's
         * init call.
         */
        public UpgradeExecute build(){
            UpgradeExecute execute = new UpgradeExecute(path, type, helper, progress);
            return execute;
        }
    }
}
