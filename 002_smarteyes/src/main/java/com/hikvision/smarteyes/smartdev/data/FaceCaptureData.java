/*
 * The mutable result of one face capture: a Bitmap plus a width and height set separately. Nothing
 * keeps the width and height in step with the bitmap's own size.
 */
package com.hikvision.smarteyes.smartdev.data;

import android.graphics.Bitmap;

/**
 * 例程说明: 人脸抓拍结果
 */
public class FaceCaptureData {

    private Bitmap bmpPic;

    private int width;

    private int height;

    @Override
    public String toString() {
        // Prints the Bitmap through its own toString, not its pixels.
        return "FaceCaptureData{" +
                "bmpPic=" + bmpPic +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    public Bitmap getBmpPic() {
        return bmpPic;
    }

    public void setBmpPic(Bitmap bmpPic) {
        this.bmpPic = bmpPic;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
