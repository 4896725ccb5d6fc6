/*
 * Callback delivering raw bytes tagged with an integer code.
 */
package com.baidu.music.lebo.listener;

/**
 * 数据监听接口
 * 
 */
public interface DataCallback {

	public void onData(int what, byte[] data);

}
