/*
 * Wraps a possibly absent HttpResponse and gives its status code, or -1 when no response was set.
 */
package com.baidu.music.push.http;

import org.apache.http.HttpResponse;

public class HttpResponseResult {


    private HttpResponse response = null;

    public void setResponse(HttpResponse response) {
        this.response = response;
    }

    public int getStatusCode() {

        if( response == null ) {
            return -1;
        }

        return response.getStatusLine()
                       .getStatusCode();
    }
}
