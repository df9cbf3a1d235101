/*
 * Packs one face picture into a framed byte buffer for sending. The constructor stores the picture
 * bytes and fills a FacePicHeader with the face id, dimensions, a fixed format value, the data
 * length and the padding that rounds the data up to a multiple of four. getAllSize adds up the
 * fixed parts and the padded data. createCfgBuff writes each part into an array of exactly that
 * size. Call setFaceName before createCfgBuff, or the name is missing from the header block.
 */
package com.hikvision.smarteyes.smartdev.smartboard.data;

import android.util.Log;

import com.hikvision.smarteyes.utils.BytesUtils;

public class FacePicBean {
    protected static String TAG = "FacePicBean";
    private int faceId;
    private byte[] picData;
    private FacePicHeader facePicHeader;
    private String facePicPath = null;

    public FacePicBean(int faceId, int picWidth, int picHeight, byte[] data) {

        this.faceId = faceId;
        facePicHeader = new FacePicHeader(faceId);
        facePicHeader.setPicWidth(picWidth);
        facePicHeader.setPicHeight(picHeight);

        picData = data;
        facePicHeader.setDataLen(picData.length);
        int padLen = 0;
        // Pads to the next multiple of four, so a 10-byte picture gets 2 pad bytes and a 12-byte
        // one gets 0.
        if (picData.length % 4 != 0) {
            padLen = 4 - picData.length % 4;
        }
        facePicHeader.setPadLen(padLen);
        facePicHeader.setPicFormat(11);

    }

    public int getFaceId() {
        return faceId;
    }

    public int getAllSize() {
        // The total is a 16-byte prefix, the 80-byte header, a 4-byte start marker, the data, the
        // pad bytes and a 4-byte end marker. A 10-byte picture gives 16+80+4+10+2+4 = 116.
        int result = 8 + 8 + FacePicHeader.arraySize + 4 + 4;
        result += facePicHeader.getDataLen();
        result += facePicHeader.getPadLen();
        return result;
    }

    public void setFaceName(String faceName) {
        if (faceName == null) {
            return;
        }
        // A null name leaves the header untouched, and longer names are cut to 32 characters.
        int len = faceName.length() > 32 ? 32 : faceName.length();
        facePicHeader.setFaceName(faceName.substring(0, len));
    }


    public byte[] createCfgBuff() {
        Log.i(TAG, TAG + " createCfgBuff");
        byte[] result = new byte[getAllSize()];
        int nextPos;
        BytesUtils.intToSendBuffer(result, DevCons.PICTURE_MAGIC, 0, 4);
        // The prefix holds the magic at offset 0 and the values 0 and 4 at offsets 4 and 8. Bytes
        // 12 to 15 are never written, so they stay zero.
        BytesUtils.intToSendBuffer(result, 0, 4, 4);
        BytesUtils.intToSendBuffer(result, 4, 8, 4);

        nextPos = 8 + 8;
        byte[] tempFacePicHeaderByte = facePicHeader.createCfgBuff();
        System.arraycopy(tempFacePicHeaderByte, 0, result, nextPos, tempFacePicHeaderByte.length);
        nextPos += tempFacePicHeaderByte.length;

        BytesUtils.intToSendBuffer(result, DevCons.JPG_PICTURE_START, nextPos, 4);
        nextPos += 4;


        int paddedLen = facePicHeader.getDataLen() + facePicHeader.getPadLen();
        System.arraycopy(picData, 0, result, nextPos, picData.length);
        // The position advances past the padded length, not the raw length, so the pad bytes stay
        // zero from array creation and the end marker lands on a 4-byte boundary. For 10 bytes of
        // data, the data starts at 100 and the end marker goes at 112.
        nextPos += paddedLen;

        BytesUtils.intToSendBuffer(result, DevCons.JPG_PICTURE_END, nextPos, 4);
        return result;
    }
}
