/*
 * Bundles several identifiers, a status, a similarity score and a list of rectangle data in one
 * mutable object. Each getter and setter pair reads or writes one field directly with no checks,
 * and unset fields stay at Java's 0 or null.
 */
package com.hikvision.smarteyes.smartdev.android;

import java.util.List;

public class SoloData {
    private int mode;
    private int rectId;
    private int status;
    private String faceId;
    private float sim;
    private String thirdUuid;
    private List<FACE_RECT_KEYLANDMARK_DATA.RectData> list;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getRectId() {
        return rectId;
    }

    public void setRectId(int rectId) {
        this.rectId = rectId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public float getSim() {
        return sim;
    }

    public void setSim(float sim) {
        this.sim = sim;
    }

    public String getThirdUuid() {
        return thirdUuid;
    }

    public void setThirdUuid(String thirdUuid) {
        this.thirdUuid = thirdUuid;
    }

    public List<FACE_RECT_KEYLANDMARK_DATA.RectData> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getList.
     */
    public void setList(List<FACE_RECT_KEYLANDMARK_DATA.RectData> list) {
        this.list = list;
    }
}
