package com.hikvision.smarteyes.smartdev.data;

/**
 * Description: 手势识别数据
 * <p>
 * <ul>
 */
public class GestureDetectData {
    /**
     * 手势结果
     */
    private int GestureResult;

    /**
     * 获取手势结果
     *
     * @return 手势结果
     */
    public int getGestureResult() {
        return GestureResult;
    }

    /**
     * 设置手势结果
     *
     * @param gestureResult 手势结果
     */
    public void setGestureResult(int gestureResult) {
        // The value is stored as given. It reads 0 until set, and no range is checked.
        this.GestureResult = gestureResult;
    }
}
