/*
 * Holds five facial key points (eyes, nose tip, mouth corners) for one face, together with its
 * packet index, face id and timestamp. It is parsed either from JSON through Gson or from a
 * 52-byte binary block. The getters return the stored PointF objects themselves, so a caller that
 * edits one changes this record.
 */
package com.hikvision.smarteyes.smartdev.smartboard.smartinfobean;

import android.graphics.PointF;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.smarteyes.smartdev.smartboard.data.DevCons;
import com.hikvision.smarteyes.utils.BytesUtils;

public class FaceKeyPointInfo extends BaseSmartInfo {
    private static final int MAX_FACE_VCA_RECT_NUM = 100;

    private int dataIdx;// 打包序号
    private int faceId;// 人脸Id
    private long timeStamp; // 时间戳
    private PointF leftEye;
    private PointF rightEye;
    private PointF noseTip;
    private PointF leftMouth;
    private PointF rightMouth;

    @Override
    public String toString() {
        return "FaceKeyPointInfo{" +
                super.toString() +
                "dataIdx=" + dataIdx +
                ", faceId=" + faceId +
                ", timeStamp=" + timeStamp +
                ", leftEye=" + leftEye +
                ", rightEye=" + rightEye +
                ", noseTip=" + noseTip +
                ", leftMouth=" + leftMouth +
                ", rightMouth=" + rightMouth +
                '}';
    }

    /**
     * Gson fills each PointF from a nested object whose keys must be x and y; a point missing from
     * the JSON stays null.
     */
    public static FaceKeyPointInfo createFormJsonStr(String jsonStr) {
        Gson gson = new Gson();
        FaceKeyPointInfo result = gson.fromJson(jsonStr,new TypeToken<FaceKeyPointInfo>(){}.getType());
        return result;
    }

    /**
     * Layout from start: dataIdx, faceId and timeStamp as four-byte values (12 bytes), then an x
     * and a y float of four bytes each for leftEye, rightEye, noseTip, leftMouth and rightMouth in
     * that order (40 bytes). With start 4 the last float occupies bytes 52 to 55.
     */
    public static FaceKeyPointInfo createFormBuf(byte[] buff, int start) {
        int curPos = start;
        FaceKeyPointInfo result = new FaceKeyPointInfo();
        result.dataType = DevCons.FACE_UPLOAD_KEY_POINT;

        result.dataIdx = BytesUtils.recvBufToInt2(buff, curPos, 4);
        curPos += 4;
        result.faceId = BytesUtils.recvBufToInt2(buff, curPos, 4);
        curPos += 4;
        result.timeStamp = BytesUtils.recvBufToInt2(buff, curPos, 4);
        curPos += 4;

        // Fresh points are allocated for each parse, so no two results share a PointF.
        result.leftEye = new PointF();
        result.rightEye = new PointF();
        result.noseTip = new PointF();
        result.leftMouth = new PointF();
        result.rightMouth = new PointF();

        // Each point is read x first, then y; swapping the order would transpose every coordinate.
        result.leftEye.x = BytesUtils.recvBufToFloat(buff, curPos, 4);
        curPos += 4;
        result.leftEye.y = BytesUtils.recvBufToFloat(buff, curPos, 4);
        curPos += 4;

        result.rightEye.x = BytesUtils.recvBufToFloat(buff, curPos, 4);
        curPos += 4;
        result.rightEye.y = BytesUtils.recvBufToFloat(buff, curPos, 4);
        curPos += 4;

        result.noseTip.x = BytesUtils.recvBufToFloat(buff, curPos, 4);
        curPos += 4;
        result.noseTip.y = BytesUtils.recvBufToFloat(buff, curPos, 4);
        curPos += 4;

        result.leftMouth.x = BytesUtils.recvBufToFloat(buff, curPos, 4);
        curPos += 4;
        result.leftMouth.y = BytesUtils.recvBufToFloat(buff, curPos, 4);
        curPos += 4;

        result.rightMouth.x = BytesUtils.recvBufToFloat(buff, curPos, 4);
        curPos += 4;
        // The last read does not advance curPos because nothing follows it.
        result.rightMouth.y = BytesUtils.recvBufToFloat(buff, curPos, 4);

        return result;
    }

    public int getDataIdx() {
        return dataIdx;
    }

    public void setDataIdx(int dataIdx) {
        this.dataIdx = dataIdx;
    }

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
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

    public PointF getNoseTip() {
        return noseTip;
    }

    public void setNoseTip(PointF noseTip) {
        this.noseTip = noseTip;
    }

    public PointF getLeftMouth() {
        return leftMouth;
    }

    public void setLeftMouth(PointF leftMouth) {
        this.leftMouth = leftMouth;
    }

    public PointF getRightMouth() {
        return rightMouth;
    }

    public void setRightMouth(PointF rightMouth) {
        this.rightMouth = rightMouth;
    }
}
