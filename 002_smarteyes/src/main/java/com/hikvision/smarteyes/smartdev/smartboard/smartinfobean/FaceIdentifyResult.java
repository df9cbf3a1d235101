/*
 * Holds a list of up to 30 identification entries with a timestamp. It is parsed either from JSON
 * or from a buffer whose 8-byte header (count, then timestamp) is followed by fixed-size
 * FaceIdentifyInfo records.
 */
package com.hikvision.smarteyes.smartdev.smartboard.smartinfobean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.smarteyes.smartdev.smartboard.data.DevCons;
import com.hikvision.smarteyes.smartdev.smartboard.data.FaceIdentifyInfo;
import com.hikvision.smarteyes.utils.BytesUtils;

public class FaceIdentifyResult extends BaseSmartInfo{
    private static final int MAX_FACE_IDENTIFT_NUM = 30;

    private int num;
    private FaceIdentifyInfo[] infos;
    private long timeStamp;
    private int faceId;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(1024);
        // Also bounded by the array length, since JSON or setInfos can supply an array shorter
        // than num.
        int count = infos != null ? Math.min(num, infos.length) : 0;
        for(int i = 0;i < count;i++){
            builder.append(infos[i]);
        }
        return "FaceIdentifyResult[" +
                "(" + super.toString() + ")" +
                "num = " + num +
                ",infos = " + builder.toString() + "," +
                "]";
    }

    public static FaceIdentifyResult createFormJsonStr(String jsonStr) {
        Gson gson = new Gson();
        FaceIdentifyResult result = gson.fromJson(jsonStr,new TypeToken<FaceIdentifyResult>(){}.getType());
        return result;
    }

    public static FaceIdentifyResult createFormBuf(byte[] buff, int start) {
        int curPos = start;
        FaceIdentifyResult result = new FaceIdentifyResult();
        result.dataType = DevCons.FACE_UPLOAD_IDENTIFY_INFO;
        int num = BytesUtils.recvBufToInt2(buff, curPos, 4);
        curPos += 4;
        result.timeStamp = BytesUtils.recvBufToInt2(buff, curPos, 4);
        curPos += 4;
        // Counts only the whole records left after the header, so a truncated trailing record is
        // ignored.
        int available = Math.max(0, (buff.length - curPos) / FaceIdentifyInfo.arraySize);
        // Clamps the declared count to the range 0 to 30 and to what fits in the buffer. A
        // declared 5 with room for 3 gives 3, a declared 50 with room for 40 gives 30, and a
        // negative count gives 0.
        result.num = Math.max(0, Math.min(num, Math.min(MAX_FACE_IDENTIFT_NUM, available)));
        // Always has 30 slots; entries from index num onward stay null.
        result.infos = new FaceIdentifyInfo[MAX_FACE_IDENTIFT_NUM];
        for(int i = 0;i < result.num;i++){
            result.infos[i] = FaceIdentifyInfo.createFormBuf(buff, curPos);
            curPos += FaceIdentifyInfo.arraySize;
        }
        return result;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public FaceIdentifyInfo[] getInfos() {
        return infos;
    }

    public void setInfos(FaceIdentifyInfo[] infos) {
        this.infos = infos;
    }

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }
}
