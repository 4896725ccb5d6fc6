/*
 * Callback for changes to a program order.
 */
package com.baidu.music.lebo.logic.db.order;

public interface ProgramOrderListener {
	public void onChanged(int operator, ProgramOrder order);
}
