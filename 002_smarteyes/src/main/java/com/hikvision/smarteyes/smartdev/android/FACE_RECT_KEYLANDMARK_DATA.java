/*
 * Holds face-detection results for up to a fixed number of faces as parallel arrays, one array per
 * attribute, where index i of every array describes the same face. Only the first nFaceTargetNum
 * slots are meaningful. getRectDataList and setRectDataList convert between these arrays and a
 * list of per-face RectData objects. The class implements Parcelable, so it can cross process
 * boundaries: writeToParcel writes the count and then each array in a fixed order, and the Parcel
 * constructor reads them back in that same order. The print method logs each counted face.
 */
package com.hikvision.smarteyes.smartdev.android;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FACE_RECT_KEYLANDMARK_DATA implements Parcelable {

    /**
     * Number of valid faces; every loop in this class treats it as the upper bound of usable
     * indices.
     */
    public int nFaceTargetNum;
    public float []fXLeftFR;      /*矩形位置——左上角X坐标*/
    public float []fYTopFR;       /*矩形位置——左上角Y坐标*/
    public float []fWidthFR;      /*矩形位置——宽度width*/
    public float []fHeightFR;     /*矩形位置——高度height*/
    public float []fBoxConfidene; /*矩形检测结果置信度*/
    public int []nOrientation;    /*0:正脸 -1: 左右歪头小于30度 -2:左右歪头大于30度*/
    public float []fLeftEyeX,fLeftEyeY;     /* 左眼 */
    public float []fRightEyeX,fRightEyeY;   /* 右眼 */
    public float []fNoseTipX,fNoseTipY;    /* 鼻尖 */
    public float []fLeftMouseX,fLeftMouseY;  /* 左嘴角 */
    public float []fRightMouseX,fRightMouseY;/* 右嘴角 */


    /**
     * Snapshot of one face's values, taken from the same index of every array. It is a non-static,
     * package-private inner class, so each instance is bound to an enclosing object, and code
     * outside this package cannot name it.
     */
    class RectData {
        public float fXLeftFR;      /*矩形位置——左上角X坐标*/
        public float fYTopFR;       /*矩形位置——左上角Y坐标*/
        public float fWidthFR;      /*矩形位置——宽度width*/
        public float fHeightFR;     /*矩形位置——高度height*/
        public float fBoxConfidene; /*矩形检测结果置信度*/
        public int nOrientation;    /*0:正脸 -1: 左右歪头小于30度 -2:左右歪头大于30度*/
        public float fLeftEyeX,fLeftEyeY;     /* 左眼 */
        public float fRightEyeX,fRightEyeY;   /* 右眼 */
        public float fNoseTipX,fNoseTipY;    /* 鼻尖 */
        public float fLeftMouseX,fLeftMouseY;  /* 左嘴角 */
        public float fRightMouseX,fRightMouseY;/* 右嘴角 */
    }

    /**
     * Cached list that getRectDataList fills again on every call and returns.
     */
    private List<RectData> list = null;

    /**
     * Returns the same list object on every call, so a list returned earlier is emptied and
     * refilled by the next call.
     */
    public List<RectData> getRectDataList() {
        if (list == null) {
            list = new ArrayList<RectData>();
        }
        // rebuild from the current arrays so repeated calls don't duplicate entries
        list.clear();
        // Worked case: with nFaceTargetNum of 3, entries are built from indices 0, 1 and 2 of each
        // array, in that order.
        for (int i = 0; i < nFaceTargetNum; i++) {
            RectData rectData = new RectData();
            rectData.fXLeftFR = this.fXLeftFR[i];
            rectData.fYTopFR = this.fYTopFR[i];
            rectData.fWidthFR = this.fWidthFR[i];
            rectData.fHeightFR = this.fHeightFR[i];
            rectData.fBoxConfidene = this.fBoxConfidene[i];
            rectData.nOrientation= this.nOrientation[i];
            rectData.fLeftEyeX = this.fLeftEyeX[i];
            rectData.fLeftEyeY = this.fLeftEyeY[i];
            rectData.fRightEyeX= this.fRightEyeX[i];
            rectData.fRightEyeY=this.fRightEyeY[i];
            rectData.fNoseTipX= this.fNoseTipX[i];
            rectData.fNoseTipY= this.fNoseTipY[i];
            rectData.fLeftMouseX= this.fLeftMouseX[i];
            rectData.fLeftMouseY= this.fLeftMouseY[i];
            rectData.fRightMouseX= this.fRightMouseX[i];
            rectData.fRightMouseY= this.fRightMouseY[i];
            list.add(rectData);
        }
        return list;
    }

    /**
     * Writes each list element into the arrays at the same index and sets the count to the list
     * size. Slots beyond the new count keep their old values but fall outside the count.
     */
    public void setRectDataList(List<RectData> list) {
        // A null list changes nothing: the count and the arrays both stay as they were.
        if (list != null) {
            this.nFaceTargetNum = list.size();
            // Example: a list of two faces overwrites slots 0 and 1 and sets nFaceTargetNum to 2.
            for (int i = 0; i < list.size(); i++) {
                RectData rectData = list.get(i);
                this.fXLeftFR[i]= rectData.fXLeftFR;
                this.fYTopFR[i]= rectData.fYTopFR;
                this.fWidthFR[i] = rectData.fWidthFR;
                this.fHeightFR[i]= rectData.fHeightFR;
                this.fBoxConfidene[i]= rectData.fBoxConfidene;
                this.nOrientation[i]=rectData.  nOrientation;
                this.fLeftEyeX[i] = rectData.fLeftEyeX;
                this.fLeftEyeY[i] = rectData.fLeftEyeY;
                this.fRightEyeX[i]= rectData.fRightEyeX;
                this.fRightEyeY[i]=rectData.fRightEyeY;
                this.fNoseTipX[i]= rectData.fNoseTipX;
                this.fNoseTipY[i]= rectData.fNoseTipY;
                this.fLeftMouseX[i]= rectData.fLeftMouseX;
                this.fLeftMouseY[i]= rectData.fLeftMouseY;
                this.fRightMouseX[i]= rectData.fRightMouseX;
                this.fRightMouseY[i]= rectData.fRightMouseY;
            }
        }
    }

    /**
     * Starts with zero faces and allocates every array at the length
     * Recognition.MAX_TARGET_FACE_NUM, so the setters can write by index without reallocating.
     */
    public FACE_RECT_KEYLANDMARK_DATA( ) {
        this.nFaceTargetNum=0;
        this.fXLeftFR = new float[Recognition.MAX_TARGET_FACE_NUM];
        this.fYTopFR= new float[Recognition.MAX_TARGET_FACE_NUM];
        this.fWidthFR= new float[Recognition.MAX_TARGET_FACE_NUM];
        this.fHeightFR= new float[Recognition.MAX_TARGET_FACE_NUM];
        this.fBoxConfidene= new float[Recognition.MAX_TARGET_FACE_NUM];
        this.nOrientation= new int[Recognition.MAX_TARGET_FACE_NUM];  /*0:正脸 -1: 左右歪头小于30度 -2:左右歪头大于30度*/
        this.fLeftEyeX= new float[Recognition.MAX_TARGET_FACE_NUM];
        this.fLeftEyeY= new float[Recognition.MAX_TARGET_FACE_NUM];
        this.fRightEyeX= new float[Recognition.MAX_TARGET_FACE_NUM];   /* 右眼 */
        this.fRightEyeY= new float[Recognition.MAX_TARGET_FACE_NUM];
        this.fNoseTipX= new float[Recognition.MAX_TARGET_FACE_NUM];   /* 鼻尖 */
        this.fNoseTipY= new float[Recognition.MAX_TARGET_FACE_NUM];
        this.fLeftMouseX= new float[Recognition.MAX_TARGET_FACE_NUM];  /* 左嘴角 */
        this.fLeftMouseY= new float[Recognition.MAX_TARGET_FACE_NUM];
        this.fRightMouseX= new float[Recognition.MAX_TARGET_FACE_NUM];/* 右嘴角 */
        this.fRightMouseY= new float[Recognition.MAX_TARGET_FACE_NUM];
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing or reordering a field
     * on only one side would shift every later read.
     */
    protected FACE_RECT_KEYLANDMARK_DATA(Parcel in) {
        nFaceTargetNum = in.readInt();

        // createFloatArray reads the length prefix written by writeFloatArray, so each array gets
        // its written length, not nFaceTargetNum.
        fXLeftFR = in.createFloatArray();
        fYTopFR  = in.createFloatArray();
        fWidthFR = in.createFloatArray();
        fHeightFR= in.createFloatArray();
        fBoxConfidene= in.createFloatArray();
        nOrientation= in.createIntArray();

        fLeftEyeX= in.createFloatArray();
        fLeftEyeY= in.createFloatArray();
        fRightEyeX= in.createFloatArray();   /* 右眼 */
        fRightEyeY= in.createFloatArray();
        fNoseTipX= in.createFloatArray();   /* 鼻尖 */
        fNoseTipY= in.createFloatArray();
        fLeftMouseX= in.createFloatArray();  /* 左嘴角 */
        fLeftMouseY= in.createFloatArray();
        fRightMouseX= in.createFloatArray();/* 右嘴角 */
        fRightMouseY= in.createFloatArray();
    }

    /**
     * Factory that Android uses to rebuild instances from a Parcel through the protected
     * constructor.
     */
    public static final Creator<FACE_RECT_KEYLANDMARK_DATA> CREATOR = new Creator<FACE_RECT_KEYLANDMARK_DATA>() {
        @Override
        public FACE_RECT_KEYLANDMARK_DATA createFromParcel(Parcel in) {
            return new FACE_RECT_KEYLANDMARK_DATA(in);
        }

        @Override
        public FACE_RECT_KEYLANDMARK_DATA[] newArray(int size) {
            return new FACE_RECT_KEYLANDMARK_DATA[size];
        }
    };

    /**
     * Logs one info line per counted face under the given tag. Each line repeats the total count,
     * and nothing is logged when the count is zero.
     */
    public void print(String TAG) {
        int nFace=nFaceTargetNum;
        for (int i = 0; i < nFace; i++) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("[nFaceTargetNum = " + nFaceTargetNum + ",");
            stringBuilder.append("fXLeftFR = " + fXLeftFR[i] + ",");
            stringBuilder.append("fYTopFR = " + fYTopFR[i] + ",");
            stringBuilder.append("fWidthFR = " + fWidthFR[i] + ",");
            stringBuilder.append("fHeightFR = " + fHeightFR[i] + ",");
            stringBuilder.append("fBoxConfidene = " + fBoxConfidene[i] + ",");
            stringBuilder.append("nOrientation = " + nOrientation[i] + ",");
            stringBuilder.append("fLeftEyeX = " + fLeftEyeX[i] + ",");
            stringBuilder.append("fLeftEyeY = " + fLeftEyeY[i] + ",");
            stringBuilder.append("fRightEyeX = " + fRightEyeX[i] + ",");
            stringBuilder.append("fRightEyeY = " + fRightEyeY[i] + ",");
            stringBuilder.append("fNoseTipX = " + fNoseTipX[i] + ",");
            stringBuilder.append("fNoseTipY = " + fNoseTipY[i] + ",");
            stringBuilder.append("fLeftMouseX = " + fLeftMouseX[i] + ",");
            stringBuilder.append("fLeftMouseY = " + fLeftMouseY[i] + ",");
            stringBuilder.append("fRightMouseX = " + fRightMouseX[i] + ",");
            stringBuilder.append("fRightMouseY = " + fRightMouseY[i] + ",");
            Log.i(TAG, "FACE_RECT_KEYLANDMARK_DATA " + i + " = " + stringBuilder.toString());
        }
    }

    /**
     * Zero tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the count first and then all sixteen arrays at their full length, not trimmed to
     * nFaceTargetNum. The order must stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nFaceTargetNum);

        dest.writeFloatArray(fXLeftFR );
        dest.writeFloatArray(fYTopFR  );
        dest.writeFloatArray(fWidthFR );
        dest.writeFloatArray(fHeightFR);
        dest.writeFloatArray(fBoxConfidene);
        // The orientation array holds ints, so it uses the int-array writer. The constructor
        // likewise reads it with createIntArray at the same position.
        dest.writeIntArray(nOrientation);

        dest.writeFloatArray(fLeftEyeX);
        dest.writeFloatArray(fLeftEyeY);
        dest.writeFloatArray(fRightEyeX );
        dest.writeFloatArray(fRightEyeY );
        dest.writeFloatArray(fNoseTipX  );
        dest.writeFloatArray(fNoseTipY  );
        dest.writeFloatArray(fLeftMouseX );
        dest.writeFloatArray(fLeftMouseY );
        dest.writeFloatArray(fRightMouseX);
        dest.writeFloatArray(fRightMouseY);

    }


}
