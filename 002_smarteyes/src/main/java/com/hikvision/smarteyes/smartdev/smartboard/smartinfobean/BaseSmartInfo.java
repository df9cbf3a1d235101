/*
 * Common base for the face records parsed from a smart board: it holds a numeric record type, an
 * optional raw payload and a creation time, and builds a log string that pairs the type code with
 * a fixed label. Subclasses set dataType directly from their static parsers and log with the
 * shared TAG, which keeps the value "BaseSmartInfo" because none of them redeclares it.
 */
package com.hikvision.smarteyes.smartdev.smartboard.smartinfobean;

public class BaseSmartInfo {

    protected static String TAG = "BaseSmartInfo";

    protected int dataType = 0;
    protected byte[] smartData;
    /**
     * Only the no-argument constructor sets this; the two-argument constructor leaves it at 0.
     */
    private long timeMs;//由系统时间补充

    public BaseSmartInfo() {
        timeMs = System.currentTimeMillis();
    }

    public BaseSmartInfo(int dataType, byte[] smartData) {
        this.dataType = dataType;
        this.smartData = smartData;
    }

    /**
     * Codes 1 to 9 each map to one fixed label. Any other code, including the default 0, gives an
     * empty string.
     */
    private String getTypeDesc(int recTyp) {
        String typeDesc = "";
        switch (recTyp) {
            case 1:
                typeDesc = "识别信息";
                break;
            case 2:
                typeDesc = "属性信息";
                break;
            case 3:
                typeDesc = "抓图信息";
                break;
            case 4:
                typeDesc = "人脸建模信息";
                break;
            case 5:
                typeDesc = "人脸防假信息";
                break;
            case 6:
                typeDesc = "智能信息";
                break;
            case 7:
                typeDesc = "人脸统计结果";
                break;
            case 8:
                typeDesc = "位置信息";
                break;
            case 9:
                typeDesc = "关键点信息";
                break;
        }
        return typeDesc;
    }

    public int getDataType() {
        return dataType;
    }

    public byte[] getSmartData() {
        return smartData;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(256);
        builder.append("BaseSmartInfo[dataType = ").append(dataType).append(",").append(getTypeDesc(dataType));
        builder.append("timeMs = ").append(timeMs).append("]");
        return builder.toString();
    }
}
