package com.baidu.music.lebo.api.cache;

/**
 * Nothing is stored under the key.
 */
@SuppressWarnings("serial")
public class CacheUncachedException extends Exception {

    public CacheUncachedException(String key) {
        super(key);
    }
}
