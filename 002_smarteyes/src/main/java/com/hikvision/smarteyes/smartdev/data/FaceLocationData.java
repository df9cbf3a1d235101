/*
 * Wraps the array of FaceRectF face boxes to be drawn; the array is stored and returned as the
 * same reference, without copying.
 */
package com.hikvision.smarteyes.smartdev.data;

import java.util.Arrays;

/**
 * @备注: 显示人脸框、显示名字
 */
public class FaceLocationData {
    private FaceRectF[] faceRectFS;

    public FaceRectF[] getFaceRectFS() {
        return faceRectFS;
    }

    public void setFaceRectFS(FaceRectF[] faceRectFS) {
        this.faceRectFS = faceRectFS;
    }

    @Override
    public String toString() {
        return "FaceLocationData{" +
                "faceRectFS=" + Arrays.toString(faceRectFS) +
                '}';
    }
}
