/*
 * Holds a QR code detection result parsed from JSON by Gson. It carries a type description, a
 * count, and a list of per-code entries, each with an id, the decoded text and a HiRect region.
 * createFromJsonStr does no checks and ignores its headfd argument.
 */
package com.hikvision.smarteyes.smartdev.smartboard.data;

import android.os.ParcelFileDescriptor;

import com.google.gson.Gson;

import java.util.List;

/**
 * Description:二维码识别结果
 */
public class QRCodeDetectResult {

    private String typeDesc;

    private int number;
    /**
     * The capitalised name matches the JSON key SingleQrInfo. The field is null if the key is
     * absent, and nothing checks it against number.
     */
    private List<SingleQrInfo> SingleQrInfo;

    public int getNumber() {
        return number;
    }

    public List<SingleQrInfo> getSingleQrInfo() {
        return SingleQrInfo;
    }

    /**
     * Gson returns null for a null json string and throws JsonSyntaxException on malformed input.
     */
    public static QRCodeDetectResult createFromJsonStr(String json, ParcelFileDescriptor headfd) {
        QRCodeDetectResult detectResult;
        Gson gson = new Gson();
        detectResult = gson.fromJson(json, QRCodeDetectResult.class);
        return detectResult;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public static class SingleQrInfo {

        private int qrCodeId;
        private String qrInfo;
        /**
         * Capitalised so Gson fills it from a JSON key named Rect.
         */
        private HiRect Rect;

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

        public HiRect getRect() {
            return Rect;
        }

        public void setRect(HiRect rect) {
            Rect = rect;
        }
    }
}
