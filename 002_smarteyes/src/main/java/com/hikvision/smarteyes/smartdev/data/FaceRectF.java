/*
 * Holds one detected face for drawing: the bounding box, five landmark points, an optional
 * temperature measurement point, and results such as temperature, distance, liveness, a QR scan
 * result, a person name and attribute data. Points are set either from ten raw coordinates or as
 * PointF objects, and keyDspCov then shifts the five landmarks by the box origin. Temperature,
 * distance and liveness start at -1, which FaceRectView treats as not measured. Equality and
 * hashing cover only the sequence number, the box and the five landmarks.
 */
package com.hikvision.smarteyes.smartdev.data;

import android.graphics.PointF;

import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FaceAttributes;

import java.util.Objects;

/**
 * 作用：人脸检测到之后，用来在屏幕上画人脸的矩形和关键点
 */
public class FaceRectF implements Cloneable {
    /**
     * x：人脸矩形左上角x坐标
     * y：人脸矩形左上角y坐标
     * width:人脸矩形宽度
     * height:人脸矩形高度
     * faceAttributes:属性，包括年龄，性别等
     * faceTemperature:人脸温度,-1表示未检测人脸温度，更改为>0则表示人脸温度值
     * faceDistace：人脸距离，-1表示未检测人脸距离,更改为>0则表示人脸距离值
     * scanResult:二维码检测结果
     * fakeStatus:活体结果,0：非活体，1：活体，-1：未检测活体
     * leftEye:     左眼中心点
     * rightEye:    右眼中心点
     * nose：	        鼻梁中心点
     * leftMouse:	左嘴角点
     * rightMouse:	右嘴角点
     * faceTempTip:人脸温度测量点
     * personName：人员名称，一般在1：N情况下存在
     *
     *
     */

    private int faceSeq;
    /**
     * Box origin and size; FaceRectView multiplies them by the view size, so there they are
     * fractions of the frame, e.g. x 0.25 in a 1280-wide view lands at 320.
     */
    private float x;
    private float y;
    private float width;
    private float height;
    /**
     * -1 means not measured; FaceRectView draws temperature only above 0 and distance only above
     * 0.001, so these defaults are never shown.
     */
    private float faceTemperature=-1;
    private float faceDistance =-1;
    private String scanResult;
    private PointF leftEye;
    private PointF rightEye;
    private PointF nose;
    private PointF leftMouse;
    private PointF rightMouse;
    private PointF faceTempTip;
    /**
     * 0 non-live, 1 live, -1 not checked; FaceRectView outlines 0 in red, -1 in yellow and any
     * other value in the configured colour.
     */
    private int fakeStatus=-1;
    private String personName;
    private FaceAttributes faceAttributes;

    public FaceRectF(int faceSeq) {
        this.faceSeq = faceSeq;
    }

    public FaceRectF(int faceSeq,float x, float y, float width, float height) {
        this.faceSeq = faceSeq;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Creates new PointF objects for the five landmarks; faceTempTip is left unchanged.
     */
    public void setFeaturePoint(float leX, float leY, float reX, float reY, float nX, float nY, float lmX, float lmY, float rmX, float rmY) {
        leftEye = new PointF(leX,leY);
        rightEye = new PointF(reX,reY);
        nose = new PointF(nX,nY);
        leftMouse = new PointF(lmX,lmY);
        rightMouse = new PointF(rmX,rmY);
    }

    /**
     * Stores the given PointF references as they are, so a later keyDspCov also moves the caller's
     * objects.
     */
    public void setFeaturePoint(PointF leftEye, PointF rightEye, PointF nose, PointF leftMouse, PointF rightMouse,PointF faceTempTip) {
        this.leftEye = leftEye;
        this.rightEye = rightEye;
        this.nose = nose;
        this.leftMouse = leftMouse;
        this.rightMouse = rightMouse;
        this.faceTempTip = faceTempTip;
    }

    /**
     * 坐标转换
     */
    public void keyDspCov() {
        // If any of the five landmarks is null nothing is shifted, so the points never end up half
        // converted.
        if (leftEye==null||rightEye==null||nose==null|leftMouse==null||rightMouse==null) {
            return;
        }
        // Adds the box origin in place; with x 100 a left eye at x 20 becomes 120. A second call
        // adds the offset again, so call it once per face. faceTempTip is not shifted.
        leftEye.x = leftEye.x + this.x;
        rightEye.x = rightEye.x + this.x;
        nose.x = nose.x + this.x;
        leftMouse.x = leftMouse.x + this.x;
        rightMouse.x = rightMouse.x + this.x;

        leftEye.y = leftEye.y + this.y;
        rightEye.y = rightEye.y + this.y;
        nose.y = nose.y + this.y;
        leftMouse.y = leftMouse.y + this.y;
        rightMouse.y = rightMouse.y + this.y;
    }


    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public int getFaceSeq() {
        return faceSeq;
    }

    public void setFaceSeq(int faceSeq) {
        this.faceSeq = faceSeq;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public PointF getLeftEye() {
        return leftEye;
    }

    public void setLeftEye(PointF leftEye) {
        this.leftEye = leftEye;
    }

    public PointF getRightEye() {
        return rightEye;
    }

    public void setRightEye(PointF rightEye) {
        this.rightEye = rightEye;
    }

    public PointF getNose() {
        return nose;
    }

    public void setNose(PointF nose) {
        this.nose = nose;
    }

    public PointF getLeftMouse() {
        return leftMouse;
    }

    public void setLeftMouse(PointF leftMouse) {
        this.leftMouse = leftMouse;
    }

    public PointF getRightMouse() {
        return rightMouse;
    }

    public void setRightMouse(PointF rightMouse) {
        this.rightMouse = rightMouse;
    }

    public FaceAttributes getFaceAttributes() {
        return faceAttributes;
    }

    public void setFaceAttributes(FaceAttributes faceAttributes) {
        this.faceAttributes = faceAttributes;
    }

    public float getFaceTemperature() {
        return faceTemperature;
    }

    public void setFaceTemperature(float faceTemperature) {
        this.faceTemperature = faceTemperature;
    }

    public PointF getFaceTempTip() {
        return faceTempTip;
    }

    public void setFaceTempTip(PointF faceTempTip) {
        this.faceTempTip = faceTempTip;
    }

    public float getFaceDistance() {
        return faceDistance;
    }

    public void setFaceDistance(float faceDistance) {
        this.faceDistance = faceDistance;
    }

    public int getFakeStatus() {
        return fakeStatus;
    }

    public void setFakeStatus(int fakeStatus) {
        this.fakeStatus = fakeStatus;
    }

    public void setScanResult(String scanResult) {
        this.scanResult = scanResult;
    }

    public String getScanResult() {
        return scanResult;
    }

    @Override
    public String toString() {
        return "FaceRectF{" +
                "faceSeq=" + faceSeq +
                ", x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                ", faceTemperature=" + faceTemperature +
                ", faceDistance=" + faceDistance +
                ", scanResult='" + scanResult + '\'' +
                ", leftEye=" + leftEye +
                ", rightEye=" + rightEye +
                ", nose=" + nose +
                ", leftMouse=" + leftMouse +
                ", rightMouse=" + rightMouse +
                ", faceTempTip=" + faceTempTip +
                ", fakeStatus=" + fakeStatus +
                ", personName='" + personName + '\'' +
                ", faceAttributes=" + faceAttributes +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FaceRectF faceRectF = (FaceRectF) o;
        // Temperature, distance, liveness, scan result, name, attributes and faceTempTip are
        // ignored, so two faces that differ only in those compare equal; Float.compare treats NaN
        // as equal to itself and 0.0 and -0.0 as different.
        return faceSeq == faceRectF.faceSeq && Float.compare(faceRectF.x, x) == 0 && Float.compare(faceRectF.y, y) == 0 && Float.compare(faceRectF.width, width) == 0 && Float.compare(faceRectF.height, height) == 0 && Objects.equals(leftEye, faceRectF.leftEye) && Objects.equals(rightEye, faceRectF.rightEye) && Objects.equals(nose, faceRectF.nose) && Objects.equals(leftMouse, faceRectF.leftMouse) && Objects.equals(rightMouse, faceRectF.rightMouse);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(faceSeq, x, y, width, height, leftEye, rightEye, nose, leftMouse, rightMouse);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy: the PointF and FaceAttributes objects are shared with
        // the clone, so keyDspCov on one moves the other's points as well.
        return super.clone();
    }
}
