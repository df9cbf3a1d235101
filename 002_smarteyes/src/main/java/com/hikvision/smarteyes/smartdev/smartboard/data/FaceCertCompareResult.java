/*
 * Builds a card-versus-capture face comparison result from a JSON string and, when given, a file
 * descriptor that carries the raw picture bytes. Gson fills the fields from the JSON. The card
 * picture length and capture picture length then say how many bytes to read from the descriptor,
 * card bytes first. The card bytes are decoded into a Bitmap and stored, together with their raw
 * copy, on the Record, while the capture bytes go raw onto the FaceCertInfo.
 */
package com.hikvision.smarteyes.smartdev.smartboard.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.smarteyes.certface.Record;
import com.hikvision.smarteyes.utils.log.DFLog;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class FaceCertCompareResult {
    private static final String TAG = "FaceCertCompareResult";

    private int errCode; /* 错误码 */
    /**
     * Set only from the JSON and shown in toString, since it has no getter or setter.
     */
    private float sim;
    private int cardPicLen;
    private int capPicLen;
    private Record record;
    private FaceCertInfo faceCertInfo;

    /**
     * The method closes pfd only once it reaches the read step. When it returns early because the
     * picture lengths add up to zero or less, pfd stays open.
     */
    public static FaceCertCompareResult createFormJsonStr(String jsonStr,
                                                          ParcelFileDescriptor pfd) {
        // Gson maps JSON keys onto the fields by name and skips the static TAG, because it ignores
        // static fields by default.
        Gson gson = new Gson();
        FaceCertCompareResult result = gson.fromJson(jsonStr,
                new TypeToken<FaceCertCompareResult>() {
                }.getType());
        Log.i(TAG, "createFormJsonStr: result = " + result);
        /* convert byte to bmp*/
        if (pfd == null) {
            return result;
        }
        // When the two lengths sum to zero or less there is nothing to read, so the result holding
        // only the JSON fields is returned.
        if (result.cardPicLen + result.capPicLen <= 0) {
            return result;
        }
        FileInputStream fileInputStream = new FileInputStream(
                pfd.getFileDescriptor());
        try {
            // Example: cardPicLen 30000 and capPicLen 20000 read 50000 bytes, with the card taking
            // bytes 0 to 29999 and the capture 30000 to 49999. readFully throws EOFException, an
            // IOException, if the stream ends early.
            byte[] picData = new byte[result.cardPicLen + result.capPicLen];
            new DataInputStream(fileInputStream).readFully(picData, 0, picData.length);
            // index marks where the capture bytes begin. It stays 0 when there is no card picture,
            // so the capture is then read from the start.
            int index = 0;
            if (result.cardPicLen > 0) {
                byte[] cardPicData = new byte[result.cardPicLen];
                System.arraycopy(picData, 0, cardPicData, 0, cardPicData.length);
                index += result.cardPicLen;

                Log.i(TAG, "createFormJsonStr: cardPicData len = " + cardPicData.length);
                // decodeByteArray returns null for bytes it cannot decode, and that null is stored
                // on the record as is.
                Bitmap cardBmp = BitmapFactory.decodeByteArray(cardPicData, 0, cardPicData.length);
                // Without a record in the JSON, the card bytes are read but not kept.
                if (result.record != null) {
                    result.record.setCardBitmap( cardBmp);
                    result.record.setCardImgData(cardPicData);
                }
            }
            if (result.capPicLen > 0) {
                byte[] capPicData = new byte[result.capPicLen];
                System.arraycopy(picData, index, capPicData, 0, capPicData.length);
                if (result.faceCertInfo != null) {
                    result.faceCertInfo.setPicData(capPicData);
                }
            }

            // Drops the local reference to the combined buffer, since the copies made above do not
            // depend on it.
            picData = null;
            Log.i(TAG, "createFormJsonStr: decodeBitmap succ.result = " + result);
        } catch (IOException e) {
            e.printStackTrace();
            DFLog.e(TAG, "setPicParcelFileDescriptor erro :" + e.getMessage());
        } finally {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                pfd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public int getCardPicLen() {
        return cardPicLen;
    }

    public void setCardPicLen(int cardPicLen) {
        this.cardPicLen = cardPicLen;
    }

    public int getCapPicLen() {
        return capPicLen;
    }

    public void setCapPicLen(int capPicLen) {
        this.capPicLen = capPicLen;
    }


    public Record getRecord() {
        return record;
    }

    public void setRecord(Record record) {
        this.record = record;
    }

    public FaceCertInfo getFaceCertInfo() {
        return faceCertInfo;
    }

    public void setFaceCertInfo(FaceCertInfo faceCertInfo) {
        this.faceCertInfo = faceCertInfo;
    }

    @Override
    public String toString() {
        return "FaceCertCompareResult{" +
                "errCode=" + errCode +
                ", sim=" + sim +
                ", cardPicLen=" + cardPicLen +
                ", capPicLen=" + capPicLen +
                ", record=" + record +
                ", faceCertInfo=" + faceCertInfo +
                '}';
    }
}
