/*
 * Builds per-channel face counts reported by the DSP from a raw byte buffer. createFormBuf tags
 * the object with the face-person-count data type. It then walks the buffer in 4-byte steps: the
 * new-model count, 4 padding bytes, 3 video-input channels and 4 decode channels. Each channel
 * holds three consecutive ints (max detections, total detections, identifications), so the arrays
 * are filled interleaved, one channel at a time. toString prints every slot using the same fixed
 * channel counts.
 */
package com.hikvision.smarteyes.smartdev.smartboard.smartinfobean;

import com.hikvision.smarteyes.smartdev.smartboard.data.DevCons;
import com.hikvision.smarteyes.utils.BytesUtils;

/**
 * Describe: dsp上报的检测、识别人脸总数和最大数
 */
public class FacePersonNum extends BaseSmartInfo {
    /**
     * Sets the vi array sizes and the vi loop counts in both parsing and toString; changing it
     * shifts every later offset in the buffer.
     */
    private static final int MAX_VIP_CHAN_PER_DSP = 3;
    private static final int MAX_DEC_CHAN_PER_DSP = 4;

    private int[] viDectionNum = new int[MAX_VIP_CHAN_PER_DSP];               // 单通道人脸最大检测数
    private int[] viDectionTotleNum = new int[MAX_VIP_CHAN_PER_DSP];          // 单通道人脸总检测数
    private int[] viIdentifyNum = new int[MAX_VIP_CHAN_PER_DSP];              // 单通道人脸总识别数
    private int[] decDectionNum = new int[MAX_DEC_CHAN_PER_DSP];              // 解码通道人脸最大检测数
    private int[] decDectionTotleNum = new int[MAX_DEC_CHAN_PER_DSP];         // 解码通道人脸总检测数
    private int[] decIdentifyNum = new int[MAX_DEC_CHAN_PER_DSP];             // 解码通道人脸总识别数
    private int newModelNum;                                                  // 新模型最大检测数

    public FacePersonNum() {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(200);
        for (int i=0; i<MAX_VIP_CHAN_PER_DSP; i++) {
            sb.append("viDectionNum-" + i + " = " + viDectionNum[i] + ",");
            sb.append("viDectionTotleNum-" + i + " = " + viDectionTotleNum[i] + ",");
            sb.append("viIdentifyNum-" + i + " = " + viIdentifyNum[i] + ",");
        }
        for (int i=0; i<MAX_DEC_CHAN_PER_DSP; i++) {
            sb.append("decDectionNum-" + i + " = " + decDectionNum[i] + ",");
            sb.append("decDectionTotleNum-" + i + " = " + decDectionTotleNum[i] + ",");
            sb.append("decIdentifyNum-" + i + " = " + decIdentifyNum[i] + ",");
        }
        return "FacePersonNum[(" +super.toString()+ ")"
                + sb.toString()
                + "newModelNum = " + newModelNum +","
                + ']';
    }

    /**
     * Needs at least 92 bytes readable from start: 8 for newModelNum and its padding, 3 × 12 for
     * the vi channels and 4 × 12 for the decode channels. start is a local copy, so the caller's
     * offset is not advanced. Example: with start = 0, vi channel 1's max detections is read at 8
     * + 12 = 20.
     */
    public static FacePersonNum createFormBuf(byte[] buff, int start) {
        FacePersonNum result = new FacePersonNum();
        result.dataType = DevCons.FACE_UPLOAD_FACE_PERSON_NUM;

        result.newModelNum = BytesUtils.recvBufToInt2(buff, start, 4);  start += 4;
        start +=4;  // 4字节对齐
        for (int i=0; i<MAX_VIP_CHAN_PER_DSP; i++) {
            result.viDectionNum[i] = BytesUtils.recvBufToInt2(buff, start, 4);  start += 4;
            result.viDectionTotleNum[i] = BytesUtils.recvBufToInt2(buff, start, 4); start += 4;
            result.viIdentifyNum[i] = BytesUtils.recvBufToInt2(buff, start, 4); start += 4;
        }
        // With start = 0, decode channel 0 begins at 8 + 36 = 44.
        for (int i=0; i<MAX_DEC_CHAN_PER_DSP; i++) {
            result.decDectionNum[i] = BytesUtils.recvBufToInt2(buff, start, 4);  start += 4;
            result.decDectionTotleNum[i] = BytesUtils.recvBufToInt2(buff, start, 4); start += 4;
            result.decIdentifyNum[i] = BytesUtils.recvBufToInt2(buff, start, 4); start += 4;
        }

        return result;
    }


    /**
     * Returns the internal array itself, so writes through it change this object.
     */
    public int[] getViDectionNum() {
        return viDectionNum;
    }

    /**
     * toString indexes up to the fixed channel count, so an array set here needs at least that
     * many elements (3 for the vi arrays, 4 for the decode arrays).
     */
    public void setViDectionNum(int[] viDectionNum) {
        this.viDectionNum = viDectionNum;
    }

    public int[] getViDectionTotleNum() {
        return viDectionTotleNum;
    }

    public void setViDectionTotleNum(int[] viDectionTotleNum) {
        this.viDectionTotleNum = viDectionTotleNum;
    }

    public int[] getViIdentifyNum() {
        return viIdentifyNum;
    }

    public void setViIdentifyNum(int[] viIdentifyNum) {
        this.viIdentifyNum = viIdentifyNum;
    }

    public int[] getDecDectionNum() {
        return decDectionNum;
    }

    public void setDecDectionNum(int[] decDectionNum) {
        this.decDectionNum = decDectionNum;
    }

    public int[] getDecDectionTotleNum() {
        return decDectionTotleNum;
    }

    public void setDecDectionTotleNum(int[] decDectionTotleNum) {
        this.decDectionTotleNum = decDectionTotleNum;
    }

    public int[] getDecIdentifyNum() {
        return decIdentifyNum;
    }

    public void setDecIdentifyNum(int[] decIdentifyNum) {
        this.decIdentifyNum = decIdentifyNum;
    }

    public int getNewModelNum() {
        return newModelNum;
    }

    public void setNewModelNum(int newModelNum) {
        this.newModelNum = newModelNum;
    }
}
