/*
 * Keeps one shared Gson, created at class load, and parses JSON into the given class, returning an
 * untyped Object.
 */
package com.baidu.music.common.json;

import com.google.gson.Gson;

public class GsonHolder {
    private static Gson gson = null;
    
    static {
        if (gson == null) {
            gson = new Gson();
        }
    }
    
    public static Object fromJson(String jsonString,java.lang.Class<?> cls) {
        return (gson != null) ? gson.fromJson(jsonString, cls) : null;
    }
}
