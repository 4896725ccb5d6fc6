package com.baidu.music.push.datamodel;

/**
 * a data model class contains default arguments
 */
public class DefaultConfig {

	public static long startTime = 0;

	public static long endTime = 0;
	
	public static long resetTime = 0;

	public static int defaultState = 1;

}
