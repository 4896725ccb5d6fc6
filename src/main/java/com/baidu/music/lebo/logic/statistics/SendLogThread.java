/*
 * Background consumer loop: it blocks on the helper's send queue and passes each record it takes
 * to the helper's synchronous sender, one record at a time.
 */
package com.baidu.music.lebo.logic.statistics;

import com.baidu.music.common.log.LogRecord;
import com.baidu.music.lebo.LeboLogger;

class SendLogThread extends Thread {
	final StatisticsHelper helper;
	private boolean stopped = false;

	public SendLogThread(StatisticsHelper helper) {
		super("StatisticsThread");
		this.helper = helper;
	}

	@Override
	public void run() {
		while (!this.stopped) {
			LogRecord take = null;
			try {
				take = this.helper.sendQueue.take();
			} catch (InterruptedException e) {
				LeboLogger.error("StatisticsHelper", "SendLogThread interrupted", e);
			}
			if (take != null) {
				this.helper.sendLogSync(take);
			}
		}
	}
}
