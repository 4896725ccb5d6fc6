/*
 * Global flag recording whether driver mode is on; it starts off.
 */
package com.baidu.music.lebo.ui.drive;

/**
 * 车载模式开启标志
 * 
 */
public class DriverMode {

	public static boolean driverModeOn = false;

}
