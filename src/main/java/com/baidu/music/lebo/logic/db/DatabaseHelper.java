/*
 * SQLite database for the app, managed through OrmLite: it creates the tables for download tasks,
 * play history, program orders, download program orders and failed statistics logs, and it
 * migrates older schema versions step by step. The order managers build a helper, then fetch a DAO
 * through one of its getters. Each getter creates its DAO on the first call and keeps it for later
 * calls on the same helper. Errors from single schema statements are logged and skipped, so one
 * bad statement does not stop the rest of the migration.
 */
package com.baidu.music.lebo.logic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.baidu.music.common.log.StatisticsFailedLog;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.db.order.DownloadProgramOrder;
import com.baidu.music.lebo.logic.db.order.ProgramOrder;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.logic.history.PlayHistory;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * One cached DAO per entity; each stays null until its getter first runs.
	 */
	private Dao<DownloadTask, String> downloadTaskDao = null;
	private Dao<PlayHistory, String> playHistoryDao = null;
	private Dao<ProgramOrder, String> programOrderDao = null;
	private Dao<DownloadProgramOrder, String> downloadProgramOrderDao = null;
	private Dao<StatisticsFailedLog, String> miscDao = null;

	public DatabaseHelper(Context context) {
		// The database file is "lebo.db" at schema version 7; the platform runs onUpgrade when the
		// stored version is lower, so raising this number needs a matching branch there.
		super(context, "lebo.db", null, 7);
	}

	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		// A fresh install builds all five tables; if one table fails, createTable logs it and the
		// rest are still created.
		createTable(connectionSource, DownloadTask.class);
		createTable(connectionSource, PlayHistory.class);
		createTable(connectionSource, ProgramOrder.class);
		createTable(connectionSource, StatisticsFailedLog.class);
		createTable(connectionSource, DownloadProgramOrder.class);
	}

	/**
	 * Catches SQLException so the caller goes on with the next table. Creating a table that
	 * already exists fails this way, which is why the upgrade branches can call it again and
	 * again.
	 */
	private void createTable(ConnectionSource connectionSource,
			Class<?> className) {
		try {
			LeboLogger.debug("DatabaseHelper",
					"createTable: " + className.getSimpleName());
			TableUtils.createTable(connectionSource, className);
		} catch (SQLException e) {
			LeboLogger.logException("DatabaseHelper",
					"Can't create database", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			Log.i(DatabaseHelper.class.getName(), "onUpgrade");
			// Only version 1 takes this branch. The later checks use <=, so they add up: an old
			// version of 1 runs all six blocks, and an old version of 4 runs the <=4, <=5 and <=6
			// blocks. Columns such as album_no are therefore attempted several times, and every
			// attempt after the first ends in addColumn's logged error.
			if (oldVersion == 1) {
				// An empty type string yields "ADD COLUMN music_from ;", a column with no declared
				// type, which SQLite accepts.
				addColumn(database, "download_task",
						"music_from", "");
				addColumn(database, "download_task",
						"album_no", "  TEXT  DEFAULT  0.00 ");
				addColumn(database, "download_task",
						"album_sort_type",
						"  INTEGER DEFAULT  1 ");
				// If no table named "a" exists, the rename fails and renameTable only logs it.
				renameTable(database, "a", "playhistory");
				createTable(connectionSource, DownloadProgramOrder.class);
			}
			if (oldVersion <= 2) {
				addColumn(database, "download_task",
						"program_image", "");
				addColumn(database, "download_task",
						"album_no", "  TEXT  DEFAULT  0.00 ");
				addColumn(database, "download_task",
						"album_sort_type",
						"  INTEGER  DEFAULT 1 ");
				createTable(connectionSource, DownloadProgramOrder.class);
			}
			if (oldVersion <= 3) {
				addColumn(database, "download_task",
						"album_no", "  TEXT  DEFAULT  0.00 ");
				addColumn(database, "download_task",
						"album_sort_type",
						"  INTEGER DEFAULT 1 ");
				createTable(connectionSource, DownloadProgramOrder.class);
			}
			if (oldVersion <= 4) {
				addColumn(database, "download_task",
						"source", "  TEXT  DEFAULT  0 ");
				addColumn(database, "download_task",
						"album_no", "  TEXT  DEFAULT  0.00 ");
				addColumn(database, "download_task",
						"album_sort_type",
						"  INTEGER DEFAULT 1 ");
				createTable(connectionSource, DownloadProgramOrder.class);
			}
			if (oldVersion <= 5) {
				addColumn(database, "download_task",
						"context", "");
				addColumn(database, "download_task",
						"source", "  TEXT  DEFAULT  0 ");
				addColumn(database, "download_task",
						"album_no", "  TEXT  DEFAULT  0.00 ");
				addColumn(database, "download_task",
						"album_sort_type",
						"  INTEGER DEFAULT 1 ");
				createTable(connectionSource, DownloadProgramOrder.class);
			}
			// Only this last block adds program_type, the redu_field columns and the playhistory
			// columns, so every upgrade from version 6 or lower reaches it.
			if (oldVersion <= 6) {
				addColumn(database, "download_task",
						"context", "");
				addColumn(database, "download_task",
						"source", "  TEXT  DEFAULT  0 ");
				addColumn(database, "download_task",
						"album_no", "  TEXT  DEFAULT  0.00 ");
				addColumn(database, "download_task",
						"album_sort_type",
						"  INTEGER DEFAULT 1 ");
				addColumn(database, "download_task",
						"program_type", "  TEXT  DEFAULT  -1 ");
				addColumn(database, "download_task",
						"redu_field_1", "  TEXT  DEFAULT  -1 ");
				addColumn(database, "download_task",
						"redu_field_2", "  TEXT  DEFAULT  -1 ");
				addColumn(database, "download_task",
						"redu_field_3", "  TEXT  DEFAULT  -1 ");
				addColumn(database, "download_task",
						"redu_field_4", "  TEXT  DEFAULT  -1 ");
				addColumn(database, "download_task",
						"redu_field_5", "  TEXT  DEFAULT  -1 ");
				addColumn(database, "playhistory",
						"source", "  TEXT  DEFAULT  0 ");
				addColumn(database, "playhistory",
						"program_type", "  TEXT  DEFAULT  -1 ");
				addColumn(database, "playhistory",
						"redu_field_1",
						"  TEXT  DEFAULT  -1 ");
				addColumn(database, "playhistory",
						"redu_field_2",
						"  TEXT  DEFAULT  -1 ");
				addColumn(database, "playhistory",
						"redu_field_3",
						"  TEXT  DEFAULT  -1 ");
				addColumn(database, "playhistory",
						"redu_field_4",
						"  TEXT  DEFAULT  -1 ");
				addColumn(database, "playhistory",
						"redu_field_5",
						"  TEXT  DEFAULT  -1 ");
				createTable(connectionSource, DownloadProgramOrder.class);
			}
		} catch (Exception e) {
			LeboLogger.logException(DatabaseHelper.class.getName(),
					"Can't upgrade databases", e);
			// The helpers catch their own SQL errors, so only other exceptions land here; they are
			// logged and rethrown, which stops the database from opening.
			throw new RuntimeException(e);
		}
	}

	private void renameTable(SQLiteDatabase database, String olderTableName,
			String newerTableName) {
		try {
			// The names are put straight into the SQL text; every caller here passes fixed names.
			database.execSQL("ALTER TABLE " + olderTableName + " RENAME TO "
					+ newerTableName + ";");
		} catch (android.database.SQLException e) {
			LeboLogger.logException("DatabaseHelper", e);
		}
	}

	/**
	 * Builds, for example, "ALTER TABLE download_task ADD COLUMN source   TEXT  DEFAULT  0 ;". Any
	 * SQL error, including a duplicate column name, is logged and swallowed, so a repeated call
	 * for the same column only writes a log entry.
	 */
	private void addColumn(SQLiteDatabase database, String tableName,
			String columnName, String columnType) {
		try {
			database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN "
					+ columnName + " " + columnType + ";");
		} catch (android.database.SQLException e) {
			LeboLogger.logException("DatabaseHelper", e);
			if (e.getMessage().contains("duplicate column name")) {
			}
		}
	}

	/**
	 * Every DAO getter follows the same pattern: OrmLite's getDao builds the DAO on the first
	 * call, and the field keeps it for later calls.
	 */
	public Dao<DownloadTask, String> getDownloadTaskDao() throws SQLException {
		if (downloadTaskDao == null) {
			downloadTaskDao = getDao(DownloadTask.class);
		}
		return downloadTaskDao;
	}

	public Dao<PlayHistory, String> getPlayHistoryDao() throws SQLException {
		if (playHistoryDao == null) {
			playHistoryDao = getDao(PlayHistory.class);
		}
		return playHistoryDao;
	}

	public Dao<ProgramOrder, String> getProgramOrderDao() throws SQLException {
		if (programOrderDao == null) {
			programOrderDao = getDao(ProgramOrder.class);
		}
		return programOrderDao;
	}

	public Dao<DownloadProgramOrder, String> getDownloadProgramOrderDao()
			throws SQLException {
		if (downloadProgramOrderDao == null) {
			downloadProgramOrderDao = getDao(DownloadProgramOrder.class);
		}
		return downloadProgramOrderDao;
	}

	/**
	 * This DAO serves the StatisticsFailedLog table.
	 */
	public Dao<StatisticsFailedLog, String> getMiscDao() throws SQLException {
		if (miscDao == null) {
			miscDao = getDao(StatisticsFailedLog.class);
		}
		return miscDao;
	}

	@Override
	public void close() {
		super.close();
	}
}
