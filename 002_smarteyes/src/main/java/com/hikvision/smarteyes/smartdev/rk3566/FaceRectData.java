/*
 * Mutable record for one detected face box: left, top, width and height as floats, a live label
 * and a face sequence number, all fixed by the constructor. Temperature, distance and attributes
 * are filled in later through setters. The box is stored as origin plus size, not as two corners,
 * so anyone drawing it must add width and height to get the far edges.
 */
package com.hikvision.smarteyes.smartdev.rk3566;

import android.graphics.PointF;

import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FaceAttributes;

public class FaceRectData {

    private float fXLeftFR;
    private float fYTopFR;
    private float fWidthFR;
    private float fHeightFR;
    private int nLiveLable;
    private int nFaceSeq;
    /**
     * Null until setFaceAttributes is called, because the constructor does not take it.
     */
    private FaceAttributes faceAttributes;

    /**
     * Arguments go in order left, top, width, height, live label, face sequence. For left 100 and
     * width 50, the right edge a drawer computes is 150.
     */
    public FaceRectData(float fXLeftFR, float fYTopFR, float fWidthFR,float fHeightFR,int nLiveLable, int nFaceSeq) {
        this.fXLeftFR = fXLeftFR;
        this.fYTopFR = fYTopFR;
        this.fWidthFR = fWidthFR;
        this.fHeightFR = fHeightFR;
        this.nLiveLable = nLiveLable;
        this.nFaceSeq = nFaceSeq;
    }

    /**
     * Starts at -1 rather than 0, so a face with no temperature set reads as -1 through
     * getFaceTemperature.
     */
    private float faceTemperature = -1;//人脸体温
    /**
     * Has no getter or setter, so it stays null.
     */
    private PointF faceTemperaturePointF = null;//人脸体温点
    /**
     * Also starts at -1 until setFaceDistance is called.
     */
    private float faceDistance = -1;//人脸距离

    public float getFaceTemperature() {
        return faceTemperature;
    }

    public void setFaceTemperature(float faceTemperature) {
        this.faceTemperature = faceTemperature;
    }

    public float getFaceDistance() {
        return faceDistance;
    }

    public void setFaceDistance(float faceDistance) {
        this.faceDistance = faceDistance;
    }

    public void setFaceAttributes(FaceAttributes faceAttributes) {
        this.faceAttributes = faceAttributes;
    }

    public float getfXLeftFR() {
        return fXLeftFR;
    }

    public void setfXLeftFR(float fXLeftFR) {
        this.fXLeftFR = fXLeftFR;
    }

    public float getfYTopFR() {
        return fYTopFR;
    }

    public void setfYTopFR(float fYTopFR) {
        this.fYTopFR = fYTopFR;
    }

    public float getfWidthFR() {
        return fWidthFR;
    }

    public void setfWidthFR(float fWidthFR) {
        this.fWidthFR = fWidthFR;
    }

    public float getfHeightFR() {
        return fHeightFR;
    }

    public void setfHeightFR(float fHeightFR) {
        this.fHeightFR = fHeightFR;
    }

    public int getnLiveLable() {
        return nLiveLable;
    }

    public void setnLiveLable(int nLiveLable) {
        this.nLiveLable = nLiveLable;
    }

    public int getnFaceSeq() {
        return nFaceSeq;
    }

    public void setnFaceSeq(int nFaceSeq) {
        this.nFaceSeq = nFaceSeq;
    }

    public FaceAttributes getFaceAttributes() {
        return faceAttributes;
    }
}
