/*
 * Delivers statistics records by requesting each record's URL, either on the SendLogThread started
 * in the constructor or on the caller's thread through drainQueue. enqueue puts records on the
 * shared sendQueue, and both consumers remove them and call sendLogSync. When the network is down,
 * or the request fails or throws, the URL is stored through FailedLogManager with a fail marker
 * and a FAILEDLOG- action prefix. sendFailedLogs later re-enqueues the stored records, and a
 * successful resend deletes them. In debug builds each attempt and its outcome are appended to
 * text files on external storage.
 */
package com.baidu.music.lebo.logic.statistics;

import android.content.Context;
import android.os.Environment;
import android.text.format.DateFormat;

import com.baidu.music.common.http.HttpRequest;
import com.baidu.music.common.http.HttpResponse2;
import com.baidu.music.common.log.LogRecord;
import com.baidu.music.common.log.StatisticsFailedLog;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.config.AppConfig;
import com.baidu.music.lebo.logic.stats.tracking.FailedLogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class StatisticsHelper {
	private Context context;

	private static long lastSendTime = 0;
	private static long lastFailTime = -1;
	/**
	 * Unbounded queue, package-visible so SendLogThread can block on it.
	 */
	LinkedBlockingQueue<LogRecord> sendQueue = new LinkedBlockingQueue<LogRecord>();
	/**
	 * Stores made by this helper instance; saveFailedUrl stops storing at 200.
	 */
	private int failedLogCount = 0;
	private boolean paused = false;
	private SendLogThread sendThread;

	/**
	 * The consumer thread starts here, so records enqueued right after construction are already
	 * being consumed.
	 */
	public StatisticsHelper(final Context context) {
		this.context = context;
		this.sendThread = new SendLogThread(this);
		this.sendThread.start();
	}

	/**
	 * Null records are ignored. If put throws, for example on interrupt, the record is stored as a
	 * failed log so it is not lost.
	 */
	public void enqueue(LogRecord record) {
		if (record != null) {
			try {
				this.sendQueue.put(record);
			} catch (Exception e) {
				LeboLogger.error("StatisticsHelper", "putIntoSendLogQueue error", e);
				saveFailedLog(record);
			}
		}
	}

	private void saveFailedLog(LogRecord log) {
		if (log != null) {
			saveFailedUrl(log.getAction(), log.getUrl());
		}
	}

	/**
	 * Sends on the calling thread while SendLogThread may also be taking records; poll removes
	 * each record, so each one is sent by only one consumer. The loop stops when poll returns
	 * null.
	 */
	public void drainQueue() {
		if (!this.sendQueue.isEmpty()) {
			LogRecord log;
			while ((log = this.sendQueue.poll()) != null) {
				sendLogSync(log);
			}
		}
	}

	/**
	 * Without a network nothing is loaded. Each stored log goes back through enqueue. Because its
	 * action already has the FAILEDLOG- prefix, another failure does not store it a second time.
	 */
	public void sendFailedLogs() {
		if (!NetworkUtils.isNetworkAvailable(this.context)) {
			LeboLogger.debug("StatisticsHelper", "网络不可用，统计数据未执行发送");
			return;
		}
		List<StatisticsFailedLog> logList = FailedLogManager.getInstance().getAllFailedLogs();
		if (logList == null || logList.size() == 0) {
			LeboLogger.debug("StatisticsHelper", "上次发送失败的数据条数  -- 无");
			return;
		} else {
			LeboLogger.debug("StatisticsHelper", "上次发送失败的数据条数 " + logList.size());
			for (StatisticsFailedLog log : logList) {
				enqueue(log);
			}
		}
	}

	// Stores a failed url for a later retry; records that already are retries are not stored again.
	private boolean saveFailedUrl(String statcode, String url) {
		// A missing url or action counts as handled: true is returned and nothing is stored.
		if (StringUtils.isEmpty(url) || StringUtils.isEmpty(statcode)) {
			return true;
		}

		// The marker is added only once: "...?a=1" becomes "...?a=1&fail=1", and a URL that
		// already ends with it stays the same.
		if (!url.endsWith("&fail=1")) {
			url = url + "&fail=1";
		}

		LeboLogger.debug("StatisticsHelper", "+++writeUrltoDb : action " + statcode + " url: " + url);
		if (this.failedLogCount < 200) {
			if (statcode.startsWith("FAILEDLOG-")) {
				return true;
			}
			// The prefix lets a later failure of this record be recognised as a retry.
			StatisticsFailedLog log = new StatisticsFailedLog("FAILEDLOG-" + statcode, url);
			// The count grows only when the manager reports the save succeeded; otherwise the
			// method falls through to false.
			if (FailedLogManager.getInstance().saveFailedLog(log)) {
				this.failedLogCount++;

				return true;
			}
		}

		return false;
	}

	/**
	 * A null or empty url sends nothing and returns true. Only space, '>' and '|' are escaped, so
	 * "a b|c" becomes "a%20b%7Cc". A null response, or one that is not a success, gives false.
	 */
	public static boolean sendUrl(String url) {
		boolean isSuccess = true;
		if (!StringUtils.isEmpty(url)) {
			url = url.replace(" ", "%20");
			url = url.replace(">", "%3E");
			url = url.replace("|", "%7C");

			HttpResponse2 res = new HttpRequest(url).execute();
			if ((res != null) && (res.isSuccess())) {
				LeboLogger.debug("StatisticsHelper", "发送统计数据--successed, HTTP StatusCode = " + res.getStatusCode());
			} else {
				isSuccess = false;
				LeboLogger.debug("StatisticsHelper", "发送统计数据--failed, HTTP StatusCode = " + (res == null ? null : res.getStatusCode()));
			}
		}

		return isSuccess;
	}

	/**
	 * Works only when AppConfig.debugEnabled is true. It appends a timestamp and action line, then
	 * the url line, to the named file. IOException is logged and not rethrown, and the stream is
	 * closed in finally.
	 */
	private static void writeToSdcard(String fileName, String url, String action) {
		if (AppConfig.debugEnabled) {
			LeboLogger.debug("StatisticsHelper", "writeToSdcard: " + "action " + action + " url:>>" + url);
			File writeTo = new File(Environment.getExternalStorageDirectory(), fileName);
			FileOutputStream stream = null;
			try {
				if (!writeTo.exists()) {
					writeTo.createNewFile();
				}
				stream = new FileOutputStream(writeTo, true);
				String time = DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()).toString();
				stream.write(time.getBytes());
				stream.write(("  " + action).getBytes());
				stream.write("\n".getBytes());
				stream.write(url.getBytes());
				stream.write("\n".getBytes());
			} catch (IOException e) {
				LeboLogger.debug("StatisticsHelper", "writeToSdcard,IOException");
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * log must not be null, because its fields are read for logging first. Offline, the record is
	 * stored without any request. Online with an empty url, nothing happens. An exception from any
	 * step is caught and the record is stored.
	 */
	public void sendLogSync(LogRecord log) {
		LeboLogger.debug("StatisticsHelper", "sendLogSync, action code: " + log.getAction() + ", url: " + log.getUrl());

		if (!NetworkUtils.isNetworkAvailable(this.context)) {
			saveFailedUrl(log.getAction(), log.getUrl());
		} else if (!StringUtils.isEmpty(log.getUrl())) {
			try {
				writeToSdcard("log_start.txt", log.getUrl(), log.getAction());
				boolean success = sendUrl(log.getUrl());
				if (success) {
					writeToSdcard("log_end.txt", "success: " + log.getUrl(), log.getAction());
					// Only a resent stored record is deleted from storage on success.
					if ((log instanceof StatisticsFailedLog)) {
						FailedLogManager.getInstance().deleteFailedLog((StatisticsFailedLog) log);
					}
				} else {
					saveFailedUrl(log.getAction(), log.getUrl());
					writeToSdcard("log_end.txt", "fail: " + log.getUrl(), log.getAction());
				}
			} catch (Exception e) {
				LeboLogger.error("StatisticsHelper", "sendLogSync error", e);
				saveFailedUrl(log.getAction(), log.getUrl());
				writeToSdcard("log_end.txt", "exception: " + log.getUrl(), log.getAction());
			}
		}
	}
}
