/*
 * Holds a gesture detection result parsed from JSON. createFromJsonStr lets Gson map the keys
 * typeDesc and DetectResult into this class and into the nested bean, which carries one int. The
 * headfd argument is accepted but never read.
 */
package com.hikvision.smarteyes.smartdev.smartboard.data;

import android.os.ParcelFileDescriptor;

import com.google.gson.Gson;

/**
 * Description: 手势识别结果
 */
public class GestureDetectResult {

    private String typeDesc;

    /**
     * The capitalised name makes Gson's default field mapping match a JSON key spelled
     * DetectResult. Renaming it breaks parsing.
     */
    private DetectResultBean DetectResult;

    /**
     * Gson returns null when json is null and throws JsonSyntaxException on malformed JSON.
     * Callers must handle both cases.
     */
    public static GestureDetectResult createFromJsonStr(String json, ParcelFileDescriptor headfd) {
        GestureDetectResult detectResult;
        Gson gson = new Gson();
        detectResult = gson.fromJson(json, GestureDetectResult.class);
        return detectResult;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public DetectResultBean getDetectResult() {
        return DetectResult;
    }

    public void setDetectResult(DetectResultBean DetectResult) {
        this.DetectResult = DetectResult;
    }

    public static class DetectResultBean {

        private int DetectResult;

        public int getDetectResult() {
            return DetectResult;
        }

        public void setDetectResult(int DetectResult) {
            this.DetectResult = DetectResult;
        }
    }
}
