/*
 * Stores DownloadTask rows through an ORMLite DAO keyed by a String id and answers the queries the
 * download code needs: by program, by track, by status, and a size total. Each method gets the DAO
 * from a DatabaseHelper that is created with the application context on first use and reused
 * afterwards. A SQLException is logged, not thrown; list queries then return null, counts and
 * sizes return 0, and queryTrackIdsInProgram returns whatever it had collected. Status 16 is the
 * value TrackDownloader sets when a download finishes, and 2 is the value it sets when one starts.
 */
package com.baidu.music.lebo.logic.download;

import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DownloadDBHelper {

    private DatabaseHelper dbHelper = null;

    private DatabaseHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(LeboApplication.getAppContext());
        }
        return dbHelper;
    }

    /**
     * Inserts the task if no row has its id yet; otherwise overwrites that row.
     */
    public void save(DownloadTask playHistory) {
        try {
            Dao<DownloadTask, String> playHistoryDao = getDbHelper()
                    .getDownloadTaskDao();
            playHistoryDao.createOrUpdate(playHistory);
        } catch (SQLException e) {
            LeboLogger.error("DownloadDBHelper", e);
        }
    }

    /**
     * Updates the existing row with the task's id; unlike save, it does not insert a missing row.
     */
    public void update2(DownloadTask t_download) {
        try {
            Dao<DownloadTask, String> playHistoryDao = getDbHelper()
                    .getDownloadTaskDao();
            playHistoryDao.update(t_download);
        } catch (SQLException e) {
            LeboLogger.error("DownloadDBHelper", e);
        }
    }

    /**
     * Deletes the row matching the task's id.
     */
    public void delete2(DownloadTask t_download) {
        try {
            Dao<DownloadTask, String> playHistoryDao = getDbHelper()
                    .getDownloadTaskDao();
            playHistoryDao.delete(t_download);
        } catch (SQLException e) {
            LeboLogger.error("DownloadDBHelper", e);
        }
    }

    public List<DownloadTask> queryAll() {

        List<DownloadTask> histories = null;
        try {
            Dao<DownloadTask, String> playHistoryDao = getDbHelper()
                    .getDownloadTaskDao();
            histories = playHistoryDao.queryForAll();
        } catch (SQLException e) {
            LeboLogger.error("DownloadDBHelper", e);
        }

        return histories;
    }

    /**
     * Finished rows grouped by program_id, so the list holds one row per program with at least one
     * finished track; the database picks which row stands for each program.
     */
    public List<DownloadTask> queryFinishedGroupByProgram() {
        List<DownloadTask> histories = null;
        try {
            Dao<DownloadTask, String> playHistoryDao = getDbHelper()
                    .getDownloadTaskDao();
            histories = playHistoryDao.queryBuilder()
                    .groupBy("program_id").where()
                    .eq("status", 16)
                    .query();
        } catch (SQLException e) {
            LeboLogger.error("DownloadDBHelper", e);
        }
        return histories;
    }

    /**
     * Number of programs with at least one finished track, or 0 when the query failed.
     */
    public int countFinishedPrograms() {
        List<DownloadTask> histories = queryFinishedGroupByProgram();
        if (histories != null) {
            return histories.size();
        }
        return 0;
    }

    /**
     * Counts the program's finished rows in the database instead of loading them.
     */
    public int countFinishedInProgram(String program_id) {
        int count = 0;
        try {
            Dao<DownloadTask, String> playHistoryDao = getDbHelper()
                    .getDownloadTaskDao();
            count = (int) playHistoryDao.queryBuilder().where()
                    .eq("program_id", program_id).and()
                    .eq("status", 16)
                    .countOf();
        } catch (SQLException e) {
            LeboLogger.error("DownloadDBHelper", e);
        }
        return count;
    }

    /**
     * All rows of a program, in any status.
     */
    public List<DownloadTask> queryByProgramId(String programId) {
        List<DownloadTask> histories = null;
        try {
            Dao<DownloadTask, String> playHistoryDao = getDbHelper()
                    .getDownloadTaskDao();
            histories = playHistoryDao.queryForEq(
                    "program_id", programId);
        } catch (SQLException e) {
            LeboLogger.error("DownloadDBHelper", e);
        }

        return histories;
    }

    /**
     * Returns which of the given track ids have a row in the program, as raw track_id strings;
     * values are bound as ? parameters in the order they are listed.
     */
    public List<String> queryTrackIdsInProgram(String programId,
            List<String> trackIdList) {
        List<String> trackIds = new ArrayList<String>();
        try {
            Dao<DownloadTask, String> dao = getDbHelper().getDownloadTaskDao();
            StringBuffer sql = new StringBuffer();
            // 参数化查询，取值不拼进 SQL
            List<String> args = new ArrayList<String>();
            sql.append("SELECT track_id FROM download_task WHERE program_id=");
            sql.append("?").append(" AND ").append("(");
            args.add(programId);
            for (String id : trackIdList) {
                sql.append("track_id=?");
                args.add(id);
                // args already holds programId, so args.size() - 1 is the number of ids appended
                // so far; " OR " goes between ids but not after the last. With two ids, the first
                // gives 1 != 2 and adds OR, the second gives 2 == 2 and does not, producing
                // (track_id=? OR track_id=? ).
                if (args.size() - 1 != trackIdList.size()) {
                    sql.append(" OR ");
                }
            }
            sql.append(" );");

            GenericRawResults<String[]> result = dao.queryRaw(sql.toString(),
                    args.toArray(new String[args.size()]));
            List<String[]> rawDatas = result.getResults();
            // Each row has the single selected column, flattened into the result list.
            for (int i = 0; i < rawDatas.size(); i++) {
                for (int j = 0; j < rawDatas.get(i).length; j++) {
                    trackIds.add(rawDatas.get(i)[j]);
                }
            }

        } catch (SQLException e) {
            LeboLogger.error("DownloadDBHelper", e);
        }
        return trackIds;
    }

    public List<DownloadTask> queryByTrackId(String trackId) {
        List<DownloadTask> histories = null;
        try {
            Dao<DownloadTask, String> playHistoryDao = getDbHelper()
                    .getDownloadTaskDao();
            histories = playHistoryDao.queryForEq("track_id",
                    trackId);
        } catch (SQLException e) {
            LeboLogger.error("DownloadDBHelper", e);
        }

        return histories;
    }

    public List<DownloadTask> queryFinishedByProgram(String programId) {
        List<DownloadTask> histories = null;
        try {
            Dao<DownloadTask, String> playHistoryDao = getDbHelper()
                    .getDownloadTaskDao();
            histories = playHistoryDao.queryBuilder().where()
                    .eq("program_id", programId).and()
                    .eq("status", 16)
                    .query();
        } catch (SQLException e) {
            LeboLogger.error("DownloadDBHelper", e);
        }
        return histories;
    }

    /**
     * Finished rows, newest download_time first, because ascending is false.
     */
    public List<DownloadTask> queryFinishedOrderByTime() {
        List<DownloadTask> histories = null;
        try {
            Dao<DownloadTask, String> playHistoryDao = getDbHelper()
                    .getDownloadTaskDao();
            histories = playHistoryDao.queryBuilder()
                    .orderBy("download_time", false).where()
                    .eq("status", 16)
                    .query();
        } catch (SQLException e) {
            LeboLogger.error("DownloadDBHelper", e);
        }
        return histories;
    }

    /**
     * Rows with status 2 or 1, in any program.
     */
    public List<DownloadTask> queryWaitingOrDownloading() {
        List<DownloadTask> histories = null;
        try {
            final Dao<DownloadTask, String> playHistoryDao = getDbHelper()
                    .getDownloadTaskDao();
            histories = playHistoryDao.queryBuilder().where()
                    .eq("status", 2)
                    .or()
                    .eq("status", 1).query();
        } catch (SQLException e) {
            LeboLogger.error("DownloadDBHelper", e);
        }
        return histories;
    }

    /**
     * Sum of total_size over every row, whatever its status, read as a float.
     */
    public float getTotalSize() {
        float totalSize = 0;
        try {
            final Dao<DownloadTask, String> playHistoryDao = getDbHelper()
                    .getDownloadTaskDao();
            StringBuilder sql = new StringBuilder("");

            sql.append("SELECT ");
            sql.append(" sum(total_size) ");
            sql.append(" FROM ");
            sql.append("download_task");

            GenericRawResults<Object[]> objCollection = playHistoryDao
                    .queryRaw(sql.toString(), new DataType[] { DataType.FLOAT });
            if (objCollection != null) {
                // The aggregate yields one row; the loop keeps its value, and the results are
                // closed afterwards.
                for (Object[] objs : objCollection) {
                    totalSize = Float.parseFloat(objs[0].toString());
                }
                objCollection.close();
            }

        } catch (SQLException e) {
            LeboLogger.error("DownloadDBHelper", e);
            totalSize = 0;
        }
        return totalSize;
    }

}
