package com.hikvision.smarteyes.smartdev.smartboard.data;

/**
 * Description: 智能板上报的矩形，左上角 (x, y)，宽 w，高 h；JSON 中的键为 "Rect"
 */
public class HiRect {

    private float x;
    private float y;
    private float w;
    private float h;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getW() {
        return w;
    }

    public float getH() {
        return h;
    }
}
