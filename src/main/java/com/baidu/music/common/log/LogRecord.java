package com.baidu.music.common.log;

/**
 * One statistics record: the action code it reports and the full URL that reports it.
 */
public interface LogRecord {

    String getUrl();

    String getAction();
}
