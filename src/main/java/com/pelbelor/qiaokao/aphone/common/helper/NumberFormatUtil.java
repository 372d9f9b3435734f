/*
 * Formats counts for display, abbreviating large ones in units of ten thousand.
 */
package com.pelbelor.qiaokao.aphone.common.helper;

import java.util.Locale;

public class NumberFormatUtil {

    /**
     * 一万以下原样显示，以上按“万”保留一位小数，如 12345 为 1.2万
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // 9999 stays as it is; 10000 becomes 1.0万.
        return String.format(Locale.CHINA, "%.1f万", count / 10000f);
    }
}
