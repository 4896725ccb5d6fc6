/*
 * Parses JSON into the runtime class of a sample object, rejecting empty input with
 * JsonSyntaxException.
 */
package com.baidu.music.common.json;

import com.baidu.music.common.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonParser {

    public static <T> T
    fromJson2(String jsonString, T t){
        if (StringUtils.isEmpty(jsonString)) {
            throw new JsonSyntaxException("empty string");
        }

        // t must be non-null, and a fresh Gson is built on every call.
        return (T) new Gson().fromJson(jsonString, t.getClass());
    }
}
