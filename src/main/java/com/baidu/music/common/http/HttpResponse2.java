package com.baidu.music.common.http;

/**
 * Status code and body of one answer.
 */
public class HttpResponse2 {

    private final int statusCode;
    private final String body;

    public HttpResponse2(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    /**
     * Any 2xx status.
     */
    public boolean isSuccess() {
        return statusCode >= 200 && statusCode < 300;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
