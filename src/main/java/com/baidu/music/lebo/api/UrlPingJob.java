/*
 * Sends one HTTP request, as a Job, to the given URL with a version parameter appended. The URL
 * must already contain a query string, because the version is joined with an ampersand.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.common.http.HttpRequest;
import com.baidu.music.common.task.Job;

final class UrlPingJob extends Job {

    final String url;
    final String version;

    UrlPingJob(String url, String version) {
        this.url = url;
        this.version = version;
    }

    @Override
    protected void doWork() {
        new HttpRequest(url + "&version=" + version).execute();
    }
}
