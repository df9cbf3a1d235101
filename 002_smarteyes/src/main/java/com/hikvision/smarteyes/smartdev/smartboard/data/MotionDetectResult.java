/*
 * Turns a foreground/background detection result from JSON into an object with Gson: a count and a
 * list of rectangular areas, each given by its top-left and bottom-right points.
 */
package com.hikvision.smarteyes.smartdev.smartboard.data;

import android.os.ParcelFileDescriptor;

import com.google.gson.Gson;

import java.util.List;

/**
 * Description: 前后景侦测结果
 */
public class MotionDetectResult {

    /**
     * number is the count of areas the reader takes from RectAreaArray.
     */
    private int number;
    /**
     * The capitalised names are the JSON keys Gson reads.
     */
    private List<RectAreaArray> RectAreaArray;

    /**
     * Gson fills the private fields by reflection, so a key missing from the JSON leaves number at
     * 0 and the list null; a null or empty string yields null.
     */
    public static MotionDetectResult createFromJsonStr(String json, ParcelFileDescriptor headfd) {
        MotionDetectResult detectResult;
        Gson gson = new Gson();
        detectResult = gson.fromJson(json, MotionDetectResult.class);
        return detectResult;
    }

    public int getNumber() {
        return number;
    }

    public List<RectAreaArray> getRectAreaArray() {
        return RectAreaArray;
    }

    public static class RectAreaArray {

        private Point LeftTop;
        private Point RightBottom;

        public Point getLeftTop() {
            return LeftTop;
        }

        public Point getRightBottom() {
            return RightBottom;
        }
    }

    /**
     * Coordinates are floats taken as they stand from the JSON keys x and y.
     */
    public static class Point {

        private float x;
        private float y;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }
}
