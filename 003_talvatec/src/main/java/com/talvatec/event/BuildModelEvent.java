package com.talvatec.event;

/**
 * 人脸建模进度事件，由 FaceUtils 按字段名从 SDK 的同名事件复制后发布
 * isFinish is false while building; the end comes as true with progress 100.
 */
public class BuildModelEvent {
    private boolean isFinish;
    private int progress;

    public boolean isFinish() {
        return isFinish;
    }

    public int getProgress() {
        return progress;
    }
}
