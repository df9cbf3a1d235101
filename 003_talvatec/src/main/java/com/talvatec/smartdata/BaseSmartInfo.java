/*
 * Base record for one piece of smart data: a numeric type, a raw byte payload and a creation time.
 * toString adds a Chinese label for types 1 to 9.
 */
package com.talvatec.smartdata;

/**
 * 基础智能信息
 */
public class BaseSmartInfo {

    protected static String TAG = "BaseSmartInfo";

    protected int dataType = 0;

    protected byte[] smartData;

    /**
     * Set only by the no-argument constructor; the two-argument constructor leaves it at 0.
     */
    private long timeMs;

    public BaseSmartInfo() {
        timeMs = System.currentTimeMillis();
    }

    public BaseSmartInfo(int dataType, byte[] smartData) {
        this.dataType = dataType;
        this.smartData = smartData;
    }

    /**
     * Maps type codes 1 to 9 to labels; any other code, including the default 0, gives an empty
     * string.
     */
    private String getTypeDesc(int type) {
        String desc = "";
        switch (type) {
            case 1:
                desc = "识别信息";
                break;
            case 2:
                desc = "属性信息";
                break;
            case 3:
                desc = "抓图信息";
                break;
            case 4:
                desc = "人脸建模信息";
                break;
            case 5:
                desc = "人脸防假信息";
                break;
            case 6:
                desc = "智能信息";
                break;
            case 7:
                desc = "人脸统计结果";
                break;
            case 8:
                desc = "位置信息";
                break;
            case 9:
                desc = "关键点信息";
                break;
        }
        return desc;
    }

    public int getDataType() {
        return dataType;
    }

    public byte[] getSmartData() {
        return smartData;
    }

    @Override
    public String toString() {
        return "BaseSmartInfo[dataType = " + dataType + "," + getTypeDesc(dataType) + "timeMs = " + timeMs + "]";
    }
}
