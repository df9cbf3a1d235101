/*
 * Reports the face service's state: the status is fixed by the constructor and has no setter,
 * while progress starts at 0 and may be changed afterwards with setProgress.
 */
package com.hikvision.smarteyes.smartdev.data;

/**
 * 例程说明: 人脸服务状态事件
 */
public class DevStatusEvent {

    /**
     * 当前状态
     */
    private int devStatus;

    /**
     * 进度
     */
    private int progress;

    @Override
    public String toString() {
        return "DevStatusEvent{" +
                "devStatus=" + devStatus +
                ", progress=" + progress +
                '}';
    }

    public DevStatusEvent(int status) {
        devStatus = status;
    }

    public int getDevStatus() {
        return devStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
