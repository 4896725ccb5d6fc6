/*
 * Callback for changes to a download program order.
 */
package com.baidu.music.lebo.logic.db.order;

public interface DownloadProgramOrderListener {
	public void onChanged(int operator, DownloadProgramOrder order);
}
