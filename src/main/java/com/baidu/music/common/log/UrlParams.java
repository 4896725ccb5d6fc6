package com.baidu.music.common.log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the parts of a statistics URL: "key=value" for query parameters, and "key@value" for
 * the entries of a "$"-separated list inside one parameter.
 */
public class UrlParams {

    public static String buildStringParam(String key, String value) {
        return key + "=" + encode(value);
    }

    public static String buildLongParam(String key, long value) {
        return key + "=" + value;
    }

    public static String buildFloatParam(String key, float value) {
        return key + "=" + value;
    }

    public static String buildBooleanParam(String key, boolean value) {
        return key + "=" + (value ? 1 : 0);
    }

    public static String buildIntAtParam(String key, int value) {
        return key + "@" + value;
    }

    public static String buildFloatAtParam(String key, float value) {
        return key + "@" + value;
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
