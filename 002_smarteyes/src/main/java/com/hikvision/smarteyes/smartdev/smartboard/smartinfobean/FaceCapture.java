/*
 * Holds one captured face image with its size, packet index and optional match data. It is built
 * either from binary board data, or from JSON plus a file descriptor that streams the image bytes.
 * Both paths decode the image bytes into a Bitmap with BitmapFactory. The binary path also checks
 * a start and an end marker word, but it only logs a mismatch. Match fields such as sim,
 * temperature and the uuids come only from JSON or setters.
 */
package com.hikvision.smarteyes.smartdev.smartboard.smartinfobean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.smarteyes.smartdev.smartboard.data.DevCons;
import com.hikvision.smarteyes.smartdev.smartboard.data.FaceCaptureHeader;
import com.hikvision.smarteyes.utils.BytesUtils;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class FaceCapture extends BaseSmartInfo {
    /**
     * Set only through JSON or the setter; createFormBuf leaves it null.
     */
    private FaceCaptureHeader faceCaptureHeader;
    private Bitmap facePic;
    private int width;
    private int height;
    /**
     * Number of image bytes. The JSON path reads exactly this many from the descriptor, and the
     * binary path decodes exactly this many after the 20-byte header.
     */
    private int dataLen;
    private int dataIdx;//打包序号
    private int faceId;
    private String faceUuid;
    private String thirdUuid;
    /**
     * Both stay at -1 unless JSON or a setter supplies a value; createFormBuf never sets them.
     */
    private float sim = -1;//图片关联的人脸的相似度
    private float temperature = -1;//图片关联的人脸的温度

    @Override
    public String toString() {
        return "FaceCapture{" +
                "faceCaptureHeader=" + faceCaptureHeader +
                ", facePic=" + facePic +
                ", faceUuid='" + faceUuid + '\'' +
                ", thirdUuid='" + thirdUuid + '\'' +
                ", dataLen=" + dataLen +
                ", dataIdx=" + dataIdx +
                ", width=" + width +
                ", height=" + height +
                ", faceId=" + faceId +
                ", sim=" + sim +
                ", temperature=" + temperature +
                '}';
    }

    /**
     * The descriptor is optional. When it is given, exactly dataLen bytes are read from it, and a
     * stream that ends early makes readFully throw; the error is logged and facePic stays null.
     * The stream and the descriptor are closed in finally whether or not the read succeeds, so the
     * caller must not reuse pfd.
     */
    public static FaceCapture createFormJsonStr(String jsonStr, ParcelFileDescriptor pfd) {
        Gson gson = new Gson();
        FaceCapture result = gson.fromJson(jsonStr,new TypeToken<FaceCapture>(){}.getType());

        if(pfd != null) {
            FileInputStream fileInputStream = new FileInputStream(pfd.getFileDescriptor());
            try {
                byte[] picData = new byte[result.dataLen];
                new DataInputStream(fileInputStream).readFully(picData, 0, picData.length);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.outWidth = result.width;
                options.outHeight = result.height;
                // decodeByteArray returns null when the bytes are not a decodable image, so
                // facePic may be null even after a full read.
                result.facePic = BitmapFactory.decodeByteArray(picData, 0, picData.length, options);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "setPicParcelFileDescriptor erro :" + e.getMessage());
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
        }
        return result;
    }

    /**
     * Layout from start: dataLen, dataIdx, width, height and a start marker as four-byte values
     * (20 bytes), then dataLen image bytes, then padding, with the buffer's last four bytes as the
     * end marker. Example: start 0, dataLen 1000 and a 1032-byte buffer put the image at 20 to
     * 1019, leave 8 padding bytes and read the end marker at 1028.
     */
    public static FaceCapture createFormBuf(byte[] buff, int start) {
        int curPos = start;
        FaceCapture result = new FaceCapture();
        result.dataType = DevCons.FACE_UPLOAD_CAPTURE_IMG;
        result.dataLen = BytesUtils.recvBufToInt2(buff, curPos, 4);
        curPos += 4;
        result.dataIdx = BytesUtils.recvBufToInt2(buff, curPos, 4);
        curPos += 4;
        result.width = BytesUtils.recvBufToInt2(buff, curPos, 4);
        curPos += 4;
        result.height = BytesUtils.recvBufToInt2(buff, curPos, 4);
        curPos += 4;

        int picStart = BytesUtils.recvBufToInt2(buff, curPos, 4);
        curPos += 4;
        // a freshly created instance has no header, so the length read above is used
        int picLen = result.dataLen;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = result.width;
        options.outHeight = result.height;
        // The image is decoded before the markers are checked, so a bad frame still yields a
        // result, possibly with a null bitmap.
        result.facePic = BitmapFactory.decodeByteArray(buff, curPos, picLen, options);
        curPos += picLen;

        int padLen = buff.length - curPos - 4;
        // The end marker is read from the fixed tail of the array rather than from curPos, so
        // trailing padding of any length is accepted.
        int picEnd = BytesUtils.recvBufToInt2(buff, buff.length - 4, 4);
        // A mismatch on either marker is only logged; the parsed object is returned either way.
        if (picStart != DevCons.JPG_PICTURE_START || picEnd != DevCons.JPG_PICTURE_END) {
            Log.i(TAG, "FaceCapture data error,pic start or end error." + "PIC_START = " + Integer.toHexString(picStart));
            Log.i(TAG, "FaceCapture data error,pic start or end error." + "PIC_END = " + Integer.toHexString(picEnd));
        }
        return result;
    }

    public FaceCaptureHeader getFaceCaptureHeader() {
        return faceCaptureHeader;
    }

    public void setFaceCaptureHeader(FaceCaptureHeader faceCaptureHeader) {
        this.faceCaptureHeader = faceCaptureHeader;
    }

    public Bitmap getFacePic() {
        return facePic;
    }

    public void setFacePic(Bitmap facePic) {
        this.facePic = facePic;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDataLen() {
        return dataLen;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public int getDataIdx() {
        return dataIdx;
    }

    public void setDataIdx(int dataIdx) {
        this.dataIdx = dataIdx;
    }

    public String getFaceUuid() {
        return faceUuid;
    }

    public void setFaceUuid(String faceUuid) {
        this.faceUuid = faceUuid;
    }

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public String getThirdUuid() {
        return thirdUuid;
    }

    public void setThirdUuid(String thirdUuid) {
        this.thirdUuid = thirdUuid;
    }

    public float getSim() {
        return sim;
    }

    public void setSim(float sim) {
        this.sim = sim;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }
}
