/*
 * Holds one face's true/false check result, keyed by packet index and face id. It is parsed either
 * from JSON through Gson or from a 16-byte binary block.
 */
package com.hikvision.smarteyes.smartdev.smartboard.smartinfobean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.smarteyes.smartdev.smartboard.data.DevCons;
import com.hikvision.smarteyes.utils.BytesUtils;

public class FaceDefendFake extends BaseSmartInfo {
    private int dataIdx;
    private int faceId;
    private boolean bTrue;
    private long timeStamp;

    @Override
    public String toString() {
        // Starts with the base description, which supplies the type code, its label and timeMs.
        return "FaceDefendFake[" +
                "(" + super.toString() + ")" +
                "dataIdx = " + dataIdx +
                ",faceId = " + faceId +
                ",bTrue = " + bTrue +
                ",]";
    }

    public static FaceDefendFake createFormJsonStr(String jsonStr) {
        Gson gson = new Gson();
        FaceDefendFake result = gson.fromJson(jsonStr,new TypeToken<FaceDefendFake>(){}.getType());
        return result;
    }

    /**
     * Reads four four-byte values from start: dataIdx, faceId, a flag and timeStamp, so the buffer
     * must hold start + 16 bytes.
     */
    public static FaceDefendFake createFormBuf(byte[] buff, int start) {
        int curPos = start;
        FaceDefendFake result = new FaceDefendFake();
        result.dataType = DevCons.FACE_UPLOAD_DEFEND_FAKE_INFO;
        result.dataIdx = BytesUtils.recvBufToInt2(buff, curPos, 4);
        curPos += 4;
        result.faceId = BytesUtils.recvBufToInt2(buff, curPos, 4);
        curPos += 4;
        // Only a flag of exactly 1 becomes true; 0, 2 or any other value becomes false.
        result.bTrue = BytesUtils.recvBufToInt2(buff, curPos, 4) == 1;
        curPos += 4;
        result.timeStamp = BytesUtils.recvBufToInt2(buff, curPos, 4);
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

    public boolean isbTrue() {
        return bTrue;
    }

    public void setbTrue(boolean bTrue) {
        this.bTrue = bTrue;
    }
}
