/*
 * True for null or zero-length strings; a string of only whitespace counts as non-empty.
 */
package org.quaberio.appliedxml.utils;

/**
 * 字符串工具
 */
public class StringUtil {
    public static boolean isEmpty(String str) {
        return str == null || str.equals("");
    }
}
