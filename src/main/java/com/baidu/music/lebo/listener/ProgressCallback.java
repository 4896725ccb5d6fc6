package com.baidu.music.lebo.listener;

/**
 * 进度监听接口
 * 
 */
public interface ProgressCallback {
	/**
	 * 进度改变时的回调
	 */
	public void onProgress(int current, int total, int errorCode);

}
