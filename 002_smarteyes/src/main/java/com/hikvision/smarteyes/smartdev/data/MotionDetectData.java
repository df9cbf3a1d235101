/*
 * Carries the motion regions that MotionRectView draws; each RectF holds edges as fractions of the
 * view size.
 */
package com.hikvision.smarteyes.smartdev.data;

import android.graphics.RectF;

import java.util.List;

/**
 * Description: MotionDetectData
 * <p>
 * <ul>
 */
public class MotionDetectData {

    private List<RectF> motionRectFS;


    public List<RectF> getMotionRectFS() {
        return motionRectFS;
    }

    public void setMotionRectFS(List<RectF> motionRectFS) {
        this.motionRectFS = motionRectFS;
    }
}
