/*
 * Singleton that stores and reads program orders through its own lazily created DatabaseHelper,
 * and notifies the registered listeners after each successful save.
 */
package com.baidu.music.lebo.logic.db.order;

import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProgramOrderManager {
	/**
	 * The single instance, created when the class loads.
	 */
	private static ProgramOrderManager instance = new ProgramOrderManager();
	private DatabaseHelper databaseHelper = null;
	List<ProgramOrderListener> listeners = new ArrayList<ProgramOrderListener>();

	public static ProgramOrderManager getInstance() {
		return instance;
	}

	/**
	 * Created on first use from the application context and then reused for all later calls.
	 */
	private DatabaseHelper getDatabaseHelper() {
		if (databaseHelper == null) {
			databaseHelper = new DatabaseHelper(LeboApplication.getAppContext());
		}
		return databaseHelper;
	}

	/**
	 * Uses createOrUpdate, so the result is one row per program_id. Listeners hear operator 3 only
	 * if the write succeeds; failures are logged.
	 */
	public void save(ProgramOrder order) {
		try {
			getDatabaseHelper().getProgramOrderDao().createOrUpdate(order);
			notifyListeners(3, order);
		} catch (SQLException e) {
			LeboLogger.logException("ProgramOrderDBHelper", e);
		}
	}

	/**
	 * Returns null when the query fails.
	 */
	public List<ProgramOrder> queryByProgramId(String programId) {
		List<ProgramOrder> list = null;
		try {
			// program_id is the primary key, so the returned list has zero or one element.
			list = getDatabaseHelper().getProgramOrderDao().queryForEq(
					"program_id", programId);
		} catch (SQLException e) {
			LeboLogger.logException("ProgramOrderDBHelper", e);
		}
		return list;
	}

	/**
	 * Calls listeners in list order on the caller's thread and skips null entries.
	 */
	private void notifyListeners(int operator, ProgramOrder order) {
		for (ProgramOrderListener listener : listeners) {
			if (listener != null) {
				listener.onChanged(operator, order);
			}
		}
	}
}
