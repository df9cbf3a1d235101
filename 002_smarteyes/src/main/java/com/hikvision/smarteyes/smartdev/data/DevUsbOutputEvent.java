package com.hikvision.smarteyes.smartdev.data;

/**
 * 例程说明: 人脸库导出事件
 * Either errCode is set and the export stopped, or process carries the progress up to 100.
 */
public class DevUsbOutputEvent {

    private int errCode;

    private int process;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }
}
