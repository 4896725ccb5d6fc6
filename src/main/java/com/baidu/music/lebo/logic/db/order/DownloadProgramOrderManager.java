/*
 * Singleton that saves and looks up download program orders through its own lazily built
 * DatabaseHelper, and tells the registered listeners after each successful save.
 */
package com.baidu.music.lebo.logic.db.order;

import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DownloadProgramOrderManager {
	/**
	 * Created eagerly when the class loads; getInstance always returns this one object.
	 */
	private static DownloadProgramOrderManager instance = new DownloadProgramOrderManager();
	private DatabaseHelper databaseHelper = null;
	/**
	 * Package-visible; save walks it in order and skips null entries.
	 */
	List<DownloadProgramOrderListener> listeners = new ArrayList<DownloadProgramOrderListener>();

	public static DownloadProgramOrderManager getInstance() {
		return instance;
	}

	/**
	 * Built on first use from the application context, so that context must already exist the
	 * first time save or a query runs.
	 */
	private DatabaseHelper getDatabaseHelper() {
		if (databaseHelper == null) {
			databaseHelper = new DatabaseHelper(LeboApplication.getAppContext());
		}
		return databaseHelper;
	}

	/**
	 * Inserts the order, or updates it if its program_id already exists, and then notifies
	 * listeners with operator 3. If the database call fails, the stack trace is printed and no
	 * listener is called.
	 */
	public void save(DownloadProgramOrder order) {
		try {
			getDatabaseHelper().getDownloadProgramOrderDao().createOrUpdate(
					order);
			notifyListeners(3, order);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the query fails. Since program_id is the primary key, a successful result
	 * holds at most one order.
	 */
	public List<DownloadProgramOrder> queryByProgramId(String programId) {
		List<DownloadProgramOrder> list = null;
		try {
			list = getDatabaseHelper().getDownloadProgramOrderDao()
					.queryForEq("program_id", programId);
		} catch (SQLException e) {
			LeboLogger.logException("DownloadProgramOrderDBHelper", e);
		}
		return list;
	}

	private void notifyListeners(int operator, DownloadProgramOrder order) {
		for (DownloadProgramOrderListener listener : listeners) {
			if (listener != null) {
				listener.onChanged(operator, order);
			}
		}
	}
}
