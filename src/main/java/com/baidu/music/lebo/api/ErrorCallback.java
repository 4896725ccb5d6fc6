/*
 * Receives a failure as a numeric code plus a readable message.
 */
package com.baidu.music.lebo.api;

public interface ErrorCallback {
    public void onError(int errorCode, String errorMessage);
}
