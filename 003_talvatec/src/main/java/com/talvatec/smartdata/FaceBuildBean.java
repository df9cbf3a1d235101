/*
 * A local copy of one face-modelling entry: picture path, face uuid and error code.
 * FaceUtils.faceBuild sends these to the SDK by a Gson copy, and getFaceResult copies the SDK
 * results back. Values carry over only while these field names match the SDK bean.
 */
package com.talvatec.smartdata;

public class FaceBuildBean {
    private String picPath;

    private String faceUuid;

    private int errCode;

    @Override
    public String toString() {
        return "FaceBuildBean{" +
                "picPath='" + picPath + '\'' +
                ", faceUuid='" + faceUuid + '\'' +
                ", errCode=" + errCode +
                '}';
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getFaceUuid() {
        return faceUuid;
    }

    public void setFaceUuid(String faceUuid) {
        this.faceUuid = faceUuid;
    }
}
