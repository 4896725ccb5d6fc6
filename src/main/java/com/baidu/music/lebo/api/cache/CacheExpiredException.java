package com.baidu.music.lebo.api.cache;

/**
 * The entry is stored but its time to live has passed.
 */
@SuppressWarnings("serial")
public class CacheExpiredException extends Exception {

    public CacheExpiredException(String key) {
        super(key);
    }
}
