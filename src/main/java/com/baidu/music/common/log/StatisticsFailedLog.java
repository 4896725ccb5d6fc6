package com.baidu.music.common.log;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

/**
 * A statistics record whose sending failed, kept in the database until a later send succeeds.
 */
@DatabaseTable(tableName = "StatisticsFailedLog")
public class StatisticsFailedLog implements LogRecord {

    @DatabaseField(columnName = "recordId", id = true)
    public String recordId;

    @DatabaseField(columnName = "action")
    public String action;

    @DatabaseField(columnName = "url", width = 2048)
    public String url;

    StatisticsFailedLog() {
    }

    public StatisticsFailedLog(String action, String url) {
        this.recordId = UUID.randomUUID().toString();
        this.action = action;
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String toString() {
        return action + ": " + url;
    }
}
