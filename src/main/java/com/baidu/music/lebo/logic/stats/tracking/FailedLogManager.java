/*
 * Stores statistics records that failed to upload in a local database table, through the ORMLite
 * DAO returned by DatabaseHelper.getMiscDao(). Callers read the stored records with
 * getAllFailedLogs, write new or changed ones with saveFailedLog, and remove each one with
 * deleteFailedLog. All three methods share one lazily created DatabaseHelper held by the single
 * instance. None of them throws: each catches SQLException, logs it, and returns null, false or
 * nothing.
 */
package com.baidu.music.lebo.logic.stats.tracking;

import com.baidu.music.common.log.StatisticsFailedLog;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 统计数据丢失处理类
 */
public class FailedLogManager {

    private final static String logTag = FailedLogManager.class.getSimpleName();

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static FailedLogManager instance = new FailedLogManager();
    private DatabaseHelper databaseHelper = null;

    public static FailedLogManager getInstance() {
        return instance;
    }

    /**
     * 获取数据库，懒加载的方式
     */
    private DatabaseHelper getDatabaseHelper() {
        // The helper is built on first use with the application context, not a caller's context.
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(LeboApplication.getAppContext());
        }
        return databaseHelper;
    }

    /**
     * 获取上报失败日志，出错时返回 null
     */
    public List<StatisticsFailedLog> getAllFailedLogs() {
        // Callers must check for null, because a SQLException returns null rather than an empty
        // list.
        try {
            // 读取所有的失败log
            return getDatabaseHelper().getMiscDao().queryForAll();
        } catch (SQLException e) {
            LeboLogger.error(logTag, e);
        }
        return null;
    }

    /**
     * 保存失败日志到数据库
     */
    public boolean saveFailedLog(StatisticsFailedLog statsLogData) {
        try {
            // ORMLite's createOrUpdate inserts the row when its id is not stored yet and updates
            // it otherwise; the returned status reports which of the two happened.
            Dao.CreateOrUpdateStatus status = getDatabaseHelper().getMiscDao().createOrUpdate(statsLogData);
            if (status.isCreated() || status.isUpdated()) {
                return true;
            }
        } catch (SQLException e) {
            LeboLogger.error(logTag, e);
        }
        return false;
    }

    /**
     * 删除一个日志信息
     */
    public void deleteFailedLog(StatisticsFailedLog statsLogData) {
        try {
            // ORMLite's delete returns the number of rows removed, so 0 means no stored row
            // matched this record.
            int status = getDatabaseHelper().getMiscDao().delete(statsLogData);
            if (status > 0) {
                LeboLogger.debug(logTag, "delete failedlog [id =  " + statsLogData.recordId + " action = " + statsLogData.action + "] successed...");
            } else {
                LeboLogger.debug(logTag, "delete failedlog [id =  " + statsLogData.recordId + " action = " + statsLogData.action + "] failed...");
            }
        } catch (SQLException e) {
            LeboLogger.error(logTag, e);
            LeboLogger.debug(logTag, "delete failedlog [SQLException] [id =  " + statsLogData.recordId + " action = " + statsLogData.action + "] failed...");
        }
    }

}
