/*
 * Parses a binary face analysis packet into a face count, two flags, a timestamp, up to 100
 * position rectangles and one attribute block. createFormBuf reads a 16-byte header of four ints
 * and takes the attributes from a fixed offset past a reserved area of 100 rectangle slots. It
 * reads only as many rectangles as the count allows. toString shows positions only when bPosition
 * is set, and attributes only when bAttr is set.
 */
package com.hikvision.smarteyes.smartdev.smartboard.smartinfobean;

import com.hikvision.smarteyes.smartdev.smartboard.data.DevCons;
import com.hikvision.smarteyes.smartdev.smartboard.data.DspPositionInfo;
import com.hikvision.smarteyes.utils.BytesUtils;

/**
 * Describe: 人脸位置信息和特征信息
 */
public class FaceVCAInfo extends BaseSmartInfo {
    private static final int MAX_FACE_VCA_RECT_NUM = 100;

    private int num;
    private boolean bPosition;
    private boolean bAttr;
    private long timeStamp;
    private DspPositionInfo[] positionInfos;
    private FaceAttributes attributes;

    public FaceVCAInfo() {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(1024);
        if (bPosition) {
            // Stops at num or the array length, whichever is smaller, so a num above 100 stays
            // inside the array; slots beyond the parsed count print as null.
            for (int i=0; i<num && i<positionInfos.length; i++) {
                sb.append(positionInfos[i]);
            }
        }
        if (bAttr) {
            sb.append(attributes);
        }
        return "FaceVCAInfo[(" + super.toString() +")"
                + "num = " + num + ","
                + "bPosition = " + bPosition + ","
                + "bAttr = " + bAttr + ","
                + "timeStamp = " + timeStamp + ","
                + "info = " + sb.toString() + ","
                + ']';
    }

    public static FaceVCAInfo createFormBuf(byte[] buff, int start) {
        FaceVCAInfo result = new FaceVCAInfo();
        result.dataType = DevCons.FACE_UPLOAD_VCA_INFO;

        result.num = BytesUtils.recvBufToInt2(buff, start, 4);  start += 4;
        // Only the exact value 1 counts as true; any other int, 2 included, gives false.
        result.bPosition = (BytesUtils.recvBufToInt2(buff, start, 4) == 1);  start += 4;
        result.bAttr = (BytesUtils.recvBufToInt2(buff, start, 4) == 1);  start += 4;
        result.timeStamp = BytesUtils.recvBufToInt2(buff, start, 4); start += 4;

        // 特征信息位于全部位置信息之后
        result.attributes = FaceAttributes.createFormBuf(buff, start + MAX_FACE_VCA_RECT_NUM*DspPositionInfo.arraySize);
        // Example: num = 3 fills slots 0–2 and leaves 3–99 null, num = 150 is clamped to 100, and
        // num ≤ 0 fills none.
        result.positionInfos = new DspPositionInfo[MAX_FACE_VCA_RECT_NUM];
        int count = Math.min(result.num, MAX_FACE_VCA_RECT_NUM);
        for (int i=0; i<count; i++) {
            result.positionInfos[i] = DspPositionInfo.createFormBuf(buff, start);
            start += DspPositionInfo.arraySize;
        }

        return result;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isbPosition() {
        return bPosition;
    }

    public void setbPosition(boolean bPosition) {
        this.bPosition = bPosition;
    }

    public boolean isbAttr() {
        return bAttr;
    }

    public void setbAttr(boolean bAttr) {
        this.bAttr = bAttr;
    }

    public DspPositionInfo[] getPositionInfos() {
        return positionInfos;
    }

    public void setPositionInfos(DspPositionInfo[] positionInfos) {
        this.positionInfos = positionInfos;
    }

    public FaceAttributes getAttributes() {
        return attributes;
    }

    public void setAttributes(FaceAttributes attributes) {
        this.attributes = attributes;
    }
}
