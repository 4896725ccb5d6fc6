/*
 * Single-method contract for a request object that runs its call and returns the parsed model.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;

/**
 * 表示需要執行的API請求
 */
public interface ApiRequest {

    public BaseModel execute();

}
