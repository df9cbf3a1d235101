/*
 * Mutable result bundle for one message from the device. It can carry an error code, a face match
 * (id, third-party id, attributes, similarity, base64 picture, sequence number), ID card data,
 * lists of face boxes and pedestrian boxes, one QR code result, a gesture result and a
 * temperature. Each part is set and read through its own accessor, with no checks tying the fields
 * together, so readers must check which parts are null or zero for a given message.
 */
package com.hikvision.smarteyes.smartdev.rk3566;

import android.graphics.RectF;

import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FaceAttributes;

import java.util.List;

public class SmartData {

    /**
     * Defaults to 0 until setErrCode is called.
     */
    private int errCode;
    private int buildPro;
    private int faceSeq;
    private String faceId;
    private String thirdUuid;
    private FaceAttributes faceAttributes;
    /**
     * Float similarity score. It is 0 until setSim is called, so an unset match and a 0 score look
     * the same.
     */
    private float sim;
    private String facePic;//base64

    private IDCard idCard;//id info
    private List<FaceRectData> list;//face rect show

    /**
     * List of pedestrian boxes held as android RectF. Face boxes, by contrast, use FaceRectData
     * with origin plus size.
     */
    private List<RectF> motionRectFS;//pedestrian rect show

    /**
     * These three fields carry the same id, text and rectangle as QRCodeDetectData, but are kept
     * here directly instead of as an instance of that class.
     */
    private int qrCodeId;

    private String qrInfo;
    private RectF qrRectF;


    /**
     * The capitalised name means the setter assigns without this.; renaming the field would need
     * the setter changed too.
     */
    private int GestureResult;
    /**
     * Float default is 0 here, while FaceRectData starts its temperature at -1, so an unset value
     * reads differently in the two classes.
     */
    private float faceTemperature;



    @Override
    public String toString() {
        // Renders the face, ID card and face-box fields only; errCode, pedestrian boxes, the QR
        // fields, the gesture and the temperature are left out.
        return "SmartData{" +
                "buildPro=" + buildPro +
                ", faceSeq=" + faceSeq +
                ", faceId='" + faceId + '\'' +
                ", thirdUuid='" + thirdUuid + '\'' +
                ", faceAttributes=" + faceAttributes +
                ", sim=" + sim +
                ", facePic='" + facePic + '\'' +
                ", idCard=" + idCard +
                ", list=" + list +
                '}';
    }

    public int getErrCode() {
        return errCode;
    }


    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setThirdUuid(String thirdUuid) {
        this.thirdUuid = thirdUuid;
    }

    public void setFaceAttributes(FaceAttributes faceAttributes) {
        this.faceAttributes = faceAttributes;
    }

    public void setSim(float sim) {
        this.sim = sim;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public void setIdCard(IDCard idCard) {
        this.idCard = idCard;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show through getList.
     */
    public void setList(List<FaceRectData> list) {
        this.list = list;
    }


    public void setFaceSeq(int faceSeq) {
        this.faceSeq = faceSeq;
    }

    public void setBuildPro(int buildPro) {
        this.buildPro = buildPro;
    }

    public int getBuildPro() {
        return buildPro;
    }

    public int getFaceSeq() {
        return faceSeq;
    }

    public String getFaceId() {
        return faceId;
    }

    public String getThirdUuid() {
        return thirdUuid;
    }

    public FaceAttributes getFaceAttributes() {
        return faceAttributes;
    }

    public float getSim() {
        return sim;
    }

    public String getFacePic() {
        return facePic;
    }

    public IDCard getIdCard() {
        return idCard;
    }

    public List<FaceRectData> getList() {
        return list;
    }

    public List<RectF> getMotionRectFS() {
        return motionRectFS;
    }

    /**
     * Same as setList: the reference is kept, not a copy.
     */
    public void setMotionRectFS(List<RectF> motionRectFS) {
        this.motionRectFS = motionRectFS;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public int getQrCodeId() {
        return qrCodeId;
    }

    public void setQrCodeId(int qrCodeId) {
        this.qrCodeId = qrCodeId;
    }

    public String getQrInfo() {
        return qrInfo;
    }

    public void setQrInfo(String qrInfo) {
        this.qrInfo = qrInfo;
    }

    public RectF getQrRectF() {
        return qrRectF;
    }

    public void setQrRectF(RectF qrRectF) {
        this.qrRectF = qrRectF;
    }

    public int getGestureResult() {
        return GestureResult;
    }

    public void setGestureResult(int gestureResult) {
        GestureResult = gestureResult;
    }

    public float getFaceTemperature() {
        return faceTemperature;
    }

    public void setFaceTemperature(float faceTemperature) {
        this.faceTemperature = faceTemperature;
    }
}
