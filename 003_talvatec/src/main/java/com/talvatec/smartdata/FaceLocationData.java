/*
 * Holds an array of FaceRectF face records as one value; the setter keeps the caller's array
 * itself, and toString prints "null" while it is unset.
 */
package com.talvatec.smartdata;

import java.util.Arrays;

/**
 * 人脸位置信息数据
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
