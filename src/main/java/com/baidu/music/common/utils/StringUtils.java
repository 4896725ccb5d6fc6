package com.baidu.music.common.utils;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 字符串工具集
 */
public class StringUtils {
    /**
     * 判断字符串是否为null或仅含空白。
     *
     * @param s the string to be judged.
     * @return true if the string is blank.
     */
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isBlank(String s) {
        // Null, "" and "  " are all blank; trim also drops leading and trailing tabs and newlines.
        if (s == null) {
            return true;
        }
        String temp = s.trim();
        return TextUtils.isEmpty(temp);
    }

    /**
     * 安全地进行字符串解析，在字符串为空或为null的情况下返回0
     */
    public static long parseLongSafely(String value) {
        // Blank input returns 0 without parsing; unparsable input such as "12a", or a value beyond
        // the long range, also returns 0 with the stack trace printed.
        long r = 0;
        try {
            if (!StringUtils.isBlank(value)) {
                r = Long.parseLong(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * 将非法的文件名字符串过滤掉
     */
    public static String stripIllegalFileChars(String name) {
        ArrayList<Character> ILLEGAL_CHARS = new ArrayList<Character>();
        ILLEGAL_CHARS.add('/');
        ILLEGAL_CHARS.add('\\');
        ILLEGAL_CHARS.add(':');
        ILLEGAL_CHARS.add('*');
        ILLEGAL_CHARS.add('?');
        ILLEGAL_CHARS.add('\"');
        ILLEGAL_CHARS.add('<');
        ILLEGAL_CHARS.add('>');
        ILLEGAL_CHARS.add('|');
        // Null in gives null out; each of the nine listed characters and every tab is dropped, so
        // "a:b\tc" becomes "abc".
        if (name == null)
            return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char char1 = name.charAt(i);
            if (ILLEGAL_CHARS.contains(char1))
                continue;
            sb.append(char1);
        }
        String result = sb.toString();
        if (result != null) {
            result = result.replaceAll("\t", "");
        }
        return result;
    }

    /**
     * 格式化统计数目。 比如歌曲有xx首之类。不足一万则直接显示，多余一万则折算。
     */
    public static String formatCount(long count) {
        // Counts of 10000 and more are divided by 10000 with integer division, so 25999 gives
        // "2万"; negative counts are below 10000 and print unchanged.
        if (count < 10000) {
            return String.valueOf(count);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(String.valueOf(count / 10000));
            sb.append("万");
            return sb.toString();
        }
    }
    
    /**
     * 计算显示宽度：汉字计1，其他字符计0.5，结果向上取整。
     */
    public static double getDisplayWidth(String text) {
        // Each character costs 1 if it falls in the range below, else 0.5, and the total is
        // rounded up: "ab" is 1, and "abc" is 1.5, rounded to 2.
        double width = 0;
        for (int i = 0; i < text.length(); i++) {
            String s1 = text.substring(i, i + 1);
            if (s1.matches("[\u4E00-\u9FA5]"))
                width++;
            else
                width += 0.5;

        }
        return Math.ceil(width);
    }

    public static String truncateByWidth(String text, int max_width) {
        // Appends characters until the rounded-up width equals max_width; that width rises by at
        // most 1 per character, so it meets every whole value up to the text's total. With
        // max_width 1, "abc" stops after "a", since ceil(0.5) is 1. A max_width of 0 or less, or
        // above the total width, returns the whole text.
        double width = 0;
        String result = "";
        for (int i = 0; i < text.length(); i++) {
            String s1 = text.substring(i, i + 1);
            if (s1.matches("[\u4E00-\u9FA5]"))
                width++;
            else
                width += 0.5;
            result += s1;

            if (Math.ceil(width) == max_width) {
                break;
            }
        }
        return result;
    }
}
