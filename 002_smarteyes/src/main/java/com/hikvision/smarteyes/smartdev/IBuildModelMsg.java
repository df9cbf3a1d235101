package com.hikvision.smarteyes.smartdev;

/**
 * Callback taking a success flag and an ID.
 */
public interface IBuildModelMsg {


    /***
    *  初始化
    * @param isSucceed  true=成功,false=失败
    * @param id 信号量 Message ID 或者 执行ID
    */
    public void onBuildModelMsg(boolean isSucceed,int id);
}
