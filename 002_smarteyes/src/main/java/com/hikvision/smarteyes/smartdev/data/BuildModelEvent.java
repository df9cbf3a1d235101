package com.hikvision.smarteyes.smartdev.data;

/**
 * 例程说明: 人脸建模进度事件
 * isFinish is false while building, with progress taken from the service; the end comes as true
 * with progress 100.
 */
public class BuildModelEvent {

    private boolean isFinish;

    private int progress;

    public BuildModelEvent(boolean isFinish, int progress) {
        this.isFinish = isFinish;
        this.progress = progress;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public int getProgress() {
        return progress;
    }
}
