package com.common.util.text;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * True for null and for a zero-length sequence. Blank text such as " " is not empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
