/*
 * Treats null, empty and whitespace-only strings as empty.
 */
package com.selvibex.fp.ui;

/**
 *  字符串处理工具类
 */
public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || "".equals(str.trim());
    }
}
