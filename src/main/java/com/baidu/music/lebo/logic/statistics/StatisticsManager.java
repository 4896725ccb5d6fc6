/*
 * Gathers statistics action records from the app, checks whether each may be reported, and passes
 * accepted ones to one static StatisticsHelper queue. It keeps one pending record each for start,
 * tech index start, local play, online play and ad play, plus download records keyed by id. The
 * get methods create or replace these, and the matching send methods send them and clear the
 * pending slot. Behaviour, count, key and search events are built and sent at once. getInstance
 * must first be called with a non-null Context, because it creates the helper that every send path
 * uses.
 */
package com.baidu.music.lebo.logic.statistics;

import android.content.Context;

import com.baidu.music.common.log.LogRecord;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.action.AdPlayAction;
import com.baidu.music.lebo.logic.action.Behavior;
import com.baidu.music.lebo.logic.action.BehaviorAction;
import com.baidu.music.lebo.logic.action.BehaviorSearchAction;
import com.baidu.music.lebo.logic.action.BaseAction;
import com.baidu.music.lebo.logic.action.Content;
import com.baidu.music.lebo.logic.action.DownloadAction;
import com.baidu.music.lebo.logic.action.LocalPlayAction;
import com.baidu.music.lebo.logic.action.OnlinePlayAction;
import com.baidu.music.lebo.logic.action.StartAction;
import com.baidu.music.lebo.logic.action.TecIndexAction;

import java.util.ArrayList;
import java.util.HashMap;

public class StatisticsManager {
	private static StatisticsManager instance;
	/**
	 * Created once with the first non-null Context passed to getInstance; later contexts are not
	 * used.
	 */
	private static StatisticsHelper helper;
	/**
	 * Public and mutable; isIgnoredPage matches names with equals.
	 */
	public static ArrayList<String> ignoredPages = new ArrayList<String>();
	private final String tag = StatisticsManager.class.getSimpleName();
	static {
		ignoredPages.add("MainFragment");
		ignoredPages.add("LeboMain");
	}

	private LogRecord startLogAction = null;
	private LogRecord tecIndexStartLogAction = null;
	private LogRecord localPlayLogAction = null;
	private LogRecord onlinePlayLogAction = null;
	private LogRecord adPlayLogAction = null;
	/**
	 * Download records by caller-supplied id; getDownloadLogAction creates them and
	 * sendDownloadAction removes them.
	 */
	private HashMap<Integer, LogRecord> downloadLogActions = new HashMap<Integer, LogRecord>();

	/**
	 * A null context returns null and creates nothing, even if an instance already exists.
	 */
	public static StatisticsManager getInstance(Context context) {
		if (context == null) {
			return null;
		}

		if (helper == null) {
			helper = new StatisticsHelper(context);
		}

		if (instance == null) {
			instance = new StatisticsManager();
		}

		return instance;
	}

	public static boolean isIgnoredPage(String page) {
		return ignoredPages.contains(page);
	}

	public void sendAllStatistics() {
		LeboLogger.debug(tag, "---------------------------------");
		LeboLogger.debug(tag, "sendAllStatistics...");

		helper.drainQueue();
		LeboLogger.debug(tag, "==================================================================");
	}

	public void sendBeforeFailedLogData() {
		LeboLogger.debug(tag, "---------------------------------");
		LeboLogger.debug(tag, "sendBeforeFailedLogData...");

		helper.sendFailedLogs();
		LeboLogger.debug(tag, "==================================================================");
	}

	public void sendStartAction() {
		// A record whose reportEnabled is false stays pending, because it is cleared only after
		// being sent.
		if ((this.startLogAction != null)
				&& (isActionReady((BaseAction) this.startLogAction))) {
			LeboLogger.debug(tag, "sendStartActionStatisticsData...");
			LeboLogger.debug(tag, "要发送的数据为\n" + this.startLogAction.toString());

			LeboLogger.debug(tag, "==================================================================");
			sendToHelper(this.startLogAction);

			clearStartLogAction();
		}
	}

	public void sendTecIndexStartAction() {
		if ((this.tecIndexStartLogAction != null)
				&& (isActionReady((BaseAction) this.tecIndexStartLogAction))) {
			LeboLogger.debug(tag, "sendTecIndexStartActionStatisticsData...");
			LeboLogger.debug(tag, "要发送的数据为\n" + this.tecIndexStartLogAction.toString());

			LeboLogger.debug(tag, "==================================================================");
			sendToHelper(this.tecIndexStartLogAction);

			clearTecIndexStartAction();
		}
	}

	/**
	 * The pending field only has to be non-null; readiness and shouldSend are checked on the
	 * argument, which is what gets sent, and then the pending field is cleared.
	 */
	public void sendOnlinePlayAction(LogRecord record) {
		if ((this.onlinePlayLogAction != null)
				&& (isActionReady((BaseAction) record))
				&& (shouldSend(record))) {
			LeboLogger.debug(tag, "sendOnlinePlayActionStatisticsData...");
			LeboLogger.debug(tag, "要发送的数据为\n" + this.onlinePlayLogAction.toString());

			LeboLogger.debug(tag, "==================================================================");
			sendToHelper(record);

			clearOnlinePlayAction();
		}
	}

	/**
	 * Only the pending record is checked: the argument is sent without a reportEnabled or
	 * shouldSend check, and enqueue drops it if it is null.
	 */
	public void sendAdPlayAction(LogRecord record) {
		if (this.adPlayLogAction != null) {
			LeboLogger.debug(tag, "sendAdPlayActionStatisticsData...");
			LeboLogger.debug(tag, "要发送的数据为\n" + this.adPlayLogAction.toString());

			LeboLogger.debug(tag, "==================================================================");
			sendToHelper(record);

			clearAdPlayAction();
		}
	}

	public void sendLocalPlayAction(LogRecord record) {
		if ((this.localPlayLogAction != null)
				&& (isActionReady((BaseAction) record))
				&& (shouldSend(record))) {
			LeboLogger.debug(tag, "sendLocalPlayActionStatisticsData...");
			LeboLogger.debug(tag, "要发送的数据为\n" + this.localPlayLogAction.toString());

			LeboLogger.debug(tag, "==================================================================");
			sendToHelper(record);

			clearLocalPlayAction();
		}
	}

	public void sendStatisticsData(LogRecord record) {
		if ((record != null) && (isActionReady((BaseAction) record))
				&& (shouldSend(record))) {
			LeboLogger.debug(tag, "sendStatisticsData: " + record);
			sendToHelper(record);
		}
	}

	// Play records need a song id and a positive play time, download records a song id.
	private boolean shouldSend(LogRecord record) {
		boolean success = false;

		if ((record != null) && (((BaseAction) record).reportEnabled)) {
			success = true;

			if ((record instanceof LocalPlayAction)
					|| (record instanceof OnlinePlayAction)) {
				LocalPlayAction laction = (LocalPlayAction) record;
				if ((laction.suid == 0)
						|| (laction.pt <= 0.0F)) {
					success = false;
				}
			} else if ((record instanceof DownloadAction)
					&& (((DownloadAction) record).suid == 0L)) {
				success = false;
			}
		}

		return success;
	}

	private boolean isActionReady(BaseAction action) {
		if (action == null) {
			return false;
		}

		return action.reportEnabled;
	}

	/**
	 * A missing id or a record that is not ready is left in the map; the entry is removed only
	 * after sending. get(id) autoboxes id, so it finds the same key as Integer.valueOf(id).
	 */
	public void sendDownloadAction(int id) {
		if (this.downloadLogActions.size() > 0) {
			BaseAction action = (BaseAction) this.downloadLogActions.get(id);
			if ((action != null) && (isActionReady(action))) {
				LeboLogger.debug(tag, "sendDLActionStatisticsData...");
				LeboLogger.debug(tag, "要发送的数据为\n" + (this.downloadLogActions.get(id)).toString());
				LeboLogger.debug(tag, "==================================================================");

				sendToHelper(this.downloadLogActions.get(Integer.valueOf(id)));
				removeDownloadLogAction(id);
			}
		}
	}

	/**
	 * Behaviour and search records are sent at once and never held as pending.
	 */
	private void sendUserBehaviorAction(BehaviorAction record) {
		if ((record != null) && (isActionReady((BaseAction) record))) {
			LeboLogger.debug(tag, "sendUserBehaviorStatisticsData...");
			LeboLogger.debug(tag, "要发送的数据为\n" + record.toString());

			LeboLogger.debug(tag, "==================================================================");
			sendToHelper(record);
		}
	}

	private void sendUserSearchAction(BehaviorSearchAction record) {
		if ((record != null) && (isActionReady((BaseAction) record))) {
			LeboLogger.debug(tag, "sendUserSearchBehaviorStatisticsData...");
			LeboLogger.debug(tag, "要发送的数据为\n" + record.toString());

			LeboLogger.debug(tag, "==================================================================");
			sendToHelper(record);
		}
	}

	/**
	 * sourceType goes into programType, and time is the current epoch milliseconds as a string.
	 */
	public void logPlayEvent(int source, int sourceType, String action, String pathTree, String position, String page, String context, String suid, String programId, String djId) {
		Behavior be = new Behavior();
		be.source = source;
		be.programType = sourceType;
		be.action = action;
		be.time = (System.currentTimeMillis() + "");
		be.sub = pathTree;
		be.pos = position;
		be.page = page;
		be.suid = suid;
		be.programId = programId;
		be.djId = djId;
		be.context = context;

		sendUserBehaviorAction(new BehaviorAction(be));
	}

	/**
	 * Differs from logPlayEvent in setting classId instead of source and program type.
	 */
	public void logKeyEvent(String action, String pathTree, String position, String page, String context, String suid, String programId, String djId, String classId) {
		Behavior be = new Behavior();
		be.action = action;
		be.time = (System.currentTimeMillis() + "");
		be.sub = pathTree;
		be.pos = position;
		be.page = page;
		be.suid = suid;
		be.programId = programId;
		be.djId = djId;
		be.context = context;
		be.classId = classId;

		sendUserBehaviorAction(new BehaviorAction(be));
	}

	/**
	 * Like logKeyEvent, but it carries an integer place instead of classId.
	 */
	public void logCountEvent(String action, String pathTree, String position, String page, String context, String suid, String programId, String djId, int place) {
		Behavior be = new Behavior();
		be.action = action;
		be.time = (System.currentTimeMillis() + "");
		be.sub = pathTree;
		be.pos = position;
		be.page = page;
		be.suid = suid;
		be.programId = programId;
		be.djId = djId;
		be.context = context;
		be.place = place;

		sendUserBehaviorAction(new BehaviorAction(be));
	}

	/**
	 * Builds a search record whose content holds only the keyword.
	 */
	public void sendSimpleAction(String keyword) {
		Content content = new Content();
		content.key = keyword;

		sendUserSearchAction(new BehaviorSearchAction(content));
	}

	/**
	 * Returns the same record until sendStartAction sends it and clears the slot; the next call
	 * then creates a new one.
	 */
	public LogRecord getStartLogAction() {
		if (this.startLogAction == null) {
			LeboLogger.debug(tag, "---------------------------------");
			LeboLogger.debug(tag, "getStartLogAction...");
			this.startLogAction = StartAction.initUserId();
		}

		return this.startLogAction;
	}

	public LogRecord getTecIndexStartLogAction() {
		if (this.tecIndexStartLogAction == null) {
			LeboLogger.debug(tag, "---------------------------------");
			LeboLogger.debug(tag, "getTecIndexStartLogAction...");
			this.tecIndexStartLogAction = TecIndexAction.initUserId();
		}

		return this.tecIndexStartLogAction;
	}

	/**
	 * Never creates a record and may return null.
	 */
	public LogRecord getCurrentLocalPlayAction() {
		return this.localPlayLogAction;
	}

	/**
	 * Before replacing, it tries to send the previous record. If that record fails the checks, for
	 * example pt is 0, the overwrite discards it.
	 */
	public LocalPlayAction getLocalPlayLogAction() {
		if (this.localPlayLogAction != null) {
			sendLocalPlayAction(this.localPlayLogAction);
		}

		LeboLogger.debug(tag, "---------------------------------");
		LeboLogger.debug(tag, "getLocalPlayLogAction...");
		this.localPlayLogAction = LocalPlayAction.newInstance();

		return (LocalPlayAction) this.localPlayLogAction;
	}

	public LogRecord getCurrentOnlinePlayAction() {
		return this.onlinePlayLogAction;
	}

	public OnlinePlayAction getOnlinePlayLogAction() {
		if (this.onlinePlayLogAction != null) {
			sendOnlinePlayAction(this.onlinePlayLogAction);
		}

		LeboLogger.debug(tag, "---------------------------------");
		LeboLogger.debug(tag, "getOnlinePlayLogAction...");
		this.onlinePlayLogAction = OnlinePlayAction.newOnlineInstance();

		return (OnlinePlayAction) this.onlinePlayLogAction;
	}

	/**
	 * Unlike the play getters, this replaces any pending ad record without trying to send it.
	 */
	public AdPlayAction getAdPlayLogAction() {
		LeboLogger.debug(tag, "---------------------------------");
		LeboLogger.debug(tag, "getAdPlayLogAction...");
		this.adPlayLogAction = AdPlayAction.newInstance();

		return (AdPlayAction) this.adPlayLogAction;
	}

	/**
	 * Increments the static AdPlayAction.times counter and clamps playTime, so playTime 35 with
	 * totalTime 30 becomes 30, then sends and clears the record. Later calls do nothing until
	 * getAdPlayLogAction creates a new record.
	 */
	public void advanceAdPlay() {
		if (this.adPlayLogAction != null) {
			AdPlayAction action = (AdPlayAction) this.adPlayLogAction;
			AdPlayAction.times++;
			if (action.playTime > action.totalTime) {
				action.playTime = action.totalTime;
			}
			sendAdPlayAction(this.adPlayLogAction);
		}
	}

	public LogRecord getCurrentAdPlayAction() {
		return this.adPlayLogAction;
	}

	/**
	 * An id of 0 or less creates nothing, so getDownloadLogAction returns null for it.
	 */
	private HashMap<Integer, LogRecord> createDownloadLogAction(int id) {
		if (id > 0) {
			LeboLogger.debug(tag, "---------------------------------");
			LeboLogger.debug(tag, "getDownloadLogAction....");
			this.downloadLogActions.put(Integer.valueOf(id),
					DownloadAction.newInstance());
		}

		return this.downloadLogActions;
	}

	/**
	 * Repeated calls with the same id return the same record until sendDownloadAction removes it.
	 */
	public synchronized LogRecord getDownloadLogAction(int id) {
		if (!this.downloadLogActions.containsKey(Integer.valueOf(id))) {
			createDownloadLogAction(id);
		}

		return this.downloadLogActions.get(Integer
				.valueOf(id));
	}

	private void clearStartLogAction() {
		this.startLogAction = null;
	}

	private void clearTecIndexStartAction() {
		this.tecIndexStartLogAction = null;
	}

	private void clearLocalPlayAction() {
		this.localPlayLogAction = null;
	}

	private void clearOnlinePlayAction() {
		this.onlinePlayLogAction = null;
	}

	private void clearAdPlayAction() {
		this.adPlayLogAction = null;
	}

	private void removeDownloadLogAction(int id) {
		this.downloadLogActions.remove(Integer.valueOf(id));
	}

	/**
	 * Only queues the record; the HTTP send happens later on the helper's thread or in drainQueue.
	 */
	private void sendToHelper(LogRecord record) {
		helper.enqueue(record);
	}
}
