/*
 * Singleton access to the playhistory table, using ORMLite DAOs from a lazily created
 * DatabaseHelper. recordPlay inserts or refreshes a program's row; recordings and deletions notify
 * the registered PlayHistoryListener objects with a change code. The query methods return rows
 * newest first, and both the recent view and the count are capped at 20. SQL errors are logged and
 * become null lists, a zero count or a skipped write.
 */
package com.baidu.music.lebo.logic.history;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PlayHistoryDbHelper {

	private static PlayHistoryDbHelper instance = new PlayHistoryDbHelper();

	private DatabaseHelper dbHelper = null;

	private List<PlayHistoryListener> listeners = new ArrayList<PlayHistoryListener>();

	public static PlayHistoryDbHelper getInstance() {
		return instance;
	}

	/**
	 * Created on first use, so building the singleton opens no database.
	 */
	private DatabaseHelper getDatabaseHelper() {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(LeboApplication.getAppContext());
		}
		return dbHelper;
	}

	/**
	 * Looks up the program first. An existing row gets every listed field copied from the argument
	 * plus a fresh updateTime, and is saved as an update (code 1). Otherwise the argument itself
	 * is saved as an insert (code 3). A null list from a failed lookup means nothing is saved and
	 * no listener is notified.
	 */
	public void recordPlay(PlayHistory playHistory) {
		if (playHistory == null || StringUtils.isEmpty(playHistory.getProgramId())) {
			return;
		}
		List<PlayHistory> temp = findByProgramId(playHistory.getProgramId());
		if (temp != null) {
			// 变更类型：1 更新，2 删除，3 新增
			int type = 3;
			if (!temp.isEmpty()) {
				type = 1;
				PlayHistory history = temp.get(0);
				history.setDjId(playHistory.getDjId());
				history.setDjName(playHistory.getDjName());
				history.setDuration(playHistory.getDuration());
				history.setPosition(playHistory.getPosition());
				history.setProgramId(playHistory.getProgramId());
				history.setProgramName(playHistory.getProgramName());
				history.setTrackId(playHistory.getTrackId());
				history.setName(playHistory.getName());
				history.setProgramImage(playHistory.getProgramImage());
				history.setUpdateTime(System.currentTimeMillis());
				history.setFileLink(playHistory.getFileLink());
				history.setOrder(playHistory.getOrder());
				history.setSource(playHistory.getSource());
				history.setProgramType(playHistory.getProgramType());
				
				// The loaded row, not the argument, is saved and passed to listeners. Only this
				// path stamps updateTime, so an inserted record keeps whatever value the caller
				// set.
				playHistory = history;
				LeboLogger.debug("PlayHistoryDbHelper", "XX update play history..."
						+ "...program: " + playHistory.getProgramName()
						+ "...track: " + playHistory.getName() + "...position:"
						+ playHistory.getPosition() + "...duration:"
						+ playHistory.getDuration());
			} else {
				LeboLogger.debug("PlayHistoryDbHelper", "XX insert play history..."
						+ "...program: " + playHistory.getProgramName()
						+ "...track: " + playHistory.getName() + "...position:"
						+ playHistory.getPosition() + "...duration:"
						+ playHistory.getDuration());
			}
			try {
				getDatabaseHelper().getPlayHistoryDao().createOrUpdate(
						playHistory);
				if (type != 1) {
					notifyContentChange(3,
							playHistory);
				} else {
					notifyContentChange(1,
							playHistory);
				}
			} catch (SQLException e) {
				LeboLogger.logException("PlayHistoryDbHelper", e);
			}
		}
	}

	/**
	 * Changes only the image column of the matching row and notifies no listener; if no row
	 * matches, nothing changes.
	 */
	public void updateProgramImage(String program_id, String imgUrl) {
		try {
			UpdateBuilder<PlayHistory, String> ub = getDatabaseHelper()
					.getPlayHistoryDao().updateBuilder();
			ub.where().eq("program_id", program_id);
			ub.updateColumnValue("program_image", imgUrl);
			ub.update();
		} catch (SQLException e) {
			LeboLogger.logException("PlayHistoryDbHelper", e);
		}
	}

	public void deletePlayHistory(PlayHistory history) {
		try {
			getDatabaseHelper().getPlayHistoryDao().delete(history);
			// Listeners receive code 2 only after the DAO delete returns without an exception.
			notifyContentChange(2, history);
		} catch (SQLException e) {
			LeboLogger.logException("PlayHistoryDbHelper", e);
		}
	}

	public List<PlayHistory> getRecentHistory() {
		List<PlayHistory> found = null;
		try {
			Dao<PlayHistory, String> downloadTaskDao = getDatabaseHelper()
					.getPlayHistoryDao();
			QueryBuilder<PlayHistory, String> queryBuilder = downloadTaskDao
					.queryBuilder();
			queryBuilder.orderBy("update_time", false);
			// Returns the 20 newest rows by update_time; for example, with 35 rows stored, the 20
			// latest come back.
			queryBuilder.limit(20);
			found = queryBuilder.query();
		} catch (SQLException e) {
			LeboLogger.logException("PlayHistoryDbHelper", e);
		}
		return found;
	}

	public List<PlayHistory> getAllHistory() {
		List<PlayHistory> found = null;
		try {
			Dao<PlayHistory, String> downloadTaskDao = getDatabaseHelper()
					.getPlayHistoryDao();
			QueryBuilder<PlayHistory, String> queryBuilder = downloadTaskDao
					.queryBuilder();
			queryBuilder.orderBy("update_time", false);
			// Same order as getRecentHistory, but without the limit.
			found = queryBuilder.query();
		} catch (SQLException e) {
			LeboLogger.logException("PlayHistoryDbHelper", e);
		}
		return found;
	}

	public List<PlayHistory> findByProgramId(String programId) {
		List<PlayHistory> found = null;
		try {
			Dao<PlayHistory, String> downloadTaskDao = getDatabaseHelper()
					.getPlayHistoryDao();
			QueryBuilder<PlayHistory, String> queryBuilder = downloadTaskDao
					.queryBuilder();
			// Because program_id is the primary key, this yields zero or one row despite the
			// limit.
			queryBuilder.where().eq("program_id", programId);
			queryBuilder.limit(20);
			found = queryBuilder.query();
		} catch (SQLException e) {
			LeboLogger.logException("PlayHistoryDbHelper", e);
		}
		return found;
	}

	public int getHistoryCount() {
		int count = 0;
		try {
			count = (int) getDatabaseHelper().getPlayHistoryDao().countOf();
			// Capped to match getRecentHistory; for example, 35 stored rows report 20.
			if(count > 20) {
				count = 20;
			}
		} catch (SQLException e) {
			LeboLogger.logException("PlayHistoryDbHelper", e);
		}
		return count;
	}

	private void notifyContentChange(int type, PlayHistory history) {
		for (PlayHistoryListener l : listeners) {
			// Null entries are skipped, and each listener runs synchronously on the caller's
			// thread.
			if (l != null) {
				l.onContentChange(type, history);
			}
		}
	}

	public void registerListener(PlayHistoryListener l) {
		// There is no duplicate check: a listener added twice is called twice per change, and one
		// unregister call removes one copy.
		listeners.add(l);
	}

	public void unregisterListener(PlayHistoryListener l) {
		listeners.remove(l);
	}
}
