/*
 * Pairs a picture header with an opaque face model byte array. It is parsed either from JSON or
 * from a buffer in which the header comes first and the model fills the rest.
 */
package com.hikvision.smarteyes.smartdev.smartboard.smartinfobean;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.smarteyes.smartdev.smartboard.data.DevCons;
import com.hikvision.smarteyes.smartdev.smartboard.data.FacePicHeader;

public class FaceFeature extends BaseSmartInfo {
    private FacePicHeader facePicHeader;
    private byte[] faceModel;

    @Override
    public String toString() {
        // The model array prints as its type and hash, not as its bytes.
        return "FaceFeature[" +
                "(" + super.toString() + ")" +
                "facePicHeader = " + facePicHeader +
                ",faceModel = " + faceModel +
                ",]";
    }

    public static FaceFeature createFormJsonStr(String jsonStr) {
        Gson gson = new Gson();
        FaceFeature result = gson.fromJson(jsonStr,new TypeToken<FaceFeature>(){}.getType());
        return result;
    }

    public static FaceFeature createFormBuf(byte[] buff, int start) {
        int curPos = start;
        FaceFeature result = new FaceFeature();
        result.dataType = DevCons.FACE_UPLOAD_FEATURE_INFO;
        result.facePicHeader = FacePicHeader.createFormBuf(buff, curPos);
        // The header takes a fixed FacePicHeader.arraySize bytes, so the model starts right after
        // it.
        curPos += FacePicHeader.arraySize;
        // The model runs to the end of the whole array rather than to a stored length. For
        // example, start 8 in a 600-byte buffer gives 592 minus arraySize model bytes.
        int modelLen = buff.length - curPos;
        // When no bytes are left, faceModel stays null and only a log line records it.
        if (modelLen > 0) {
            result.faceModel = new byte[modelLen];
            System.arraycopy(buff, curPos, result.faceModel, 0, modelLen);
        } else {
            Log.i(TAG, "createFormBuf: model failed. len is 0.");
        }
        return result;
    }

    public FacePicHeader getFacePicHeader() {
        return facePicHeader;
    }

    public void setFacePicHeader(FacePicHeader facePicHeader) {
        this.facePicHeader = facePicHeader;
    }

    public byte[] getFaceModel() {
        return faceModel;
    }

    public void setFaceModel(byte[] faceModel) {
        this.faceModel = faceModel;
    }
}
