/*
 * Builds and parses face messages passed through a ParcelFileDescriptor. Each message starts with
 * a 12-byte header of three 4-byte ints, written and read by BytesUtils: status code, data type
 * and payload length. createPfdData builds a message from cloudFaceInfo, picData and modelData;
 * readPfdData reads one through readPfdHeader and fills the same fields. Type 2 carries JSON face
 * info plus a picture and type 4 adds a model; types 1 and 3 give null when built and are not
 * parsed when read.
 */
package com.hikvision.smarteyes.facelib;

import android.os.ParcelFileDescriptor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hikvision.smarteyes.utils.BytesUtils;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class PfdInfo {
    private static final int DATA_TYPE_1 = 1;
    private static final int DATA_TYPE_2 = 2;
    private static final int DATA_TYPE_3 = 3;
    private static final int DATA_TYPE_4 = 4;
    /**
     * Set by the constructor for sending; when reading, readPfdHeader overwrites it from the
     * header and leaves -1 if no header could be read.
     */
    private int statusCode;
    private int dataType;
    private int dataLen = 0;
    FaceInfo cloudFaceInfo;
    byte[] picData;
    byte[] modelData;


    public PfdInfo(int statusCode, int dataType) {
        this.statusCode = statusCode;
        this.dataType = dataType;
    }

    public byte[] createPfdData() {
        // header: status code, data type, payload length (4 bytes each)
        byte[] header = new byte[12];
        BytesUtils.intToSendBuffer(header, statusCode, 0, 4);
        BytesUtils.intToSendBuffer(header, dataType, 4, 4);
        // A non-zero status sends only the 12-byte header; its length slot stays 0 because a new
        // byte array is zero-filled.
        if (statusCode != 0) {
            return header;
        }
        if (dataType == DATA_TYPE_1) {
            return null;
        } else if (dataType == DATA_TYPE_2) {
            if (cloudFaceInfo == null || picData == null) {
                return null;
            }
            byte[] infoData = null;

            Gson gson = new Gson();
            String info = gson.toJson(this.cloudFaceInfo);
            infoData = info.getBytes();
            // Two length ints come first, then the bodies. For example, 50 bytes of JSON and a
            // 1000-byte picture give dataLen 4+4+50+1000 = 1058 and a 1070-byte message, with the
            // JSON at offsets 20..69 and the picture at 70..1069.
            dataLen = 4 + 4 + infoData.length + picData.length;
            byte[] data = new byte[12 + dataLen];
            int offset = 12;
            BytesUtils.intToSendBuffer(data, infoData.length, offset, 4);
            offset += 4;
            BytesUtils.intToSendBuffer(data, picData.length, offset, 4);
            offset += 4;
            System.arraycopy(infoData, 0, data, offset, infoData.length);
            offset += infoData.length;
            System.arraycopy(picData, 0, data, offset, picData.length);
            BytesUtils.intToSendBuffer(header, dataLen, 8, 4);
            System.arraycopy(header, 0, data, 0, header.length);
            return data;
        } else if (dataType == DATA_TYPE_3) {
            return null;
        } else if (dataType == DATA_TYPE_4) {
            if (cloudFaceInfo == null || picData == null || modelData == null) {
                return null;
            }

            byte[] infoData = null;

            Gson gson = new Gson();
            String info = gson.toJson(this.cloudFaceInfo);
            infoData = info.getBytes();
            // Same layout as type 2 plus a third length int, so the bodies start at offset 24 and
            // the model follows the picture.
            dataLen = 4 + 4 + 4 + infoData.length + picData.length + modelData.length;
            byte[] data = new byte[12 + dataLen];
            int offset = 12;
            BytesUtils.intToSendBuffer(data, infoData.length, offset, 4);
            offset += 4;
            BytesUtils.intToSendBuffer(data, picData.length, offset, 4);
            offset += 4;
            BytesUtils.intToSendBuffer(data, modelData.length, offset, 4);
            offset += 4;

            System.arraycopy(infoData, 0, data, offset, infoData.length);
            offset += infoData.length;
            System.arraycopy(picData, 0, data, offset, picData.length);
            offset += picData.length;
            System.arraycopy(modelData, 0, data, offset, modelData.length);
            BytesUtils.intToSendBuffer(header, dataLen, 8, 4);
            System.arraycopy(header, 0, data, 0, header.length);
            return data;
        } else {
            return null;
        }
    }

    /**
     * Reads and closes the descriptor, then fills cloudFaceInfo, picData and modelData according
     * to the header's type. A short or inconsistent payload returns before any of those fields
     * change; statusCode shows whether the read itself succeeded.
     */
    public void readPfdData(ParcelFileDescriptor libPfd) {
        byte[] data = readPfdHeader(libPfd);
        if (data == null) {
            return;
        }
        if (dataType == DATA_TYPE_2) {
            // Both length ints must be present before they are read; an empty payload (dataLen 0)
            // stops here.
            if (data.length < 8) {
                return;
            }
            int offset = 0;
            Gson gson = new Gson();
            int infoLen = BytesUtils.recvBufToInt(data, offset, 4);
            offset += 4;
            int picLen = BytesUtils.recvBufToInt(data, offset, 4);
            offset += 4;
            // Each section is checked against the bytes left. fits bounds len by data.length -
            // offset, so offset + infoLen and offset + infoLen + picLen never exceed data.length
            // and cannot overflow.
            if (!fits(data, offset, infoLen) || !fits(data, offset + infoLen, picLen)) {
                return;
            }
            byte[] info = new byte[infoLen];
            System.arraycopy(data, offset, info, 0, infoLen);
            this.cloudFaceInfo = gson.fromJson(new String(info), new TypeToken<FaceInfo>() {
            }.getType());
            offset += infoLen;
            picData = new byte[picLen];
            System.arraycopy(data, offset, picData, 0, picLen);

        } else if (dataType == DATA_TYPE_4) {
            if (data.length < 12) {
                return;
            }
            int offset = 0;
            Gson gson = new Gson();
            int infoLen = BytesUtils.recvBufToInt(data, offset, 4);
            offset += 4;
            int picLen = BytesUtils.recvBufToInt(data, offset, 4);
            offset += 4;
            int modelLen = BytesUtils.recvBufToInt(data, offset, 4);
            offset += 4;
            if (!fits(data, offset, infoLen)
                    || !fits(data, offset + infoLen, picLen)
                    || !fits(data, offset + infoLen + picLen, modelLen)) {
                return;
            }

            byte[] info = new byte[infoLen];
            System.arraycopy(data, offset, info, 0, infoLen);
            this.cloudFaceInfo = gson.fromJson(new String(info), new TypeToken<FaceInfo>() {
            }.getType());
            offset += infoLen;
            picData = new byte[picLen];
            System.arraycopy(data, offset, picData, 0, picLen);
            offset += picLen;
            modelData = new byte[modelLen];
            System.arraycopy(data, offset, modelData, 0, modelLen);
        }
    }

    /**
     * True when len bytes starting at offset lie inside data. Subtracting rather than adding
     * offset + len keeps the check correct for lengths near Integer.MAX_VALUE, and a negative
     * length from a corrupt header fails.
     */
    private static boolean fits(byte[] data, int offset, int len) {
        return len >= 0 && offset >= 0 && offset <= data.length && len <= data.length - offset;
    }

    /**
     * Stores the header's status, type and length in the fields. It returns the payload only when
     * the status is 0 and the length is non-negative; otherwise, or on an I/O error, it returns
     * null. readFully throws EOFException, an IOException, when the stream ends early. The stream
     * and the descriptor are closed on every path, so a descriptor can be read only once.
     */
    private byte[] readPfdHeader(ParcelFileDescriptor libPfd) {

        FileInputStream fileInputStream = new FileInputStream(libPfd.getFileDescriptor());
        // stays -1 unless a header (and, on success, its payload) could be read
        statusCode = -1;
        byte[] payload = null;
        try {
            byte[] header = new byte[12];
            new DataInputStream(fileInputStream).readFully(header, 0, 12);

            statusCode = BytesUtils.recvBufToInt(header, 0, 4);
            dataType = BytesUtils.recvBufToInt(header, 4, 4);
            dataLen = BytesUtils.recvBufToInt(header, 8, 4);
            byte[] data = null;
            if (statusCode == 0 && dataLen >= 0) {
                data = new byte[dataLen];
                new DataInputStream(fileInputStream).readFully(data, 0, dataLen);
            }
            payload = data;
        } catch (IOException e) {
            // If only the payload read failed, dataType and dataLen already hold the header's
            // values.
            statusCode = -1;
            e.printStackTrace();
        } finally {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                libPfd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return payload;
    }


    /**
     * The arrays print as type and identity hash, not their contents.
     */
    @Override
    public String toString() {
        return "PfdInfo{" +
                "cloudFaceInfo=" + cloudFaceInfo +
                ", picData=" + picData +
                ", modelData=" + modelData +
                '}';
    }

    public FaceInfo getCloudFaceInfo() {
        return cloudFaceInfo;
    }

    public void setCloudFaceInfo(FaceInfo cloudFaceInfo) {
        this.cloudFaceInfo = cloudFaceInfo;
    }

    public byte[] getPicData() {
        return picData;
    }

    public void setPicData(byte[] picData) {
        this.picData = picData;
    }

    public byte[] getModelData() {
        return modelData;
    }

    public void setModelData(byte[] modelData) {
        this.modelData = modelData;
    }

}
