/*
 * Builds and runs a GET request. Params are URL-encoded as UTF-8 into a query string that is
 * appended to the url. The headers, plus a fixed gzip, deflate Accept-Encoding, are set on the
 * request, and HttpRequestSender sends it. getRequest stays null until execute creates the
 * HttpGet, which the sender reads back through it.
 */
package com.baidu.music.push.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class HttpRequestBuilder {

    private HttpRequestBase request = null;
    private String url = null;
    private HashMap<String, String> headers = new HashMap<String, String>();
    private HashMap<String, String> params = new HashMap<String, String>();

    public HttpRequestBuilder(String url) {
        this.url = url;
    }

    public HttpRequestBase getRequest() {
        return request;
    }

    public HttpResponseResult execute(){
        // A new HttpGet on each call replaces the previous request, so getRequest reflects the
        // latest execute.
        request = new HttpGet(getUrlWithParams());
        return doExecute();
    }

    private HttpResponseResult doExecute(){
        applyHeaders();
        return HttpRequestSender.executeRequest(this);
    }

    private String buildQueryString() {
        List<NameValuePair> params1 = new ArrayList<NameValuePair>();
        Set<Map.Entry<String, String>> s = params.entrySet();
        Iterator<Map.Entry<String, String>> it = s.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            NameValuePair pair = new BasicNameValuePair(entry.getKey(), entry.getValue());
            params1.add(pair);
        }
        // Order follows HashMap iteration, not insertion order. For example, a=1 and b=x y give
        // a=1&b=x+y, and no params give an empty string.
        return URLEncodedUtils.format(params1, "UTF-8");
    }

    private void applyHeaders() {
        headers.put("Accept-Encoding", "gzip, deflate");
        Set<Map.Entry<String, String>> s = headers.entrySet();
        Iterator<Map.Entry<String, String>> it = s.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            request.setHeader(entry.getKey(), entry.getValue());
        }
    }

    public String getUrlWithParams() {
        String paramsString  = buildQueryString();
        // Appends the ? to the url field itself, so later calls find it already there. For
        // example, url /p with a=1 gives /p?a=1.
        if(!url.endsWith("?") && paramsString != null && paramsString.length() > 0){
            url += "?";
        }

        return url + paramsString;
    }
}
