/*
 * Stores each app's push configuration as a row in a local SQLite table and converts between rows
 * and ConfigurationData objects. Reads go through queryConfigs, which opens the database, maps
 * each cursor row with readConfig, and closes the cursor and database before returning. Insert,
 * update and delete each open a writable database, write values built by toContentValues or match
 * on app_id, and close it again. Database errors are caught and logged, so callers see a failure
 * as an empty list or -1 rather than an exception.
 */
package com.baidu.music.push.datamodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.music.push.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AppConfigDb extends SQLiteOpenHelper {

	private static Logger logger = new Logger("PushAppConfigDb");
	private static final String DB_NAME = "PushAppConfg.db";
	/**
	 * Raising this number makes onUpgrade drop and recreate the table, which discards every stored
	 * row.
	 */
	private static final int DB_VERSION = 3;

	/**
	 * Every column except id is NOT NULL, so each value that toContentValues puts must be non-null
	 * or the insert or update fails. id is assigned by SQLite and never read back by readConfig.
	 */
	private String createTableSql = "CREATE TABLE AppConfigData("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "app_id INTEGER not null," + "channel_id TEXT not null,"
			+ "baidu_uid TEXT not null," + "package_name TEXT not null,"
			+ "app_version TEXT not null," + "last_message TEXT not null,"
			+ "push_enable INTEGER not null," + "start_time INTEGER not null,"
			+ "end_time INTEGER not null,"
			+ "third_party_sdk_version TEXT not null,"
			+ "device_token TEXT not null" 
			+ " );";

	/**
	 * Opening is lazy: the file is created, and onCreate or onUpgrade run, only on the first
	 * getReadableDatabase or getWritableDatabase call.
	 */
	public AppConfigDb(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		logger.info("Start to Create AppConfigData Table");
		try {
			// A failure here is only logged, so the table may be missing afterwards. Later queries
			// then throw inside their own try blocks and return an empty list or -1.
			db.execSQL(createTableSql);
			logger.info("Create Table AppConfigData successfully!");
		} catch (SQLException e) {
			logger.info("Create Table AppConfigData failed!");
			Logger.printStackTrace(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// not yet support to upgrade, so redo
		logger.info("onUpgrade");
		try {
			db.execSQL("DROP TABLE IF EXISTS " + "AppConfigData");
		} catch (SQLException e) {
			Logger.printStackTrace(e);
		}
		// Recreating right after the drop leaves an empty table with the current schema; stored
		// configurations are not carried over.
		onCreate(db);
	}

	/**
	 * Maps the row at the cursor's current position, so the caller must already have moved the
	 * cursor onto a row. Columns are looked up by name, so their order in the table does not
	 * matter.
	 */
	private ConfigurationData readConfig(Cursor cursor) {
		ConfigurationData data = new ConfigurationData();
		data.setAppId(cursor.getInt(cursor.getColumnIndex("app_id")));
		data.setChannelId(cursor.getString(cursor.getColumnIndex("channel_id")));
		data.setBaiduUid(cursor.getString(cursor.getColumnIndex("baidu_uid")));
		data.setPackageName(cursor.getString(cursor.getColumnIndex("package_name")));
		data.setAppVersion(cursor.getString(cursor.getColumnIndex("app_version")));
		data.setMsgId(cursor.getString(cursor.getColumnIndex("last_message")));
		data.setPushEnable(cursor.getInt(cursor.getColumnIndex("push_enable")));
		data.setStartTime(cursor.getInt(cursor.getColumnIndex("start_time")));
		data.setEndTime(cursor.getInt(cursor.getColumnIndex("end_time")));
		data.setThirdPartySdkVersion(cursor.getString(cursor.getColumnIndex("third_party_sdk_version")));
		data.setDeviceToken(cursor.getString(cursor.getColumnIndex("device_token")));
		return data;
	}

	private ContentValues toContentValues(ConfigurationData data) {
		ContentValues values = new ContentValues();
		values.put("app_id", data.getAppId());
		values.put("channel_id", data.getChannelId());
		values.put("baidu_uid", data.getBaiduUid());
		values.put("package_name", data.getPackageName());
		values.put("app_version", data.getAppVersion());
		values.put("last_message", data.getMsgId());
		values.put("push_enable", data.getPushEnable());
		values.put("start_time", (int) data.getStartTime());
		values.put("end_time", (int) data.getEndTime());
		// These two fields may be null while their columns are NOT NULL, so null is stored as an
		// empty string; reading the row back then yields "" rather than null.
		if (data.getThirdPartySdkVersion() == null)
			values.put("third_party_sdk_version", "");
		else
			values.put("third_party_sdk_version", data.getThirdPartySdkVersion());
		
		if (data.getDeviceToken() == null)
			values.put("device_token", "");
		else
			values.put("device_token", data.getDeviceToken());
		
		
		return values;
	}

	/**
	 * Runs one query with at most one bound argument: whereClause must contain a single ? when
	 * values is non-null, and a null whereClause returns every row. The database is closed after
	 * each call, so the helper keeps no connection open between calls.
	 */
	private List<ConfigurationData> queryConfigs(String whereClause,
			String values) {
		List<ConfigurationData> ret = new ArrayList<ConfigurationData>();
		try {
			SQLiteDatabase db = getReadableDatabase();
			if (db != null) {
				Cursor cursor = db.query("AppConfigData", null, whereClause,
						(values != null) ? new String[] { values } : null,
						null, null, null);
				// An empty result skips the loop and returns the empty list.
				if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						ret.add(readConfig(cursor));
					}
				}
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return ret;
	}

	/**
	 * An appId of 0 means no filter: queryByAppId(0) lists every stored app, while queryByAppId(7)
	 * matches only rows with app_id 7.
	 */
	public List<ConfigurationData> queryByAppId(int appId) {
		if (appId != 0) {
			return queryConfigs("app_id=?", String.valueOf(appId));
		} else {
			return queryConfigs(null, null);
		}
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert, or -1 when data is null, when the insert
	 * fails or when an exception is caught.
	 */
	public long insertConfig(ConfigurationData data) {
		long ret = -1l;
		if (data != null) {
			try {
				SQLiteDatabase db = getWritableDatabase();
				ret = db.insert("AppConfigData", null, toContentValues(data));
				if (db != null) {
					db.close();
				}
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
		}
		return ret;
	}

	/**
	 * Rewrites every column of the rows whose app_id equals data's appId and returns how many rows
	 * changed. 0 means no row matched; -1 means data was null or an exception was caught.
	 */
	public long updateConfig(ConfigurationData data) {
		long ret = -1l;
		if (data != null) {
			try {
				SQLiteDatabase db = getWritableDatabase();
				ret = db.update("AppConfigData", toContentValues(data),
						"app_id=?", new String[] { String.valueOf(data
								.getAppId()) });
				if (db != null) {
					db.close();
				}
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
		}
		return ret;
	}

	/**
	 * The id is bound as text against the INTEGER app_id column, and SQLite applies the column's
	 * numeric affinity when comparing, so "7" matches a stored 7. Returns the deleted row count,
	 * or -1 for null input or a caught exception.
	 */
	public long deleteByAppId(String appId) {
		long ret = -1l;
		if (appId != null) {
			try {
				SQLiteDatabase db = getWritableDatabase();
				ret = db.delete("AppConfigData", "app_id=?",
						new String[] { appId });
				if (db != null) {
					db.close();
				}
			} catch (Exception e) {
				Logger.printStackTrace(e);
			}
		}
		return ret;
	}

	/**
	 * Returns the appId of the first row whose package_name matches, or -1 when no row does. If
	 * several rows match, which one comes first depends on the unordered query result.
	 */
	public int getAppIdByPackage(String packageName) {
		List<ConfigurationData> data = queryConfigs("package_name=?",
				packageName);
		if (!data.isEmpty()) {
			return data.get(0).getAppId();
		} else {
			return -1;
		}
	}
}
