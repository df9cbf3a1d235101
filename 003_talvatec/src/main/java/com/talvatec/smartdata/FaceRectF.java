/*
 * Holds one detected face: a sequence number, a bounding box, five landmark points, a
 * temperature-tip point, and optional results such as temperature, distance, liveness status, scan
 * text, person name and attributes. Landmarks arrive either as ten raw floats, which become new
 * PointF objects, or as PointF references that the object keeps and shares with the caller.
 * keyDspCov then shifts the five landmarks in place by the box's x and y. It should therefore run
 * once, after both the box and the landmarks are set. Equality and hashing look only at the
 * sequence number, the box and the five landmarks.
 */
package com.talvatec.smartdata;

import android.graphics.PointF;

import java.util.Objects;

/**
 * 矩形人脸数据 相对于 人脸识别的原始摄像机尺寸
 * 例如 原始摄像机尺寸为720*1280 , 以此窗口获取到的人脸60,70,100,120
 */
public class FaceRectF implements Cloneable {
    /**
     * Part of equals and hashCode, so two faces with identical geometry but different faceSeq are
     * unequal.
     */
    private int faceSeq;
    /**
     * x and y are also the offset that keyDspCov adds to every landmark, so changing them after
     * that call does not move points already shifted.
     */
    private float x, y, width, height;
    /**
     * Both start at -1, which tells "never set" apart from any stored value only as long as
     * callers never store -1 themselves. Neither field takes part in equals.
     */
    private float faceTemperature = -1, faceDistance = -1;
    private String scanResult;

    /**
     * Landmark fields stay null until filled by a setFeaturePoint overload or a setter. Getters
     * return the stored objects, so editing a returned point edits this face.
     */
    private PointF leftEye, rightEye, nose, leftMouse, rightMouse, faceTempTip;
    /**
     * Starts at -1 like temperature and distance, and is ignored by equals and hashCode.
     */
    private int fakeStatus = -1;    // 活体状态
    private String personName;      // 识别后，这个名字保存认人的名字

    /**
     * Printed through its own toString but left out of equals and hashCode.
     */
    private FaceAttributes faceAttributes;  //人脸属性信息

    /**
     * Leaves the box at 0,0 with zero size and every landmark null, so keyDspCov does nothing
     * until all five landmarks are set.
     */
    public FaceRectF(int faceSeq) {
        this.faceSeq = faceSeq;
    }

    public FaceRectF(int faceSeq, float x, float y, float width, float height) {
        this.faceSeq = faceSeq;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    //设置关键点信息
    public void setFeaturePoint(float lex, float ley,                                   //左眼
            float rex, float rey,                                   //右眼
            float nx, float ny,                                     //鼻子
            float lmx, float lmy,                                   //左嘴角
            float rmx, float rmy) {                                 //右嘴角
        // Each call builds fresh PointF objects, so nothing is shared with the caller. faceTempTip
        // is left as it was.
        leftEye = new PointF(lex, ley);
        rightEye = new PointF(rex, rey);
        nose = new PointF(nx, ny);
        leftMouse = new PointF(lmx, lmy);
        rightMouse = new PointF(rmx, rmy);
    }

    /**
     * Keeps the caller's PointF objects rather than copying them, so a later keyDspCov also moves
     * the caller's points. It overwrites faceTempTip too, even when ftt is null.
     */
    public void setFeaturePoint(PointF le,
            PointF re,
            PointF n,
            PointF lm,
            PointF rm,
            PointF ftt) {
        leftEye = le;
        rightEye = re;
        nose = n;
        leftMouse = lm;
        rightMouse = rm;
        faceTempTip = ftt;
    }

    //关键点尺寸转换
    public void keyDspCov() {
        // All five landmarks must be non-null, otherwise nothing is shifted. faceTempTip is never
        // shifted.
        if ((leftEye != null) && (rightEye != null)
                && (nose != null) && (leftMouse != null)
                && (rightMouse != null)) {
            // Example: with x=60, y=70, a nose at (20,30) becomes (80,100). A second call would
            // move it to (140,170), because the shift is not remembered.
            leftEye.x += x;
            rightEye.x += x;
            nose.x += x;
            leftMouse.x += x;
            rightMouse.x += x;

            leftEye.y += y;
            rightEye.y += y;
            nose.y += y;
            leftMouse.y += y;
            rightMouse.y += y;
        }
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
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // FaceRectF.
        if (o == null || getClass() != o.getClass()) return false;
        FaceRectF faceRectF = (FaceRectF) o;
        // Float.compare counts NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return faceSeq == faceRectF.faceSeq &&
                Float.compare(faceRectF.x, x) == 0 &&
                Float.compare(faceRectF.y, y) == 0 &&
                Float.compare(faceRectF.width, width) == 0 &&
                Float.compare(faceRectF.height, height) == 0 &&
                Objects.equals(leftEye, faceRectF.leftEye) &&
                Objects.equals(rightEye, faceRectF.rightEye) &&
                Objects.equals(nose, faceRectF.nose) &&
                Objects.equals(leftMouse, faceRectF.leftMouse) &&
                Objects.equals(rightMouse, faceRectF.rightMouse);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals. Because setters and keyDspCov mutate these fields, a
        // face used as a hash key must not change while stored.
        return Objects.hash(faceSeq, x, y, width, height, leftEye, rightEye, nose, leftMouse, rightMouse);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone is shallow, so the copy shares its PointF and FaceAttributes objects with
        // the original, and keyDspCov on one shifts the other's points.
        return super.clone();
    }
}
