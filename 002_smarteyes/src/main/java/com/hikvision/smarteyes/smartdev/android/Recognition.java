/*
 * Defines Parcelable structures for face detection and landmark results, face models, model
 * libraries, and comparison settings and results. It also provides a lazily created singleton that
 * loads the YuvUtil native library and exposes its compressYUV routine. Parcel values carry no
 * names, so each nested class's Parcel constructor must read fields in exactly the order its
 * writeToParcel writes them. Fixed-size buffers come from MAX_TARGET_FACE_NUM (30 faces) and
 * MAX_HANDLE (4, which gives 1024-byte model buffers through MAX_HANDLE * 256).
 * FACE_MODEL_LIB_DATA can also pack itself into, and rebuild itself from, a flat byte array
 * through BytesUtils.
 */
package com.hikvision.smarteyes.smartdev.android;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.hikvision.smarteyes.utils.BytesUtils;

public class Recognition {

    private static final String TAG = "FaceRecognitionSDK";


    public static class YUV_TYPE {
        public static final int YUV_I420 = 0;
        public static final int YUV_YV12 = 1;
        public static final int YUV_NV12 = 2;
        public static final int YUV_NV21 = 3;
        public static final int YUV_RGB24 = 4;
    }

    // YUV旋转角度
    public static class ROTATION_ANGLE {
        /**
         * Values are the angle in degrees rather than an index, so ROTATION180 is 180 even though
         * it is declared last.
         */
        public static final int ROTATION0 = 0; // 0
        public static final int ROTATION90 = 90; // 90
        public static final int ROTATION270 = 270; // 270
        public static final int ROTATION180 = 180; // 180
    }

    // 比对模式
    public static class COMPARE_MODEL {
        public static final int COMPARE_MODEL_0 = 0;
        public static final int COMPARE_MODEL_1 = 1;
        public static final int COMPARE_MODEL_2 = 2;
    }

    public static class FACE_SELECT_TYPE {
        public static final int VCA_PROC_FR_SELECT_MOST_CENTER = 0;
        public static final int VCA_PROC_FR_SELECT_BIGGEST = 1;
        public static final int VCA_PROC_FR_SELECT_HIGHEST_CONF = 2;
        public static final int VCA_PROC_FR_NO_SELECT = 3;
        /**
         * One past VCA_PROC_FR_NO_SELECT (3), so it equals the count of the selection values 0 to
         * 3.
         */
        public static final int VCA_PROC_FR_SELECT_TYPE_NUMBER = 4;

    }

    // 检测与关键点精准定位数据
    public static class FACE_RECT_KEYLANDMARK_DATA implements Parcelable {
        // 人脸区域目标个数
        public int nFaceTargetNum;
        // 每个人脸区域左上角X坐标占该帧原始图像宽度的比例
        public float fXLeftFR[];
        // 每个人脸区域左上角Y坐标占该帧原始图像高度的比例
        public float fYTopFR[];
        // 每个人脸区域宽度占该帧原始图像宽度的比例
        public float fWidthFR[];
        // 每个人脸区域高度占该帧原始图像高度的比例
        public float fHeightFR[];
        // 人脸置信度
        public float fBoxConfidene[];
        // 人脸角度
        public int nOrientation[];

        // 左眼中心X坐标占该帧原始图像宽度的比例
        public float fLeftEyeX[];
        // 左眼中心Y坐标占该帧原始图像高度的比例
        public float fLeftEyeY[];
        // 右眼中心X坐标占该帧原始图像宽度的比例
        public float fRightEyeX[];
        // 右眼中心Y坐标占该帧原始图像高度的比例
        public float fRightEyeY[];

        // 鼻子中心X坐标占该帧原始图像宽度的比例
        public float fNoseTipX[];
        // 鼻子中心Y坐标占该帧原始图像高度的比例
        public float fNoseTipY[];
        // 左嘴角中心X坐标占该帧原始图像宽度的比例
        public float fLeftMouseX[];
        // 左嘴角中心Y坐标占该帧原始图像高度的比例
        public float fLeftMouseY[];

        // 右嘴角中心X坐标占该帧原始图像宽度的比例
        public float fRightMouseX[];
        // 右嘴角中心Y坐标占该帧原始图像高度的比例
        public float fRightMouseY[];

        /**
         * Every per-face array gets MAX_TARGET_FACE_NUM (30) slots up front, and nFaceTargetNum
         * starts at 0. Only the first nFaceTargetNum slots are read by print, which treats index i
         * in every array as the same face.
         */
        public FACE_RECT_KEYLANDMARK_DATA() {
            nFaceTargetNum = 0;
            fXLeftFR = new float[MAX_TARGET_FACE_NUM];
            fYTopFR = new float[MAX_TARGET_FACE_NUM];
            fWidthFR = new float[MAX_TARGET_FACE_NUM];
            fHeightFR = new float[MAX_TARGET_FACE_NUM];
            fBoxConfidene = new float[MAX_TARGET_FACE_NUM];
            nOrientation = new int[MAX_TARGET_FACE_NUM];
            fLeftEyeX = new float[MAX_TARGET_FACE_NUM];
            fLeftEyeY = new float[MAX_TARGET_FACE_NUM];
            fRightEyeX = new float[MAX_TARGET_FACE_NUM];
            fRightEyeY = new float[MAX_TARGET_FACE_NUM];
            fNoseTipX = new float[MAX_TARGET_FACE_NUM];
            fNoseTipY = new float[MAX_TARGET_FACE_NUM];
            fLeftMouseX = new float[MAX_TARGET_FACE_NUM];
            fLeftMouseY = new float[MAX_TARGET_FACE_NUM];
            fRightMouseX = new float[MAX_TARGET_FACE_NUM];
            fRightMouseY = new float[MAX_TARGET_FACE_NUM];
        }

        /**
         * Reads fields in the same order writeToParcel writes them. Each createFloatArray or
         * createIntArray call takes its length from the parcel, so arrays rebuilt here have
         * whatever length was written, not necessarily 30.
         */
        protected FACE_RECT_KEYLANDMARK_DATA(Parcel in) {
            nFaceTargetNum = in.readInt();
            fXLeftFR = in.createFloatArray();
            fYTopFR = in.createFloatArray();
            fWidthFR = in.createFloatArray();
            fHeightFR = in.createFloatArray();
            fBoxConfidene = in.createFloatArray();
            nOrientation = in.createIntArray();
            fLeftEyeX = in.createFloatArray();
            fLeftEyeY = in.createFloatArray();
            fRightEyeX = in.createFloatArray();
            fRightEyeY = in.createFloatArray();
            fNoseTipX = in.createFloatArray();
            fNoseTipY = in.createFloatArray();
            fLeftMouseX = in.createFloatArray();
            fLeftMouseY = in.createFloatArray();
            fRightMouseX = in.createFloatArray();
            fRightMouseY = in.createFloatArray();
        }

        /**
         * Android rebuilds a Parcelable through a public static field named exactly CREATOR; this
         * one just delegates to the Parcel constructor.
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
         * Logs one line per face for indices 0 to nFaceTargetNum - 1. With a count of 0 nothing is
         * logged, and a count above the array length throws ArrayIndexOutOfBoundsException. The
         * parameter shadows the outer TAG constant.
         */
        public void print(String TAG) {
            for (int i = 0; i < nFaceTargetNum; i++) {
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
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order defines the parcel layout: the count first, then each array with its length
         * prefix. Any change here must be mirrored in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(nFaceTargetNum);
            dest.writeFloatArray(fXLeftFR);
            dest.writeFloatArray(fYTopFR);
            dest.writeFloatArray(fWidthFR);
            dest.writeFloatArray(fHeightFR);
            dest.writeFloatArray(fBoxConfidene);
            dest.writeIntArray(nOrientation);
            dest.writeFloatArray(fLeftEyeX);
            dest.writeFloatArray(fLeftEyeY);
            dest.writeFloatArray(fRightEyeX);
            dest.writeFloatArray(fRightEyeY);
            dest.writeFloatArray(fNoseTipX);
            dest.writeFloatArray(fNoseTipY);
            dest.writeFloatArray(fLeftMouseX);
            dest.writeFloatArray(fLeftMouseY);
            dest.writeFloatArray(fRightMouseX);
            dest.writeFloatArray(fRightMouseY);
        }
    }

    // 人脸特征数据
    public static class FACE_MODEL_DATA implements Parcelable {
        // 人脸模型数据长度
        public int nFaceModelDataLen;
        // 人脸模型数据
        public byte[] byFaceModelData;

        /**
         * Allocates a 1024-byte buffer (MAX_HANDLE 4 * 256) and leaves nFaceModelDataLen at 0. The
         * length field is set separately and is never checked against the buffer here.
         */
        public FACE_MODEL_DATA() {
            nFaceModelDataLen = 0;
            byFaceModelData = new byte[MAX_HANDLE * 256];
        }

        /**
         * The buffer takes whatever length was written to the parcel, which need not be 1024.
         */
        protected FACE_MODEL_DATA(Parcel in) {
            nFaceModelDataLen = in.readInt();
            byFaceModelData = in.createByteArray();
        }

        public static final Creator<FACE_MODEL_DATA> CREATOR = new Creator<FACE_MODEL_DATA>() {
            @Override
            public FACE_MODEL_DATA createFromParcel(Parcel in) {
                return new FACE_MODEL_DATA(in);
            }

            @Override
            public FACE_MODEL_DATA[] newArray(int size) {
                return new FACE_MODEL_DATA[size];
            }
        };

        public void print(String TAG) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("nFaceModelDataLen = " + nFaceModelDataLen + ",");
            // Concatenating a byte[] uses Object.toString, so this logs the array's type and
            // identity hash, not the model bytes.
            stringBuilder.append("byFaceModelData = " + byFaceModelData + "]");

            Log.i(TAG, "FACE_MODEL_DATA = " + stringBuilder.toString());
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(nFaceModelDataLen);
            dest.writeByteArray(byFaceModelData);
        }
    }

    // 人脸模型库信息
    public static class FACE_MODEL_LIB_DATA implements Parcelable {
        public int nFaceNum;
        public int[] nFaceId;
        public int[] nFaceModelInputDataLen;
        public byte[] byFaceModelInputData;

        /**
         * Sizes every array from pnFaceNum: one ID and one length per face, plus 1024 model bytes
         * per face. A negative count throws NegativeArraySizeException, and zero gives empty
         * arrays.
         */
        public FACE_MODEL_LIB_DATA(int pnFaceNum) {
            nFaceNum = pnFaceNum;
            nFaceId = new int[pnFaceNum];
            nFaceModelInputDataLen = new int[pnFaceNum];
            byFaceModelInputData = new byte[MAX_HANDLE * 256 * pnFaceNum];
        }

        protected FACE_MODEL_LIB_DATA(Parcel in) {
            nFaceNum = in.readInt();
            nFaceId = in.createIntArray();
            nFaceModelInputDataLen = in.createIntArray();
            byFaceModelInputData = in.createByteArray();
        }

        public static final Creator<FACE_MODEL_LIB_DATA> CREATOR = new Creator<FACE_MODEL_LIB_DATA>() {
            @Override
            public FACE_MODEL_LIB_DATA createFromParcel(Parcel in) {
                return new FACE_MODEL_LIB_DATA(in);
            }

            @Override
            public FACE_MODEL_LIB_DATA[] newArray(int size) {
                return new FACE_MODEL_LIB_DATA[size];
            }
        };

        // 布局：人脸数 | 各人脸ID | 各模型数据长度 | 模型数据（每个人脸1024字节）
        public byte[] getData() {
            // The size is 4 bytes for the count plus 1032 per face (4 for the ID, 4 for the
            // length, 1024 model bytes). For nFaceNum 2 that is 4 + 8 + 8 + 2048 = 2068 bytes.
            byte[] d = new byte[nFaceNum * 1032 + 4];
            int pos = 0;

            BytesUtils.intToSendBuffer(d, nFaceNum, pos, 4);
            pos += 4;
            for (int i = 0; i < nFaceNum; i++) {
                BytesUtils.intToSendBuffer(d, nFaceId[i], pos, 4);
                pos += 4;
            }

            for (int i = 0; i < nFaceNum; i++) {
                BytesUtils.intToSendBuffer(d, nFaceModelInputDataLen[i], pos, 4);
                pos += 4;
            }
            // The whole model buffer fits exactly only while it is 1024 * nFaceNum bytes, as the
            // int constructor makes it. A longer buffer, for example one rebuilt from a Parcel,
            // makes arraycopy throw IndexOutOfBoundsException, and a shorter one leaves trailing
            // zero bytes.
            System.arraycopy(byFaceModelInputData, 0, d, pos, byFaceModelInputData.length);

            return d;
        }

        /**
         * Reverses getData: it reads the count, builds an instance sized from it, fills the IDs
         * and then the lengths, and copies 1024 * n model bytes. The input d must hold at least 4
         * + 1032 * n bytes, or System.arraycopy throws IndexOutOfBoundsException. The recvBufToInt
         * decoding must match the byte order that intToSendBuffer encoded.
         */
        public static FACE_MODEL_LIB_DATA readData(byte[] d) {
            int pos = 0;
            int n = BytesUtils.recvBufToInt(d, pos, 4);
            pos += 4;

            FACE_MODEL_LIB_DATA data = new FACE_MODEL_LIB_DATA(n);
            for (int i = 0; i < n; i++) {
                data.nFaceId[i] = BytesUtils.recvBufToInt(d, pos, 4);
                pos += 4;
            }
            for (int i = 0; i < n; i++) {
                data.nFaceModelInputDataLen[i] = BytesUtils.recvBufToInt(d, pos, 4);
                pos += 4;
            }
            System.arraycopy(d, pos, data.byFaceModelInputData, 0, data.byFaceModelInputData.length);
            return data;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The Parcel form carries each array with its own length, unlike getData's fixed layout,
         * so the two formats cannot be swapped for each other.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(nFaceNum);
            dest.writeIntArray(nFaceId);
            dest.writeIntArray(nFaceModelInputDataLen);
            dest.writeByteArray(byFaceModelInputData);
        }

    }

    // 人脸比对结构体：用于输出人脸ID及相似度
    public static class FACE_COMPARE_RESULT implements Parcelable {
        // 比对得分大于设置的阈值的人脸个数
        public int nFaceNum;
        // FACE_COMPARE_RESULT结构体中人脸ID存放数组
        public int[] nFaceId;
        // FACE_COMPARE_RESULT结构体中人脸相似度存放数组
        public float[] nFaceSim;

        /**
         * Both arrays hold MAX_TARGET_FACE_NUM (30) slots. Only the first nFaceNum are meaningful,
         * and print reads exactly that many.
         */
        public FACE_COMPARE_RESULT() {
            nFaceNum = 0;
            nFaceId = new int[MAX_TARGET_FACE_NUM];
            nFaceSim = new float[MAX_TARGET_FACE_NUM];
        }

        protected FACE_COMPARE_RESULT(Parcel in) {
            nFaceNum = in.readInt();
            nFaceId = in.createIntArray();
            nFaceSim = in.createFloatArray();
        }

        public static final Creator<FACE_COMPARE_RESULT> CREATOR = new Creator<FACE_COMPARE_RESULT>() {
            @Override
            public FACE_COMPARE_RESULT createFromParcel(Parcel in) {
                return new FACE_COMPARE_RESULT(in);
            }

            @Override
            public FACE_COMPARE_RESULT[] newArray(int size) {
                return new FACE_COMPARE_RESULT[size];
            }
        };

        public void print(String TAG) {
            for (int i = 0; i < nFaceNum; i++) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("[nFaceNum = " + nFaceNum + ",");
                stringBuilder.append("nFaceId = " + nFaceId[i] + ",");
                stringBuilder.append("nFaceSim = " + nFaceSim[i] + ",");

                Log.i(TAG, "FACE_COMPARE_RESULT " + i + " = " + stringBuilder.toString());
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Uses the same field order as the Parcel constructor: count, IDs, then similarities.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(nFaceNum);
            dest.writeIntArray(nFaceId);
            dest.writeFloatArray(nFaceSim);

        }
    }

    // 人脸比对配置结构体
    public static class FACE_COMPARE_CONFIG implements Parcelable {
        // 活体判断阈值
        public float fLiveThreshold;
        // 人脸质量阈值
        public float fQuality;
        // 人脸相似度阈值
        public float fSimilarity;
        // 人脸双眼间距阈值
        public int nEyeDistance;
        public int nDecType;
        // 人脸选取方式，请见FACE_SELECT_TYPE
        public int nFaceSelectType;

        /**
         * Leaves every threshold and type at Java's default of 0, so callers must set any field
         * they need before use.
         */
        public FACE_COMPARE_CONFIG() {

        }

        /**
         * Reads the three floats and then the three ints, in the order writeToParcel writes them.
         */
        protected FACE_COMPARE_CONFIG(Parcel in) {
            fLiveThreshold = in.readFloat();
            fQuality = in.readFloat();
            fSimilarity = in.readFloat();
            nEyeDistance = in.readInt();
            nDecType = in.readInt();
            nFaceSelectType = in.readInt();
        }

        public static final Creator<FACE_COMPARE_CONFIG> CREATOR = new Creator<FACE_COMPARE_CONFIG>() {
            @Override
            public FACE_COMPARE_CONFIG createFromParcel(Parcel in) {
                return new FACE_COMPARE_CONFIG(in);
            }

            @Override
            public FACE_COMPARE_CONFIG[] newArray(int size) {
                return new FACE_COMPARE_CONFIG[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(fLiveThreshold);
            dest.writeFloat(fQuality);
            dest.writeFloat(fSimilarity);
            dest.writeInt(nEyeDistance);
            dest.writeInt(nDecType);
            dest.writeInt(nFaceSelectType);
        }
    }

    /**
     * The ARF_E_ codes below and ANDROID_HANDLE_PROCESSING are all nonzero, so none of them can be
     * mistaken for this success value.
     */
    public static final int RECOGNITION_SUCC = 0;

    /**
     * Used only for buffer sizing here: MAX_HANDLE * 256 gives 1024 bytes per face model.
     */
    private static final int MAX_HANDLE = 4;
    /**
     * Capacity of every per-face array allocated by the no-argument constructors of
     * FACE_RECT_KEYLANDMARK_DATA and FACE_COMPARE_RESULT.
     */
    public static final int MAX_TARGET_FACE_NUM = 30;

    public static final int ANDROID_HANDLE_PROCESSING = 301;

    // 错误码定义
    public static final int ARF_E_HANDLE_NULL                   = 101;
    public static final int ARF_E_HANDLE_RANGE                  = 102;
    public static final int ARF_E_HANDLE_NOTNULL                = 103;
    public static final int ARF_E_PARAM_MODE_TARGET             = 110;
    public static final int ARF_E_PARAM_LIB_LEN                 = 111;
    public static final int ARF_E_PARAM_COMPARE_LIBLEN          = 112;
    public static final int ARF_E_PARAM_MODE_INDEX              = 113;
    public static final int ARF_E_COMPARE_QUALITY               = 114;
    public static final int ARF_E_COMPARE_EYE_DISTANCE          = 115;
    public static final int ARF_E_COMPARE_EYE_ANGEL_HOR         = 116;
    public static final int ARF_E_COMPARE_EYE_ANGEL_VER         = 117;
    public static final int ARF_E_COMPARE_UNKNOW_FACE           = 118;

    /**
     * The constructor is private, so instances only come from getInstace. Loading YuvUtil here
     * links compressYUV before any caller can hold an instance to call it. If the library cannot
     * be found, loadLibrary throws UnsatisfiedLinkError.
     */
    private Recognition() {
        System.loadLibrary("YuvUtil");
    }

    private int proStatus[] = {0, 0, 0, 0};

    private static Recognition mRecognition = null;
    /**
     * The first call builds the instance and loads the native library, and later calls return the
     * same object. The synchronized lock stops two threads from constructing two instances at
     * once.
     */
    public static synchronized Recognition getInstace() {
        if (null == mRecognition) {
            mRecognition = new Recognition();
        }
        return mRecognition;
    }

    /**
     * This native YuvUtil routine is an instance method, so it can only be reached through
     * getInstace, which ensures the library is loaded first. It returns nothing, so results reach
     * the caller only through the arrays passed in.
     */
    public native void compressYUV(byte[] input, int inputWidth, int inputHeight, byte[] output, int outputWidth,
                                   int outputHeight, int rotation, boolean turn);

}
