/*
 * Holds three int notification settings, flags, defaults and status-bar icon, each starting at
 * zero and changed or read only through its own setter and getter.
 */
package com.baidu.music.push.service;

/**
 * 自定义通知栏样式
 *
 */

public class CustomNotificationBuilder {
	private int flags = 0;
	private int defaults = 0;
	private int icon = 0;
	
	public void setNotificationFlags(int aFlags) {
		flags = aFlags;
	}
	
	public void setNotificationDefaults(int aDefaults) {
		defaults = aDefaults;
	}
	
	public void setStatusbarIcon(int aIcon) {
		icon = aIcon;
	}
	
	public int getFlags() {
		return flags;
	}
	
	public int getDefaults() {
		return defaults;
	}
	
	public int getIcon() {
		return icon;
	}
}
