/*
 * Gathers the integer codes shared with the board: ports and timing values, event codes, set and
 * get command codes, upload data types, picture markers, face-model build limits, error codes and
 * model status values. The groups reuse the same small numbers, so a value means something only
 * together with the group it was taken from. getErrDesc turns an error code into a short English
 * text through a map that it fills on its first call.
 */
package com.hikvision.smarteyes.smartdev.smartboard.data;

import java.util.HashMap;
import java.util.Map;

public final class DevCons {
    public static final int BOARD_STREAMTRANSFOR_PORT = 8010;
    public static final int OFFLINE_TIME = 3;
    public static final int LOGIN_TIME = 30;
    public static final int EVENT_BOARD_DISABLE = 1;
    public static final int EVENT_BOARD_ONLINE = 2;
    public static final int EVENT_BOARD_OFFLINE = 3;
    public static final int EVENT_BOARD_UPGRADE = 4;
    public static final int EVENT_DATA_SET_SUCC = 5;
    public static final int EVENT_DATA_SET_FAILED = 6;
    /**
     * SET_* commands run from 1 to 18 without gaps, and the GET_* board queries start at 32, so
     * the set and get commands in this group never share a value.
     */
    public static final int SET_FACE_FUNC_PARAM = 1;
    public static final int SET_FACE_FUNC_SWITCH = 2;
    public static final int SET_FACE_CAP_MODE = 3;
    public static final int SET_FACE_SIMILAR = 4;
    public static final int SET_FACE_ATTR_DECT_SWITCH = 5;
    public static final int SET_FACE_ADVANCE_ATTR = 6;
    public static final int SET_VCA_UPLOAD_MODE = 7;
    public static final int SET_FACE_RULE = 8;
    public static final int SET_FACE_QUALITY = 9;
    public static final int SET_VCA_SHOW_MODE = 10;
    public static final int SET_FACE_FEATURE_DATASET = 11;
    public static final int SET_FACE_MODEL = 12;
    public static final int SET_PREVIEW_RESOLUTION = 13;
    public static final int SET_FACE_MODE = 14;
    public static final int SET_FACE_BUILD_SWITCH = 15;
    public static final int SET_FACE_LIVE_SWITCH = 16;

    public static final int SET_SMART_BOARD_TIME = 17;
    public static final int SET_SMART_BOARD_PREVIEW_ROTATION = 18;
    public static final int GET_SMART_BOARD_INFO = 32;
    public static final int GET_SMART_BOARD_PARAM = 33;
    /**
     * Shares the value 1 with SET_FACE_FUNC_PARAM, so it can only be told apart by the context it
     * is used in.
     */
    public static final int GET_SMART_ANALYZE_OUTPUT = 1;
    /*大数据包设置问题命令*/
    public static final int LARGE_DATA_CMD = 1142788;

    /*特征集*/
    public static final int FACE_LOCAL_DATAERROR = -1;
    /**
     * Upload data types run from 0 to 9 without gaps, and FACE_UPLOAD_BUTT is set apart at 64,
     * well above the last used type.
     */
    public static final int FACE_UPLOAD_INVALID = 0;
    public static final int FACE_UPLOAD_IDENTIFY_INFO = 1;
    public static final int FACE_UPLOAD_ATTR_INFO = 2;
    public static final int FACE_UPLOAD_CAPTURE_IMG = 3;
    public static final int FACE_UPLOAD_FEATURE_INFO = 4;
    public static final int FACE_UPLOAD_DEFEND_FAKE_INFO = 5;
    public static final int FACE_UPLOAD_VCA_INFO = 6;
    public static final int FACE_UPLOAD_FACE_PERSON_NUM = 7;
    public static final int FACE_UPLOAD_POSITION = 8;
    public static final int FACE_UPLOAD_KEY_POINT = 9;
    public static final int FACE_UPLOAD_BUTT = 64;

    public static final int JPG_PICTURE_START = -16581119;/* * 人脸开始标识 */
    public static final int JPG_PICTURE_END = -16450045;/* * 人脸结束标识 */
    /**
     * 0x87654321 exceeds Integer.MAX_VALUE, so as a Java int it holds the negative value
     * -2023406815. Comparisons with another int of the same bits still match.
     */
    public static final int PICTURE_MAGIC = 0x87654321; /* * 人脸数据标识 */
    public static final int FACE_PICTURE_MAGIC = 0x12345678;
    /**
     * 272 bytes equals 68 four-byte integers.
     */
    public static final int FACE_MODEL_LENGTH = 272;/* 单人脸数据的长度(字节) */

    // 人脸识别最大数量
    public static final int MAX_FACE_SMART_DATA_NUM = 100;
    public static final int MAX_BATCH_BUILD_NUM = 5;
    // 向板子写入人脸模型数据等待时间
    public static final int FACE_BUILD_WAIT_INTERVAL = 1000;
    // 建模图片最大为1M
    public static final int MAX_FACE_BUILD_PIC_SIZE = 1024 * 1024;
    // 建模图片最大宽度为1920
    public static final int MAX_FACE_BUILD_PIC_WIDTH = 1920;
    // 建模图片最大高度为1920
    public static final int MAX_FACE_BUILD_PIC_HEIGHT = 1920;
    // 建模图片宽高度最小为64
    public static final int MIN_FACE_BUILD_PIC_WH = 64;
    // 当前生成模型库数据格式版本号
    public static final int FACE_BUILD_FORMAT = 0x0b;


    /**
     * Success is 1 here, not 0, and getErrDesc(1) returns "operate success.".
     */
    public static final int DEV_OK = 1;/* 协议解析成功 */

    /*大数据包发送错误*/
    public static final int LARGE_ERROR_NOT_LOGIN = 1002;/*未登录*/
    public static final int LARGE_ERROR_DATA_TOO_LARGE = 1003;/*数据过大*/
    public static final int LARGE_ERROR_NET_EXCEPTION = 1004;
    public static final int LARGE_ERROR_RET_FAILED = 1005;//板卡内部错误


    /**
     * These board codes overlap the FACE_MODEL_STATUS_* values: 2 is also
     * FACE_MODEL_STATUS_SUCCESS. Yet getErrDesc(2) always returns the buffer-full text, because
     * the lookup uses the number alone.
     */
    public static final int BOARD_BUFF_FULL = 2;/*板子内存已满*/
    public static final int BOARD_MODEL_UNKNOW_ERROR = 14;

    // 图片
    public static final int FACE_BUILD_PIC_UNKNOW_ERROR = 1010;/*未知错误*/
    /**
     * Picture codes span 1010 to 1018, but getErrDesc has text only for 1011 to 1017, so 1010 and
     * 1018 give "undefined error".
     */
    public static final int FACE_BUILD_PIC_NOT_EXISTS = 1011;/*图片不存在*/
    public static final int FACE_BUILD_PIC_FORMAT_ERROR = 1012;/*图片格式错误*/
    public static final int FACE_BUILD_PIC_WIDTH_ERROR = 1013;/*图片宽度错误*/
    public static final int FACE_BUILD_PIC_HEIGHT_ERROR = 1014;/*图片高度错误*/
    public static final int FACE_BUILD_PIC_SIZE_ERROR = 1015;/*图片大小错误*/
    public static final int FACE_MODEL_LIB_EMPTY = 1016;
    public static final int FACE_MODEL_DATA_EMPTY = 1017;
    public static final int FACE_BUILD_PIC_SEQ_EMPTY = 1018;

    // 模型库置位、建模、清空、设置返回值相关定义
    public static final int FACE_MODEL_STATUS_INVALID = 0; /* 无效索引 */
    /**
     * Statuses run from 0 to 10 without gaps, with FACE_MODEL_STATUS_BUTT (11) just past the last
     * one, so a status s lies in the listed range when 0 <= s < 11.
     */
    public static final int FACE_MODEL_STATUS_READY = 1; /* 准备上传 */
    public static final int FACE_MODEL_STATUS_SUCCESS = 2; /* 建模成功 */
    public static final int FACE_MODEL_STATUS_FAIL = 3; /* 模型请求失败 */
    public static final int FACE_MODEL_STATUS_FORMAT_ERR = 4; /* 图片格式不支持 */
    public static final int FACE_MODEL_STATUS_RESOLUTION_ERR = 5; /* 图片长宽不支持 */
    public static final int FACE_MODEL_STATUS_DECODE_ERR = 6; /* 图片解码错误 */
    public static final int FACE_MODEL_STATUS_DETECT_ERR = 7; /* 图片检测错误（未检测到人脸或人脸数大于2个） */
    public static final int FACE_MODEL_STATUS_LOCATE_FAIL = 8; /* 图片定位失败 */
    public static final int FACE_MODEL_STATUS_QUALITY_FAIL = 9; /* 质量评估失败 */
    public static final int FACE_MODEL_STATUS_MODEL_ERR = 10; /* 特征值提取错误 */
    public static final int FACE_MODEL_STATUS_BUTT = 11; /* 无效值 */

    /**
     * Keys are the decimal strings of the codes, such as "1003". getErrDesc fills the map once and
     * nothing clears it.
     */
    private static Map<String, String> errMap = new HashMap<>();

    /**
     * Returns the text stored for err, or "undefined error" when the code has no entry.
     */
    public static String getErrDesc(int err) {
        // The map is empty only before the first call. After filling it holds 14 entries, so later
        // calls go straight to the lookup.
        if (errMap.isEmpty()) {
            errMap.put(String.valueOf(DEV_OK), "operate success.");
            errMap.put(String.valueOf(BOARD_BUFF_FULL), "dsp buff size is full.");
            errMap.put(String.valueOf(BOARD_MODEL_UNKNOW_ERROR), "face model board unknow error.");
            errMap.put(String.valueOf(LARGE_ERROR_NOT_LOGIN), "not login devices.");
            errMap.put(String.valueOf(LARGE_ERROR_DATA_TOO_LARGE), "send data is too large.");
            errMap.put(String.valueOf(LARGE_ERROR_NET_EXCEPTION), "send socket exception.");
            errMap.put(String.valueOf(LARGE_ERROR_RET_FAILED), "dev ret failed.");
            errMap.put(String.valueOf(FACE_BUILD_PIC_NOT_EXISTS), "pictrue file not exist.");
            errMap.put(String.valueOf(FACE_BUILD_PIC_FORMAT_ERROR), "pictrue format error.");
            errMap.put(String.valueOf(FACE_BUILD_PIC_WIDTH_ERROR), "pictrue width error.");
            errMap.put(String.valueOf(FACE_BUILD_PIC_HEIGHT_ERROR), "pictrue height error.");
            errMap.put(String.valueOf(FACE_BUILD_PIC_SIZE_ERROR), "pictrue size error.");
            errMap.put(String.valueOf(FACE_MODEL_LIB_EMPTY), "face model lib is empty.");
            errMap.put(String.valueOf(FACE_MODEL_DATA_EMPTY), "face model data is empty.");
        }
        // Example: err = 1003 becomes the key "1003", which is found and gives "send data is too
        // large.". err = 1010 has no entry and falls through to "undefined error".
        String es = String.valueOf(err);
        if (errMap.containsKey(es)) {
            return errMap.get(es);
        } else {
            return "undefined error";
        }
    }
}
