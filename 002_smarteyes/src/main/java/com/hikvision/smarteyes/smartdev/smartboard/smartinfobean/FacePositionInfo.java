/*
 * Turns a JSON string from the DSP into face position data with Gson, which fills num, timeStamp
 * and the DspPositionInfo array by matching JSON keys to field names. The getters and setters then
 * expose the count and the positions.
 */
package com.hikvision.smarteyes.smartdev.smartboard.smartinfobean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.smarteyes.smartdev.smartboard.data.DspPositionInfo;

import java.util.Arrays;

/**
 * Describe: dsp发来的人脸位置信息
 * 以json格式的字符串传过来
 */
public class FacePositionInfo extends BaseSmartInfo {
    private static final int MAX_FACE_VCA_RECT_NUM = 100;

    private int num;
    private long timeStamp;
    private DspPositionInfo[] positionInfos;

    /**
     * The TypeToken gives Gson the concrete target type; the object Gson builds is returned as is.
     */
    public static FacePositionInfo createFormJsonStr(String jsonStr) {
        Gson gson = new Gson();
        FacePositionInfo result = gson.fromJson(jsonStr, new TypeToken<FacePositionInfo>() {}.getType());
        return result;
    }

    @Override
    public String toString() {
        return "FacePositionInfo{" + super.toString() +
                "num=" + num +
                ", timeStamp=" + timeStamp +
                ", positionInfos=" + Arrays.toString(positionInfos) +
                '}';
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public DspPositionInfo[] getPositionInfos() {
        return positionInfos;
    }

    public void setPositionInfos(DspPositionInfo[] positionInfos) {
        this.positionInfos = positionInfos;
    }
}
