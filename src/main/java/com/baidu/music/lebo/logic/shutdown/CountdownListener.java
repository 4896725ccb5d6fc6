/*
 * Callbacks that ShutdownTimer sends when a countdown starts, ticks and stops.
 */
package com.baidu.music.lebo.logic.shutdown;

/**
 * Title: CountdownListener
 * Description: 关闭计时器用监听器
 * 
 */
public interface CountdownListener {
	public void onStarted();

	public void onTick(long remainSeconds);

	public void onStopped(boolean triggeredByUser);
}
