/*
 * Static lookup from integer result codes to user-facing Chinese messages, filled once when the
 * class loads; 0 maps to a success text, -5 to a no-network text, and a code with no entry gives
 * null from get.
 */
package com.baidu.music.lebo.api;

import java.util.HashMap;

public class ErrorMessages {
	public static final HashMap<Integer, String> errorMessages = new HashMap<Integer, String>();
	
	static {
		errorMessages.put(-1, "啊，出错了");
		errorMessages.put(-2, "啊，出错了");
		errorMessages.put(-3, "啊，出错了");
		errorMessages.put(-4, "啊，出错了");
		errorMessages.put(-5, "木有网络，我也没辙");
		errorMessages.put(0, "操作成功");
	}
}
