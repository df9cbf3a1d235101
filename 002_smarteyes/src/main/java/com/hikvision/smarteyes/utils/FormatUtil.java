/*
 * Formats a float with exactly two decimals through one shared static DecimalFormat, so 2f gives
 * "2.00".
 */
package com.hikvision.smarteyes.utils;

import java.text.DecimalFormat;

public class FormatUtil {
    static DecimalFormat df = new DecimalFormat();

    public static String floatDecimal_2(float f) {// 保存两位小数
        String style = "0.00";// 定义要显示的格式
        df.applyPattern(style);// 将格式应用于格式化器
        return df.format(f);
    }
}
