/*
 * Runs requests built by HttpRequestBuilder on one lazily created, process-wide HttpClient. The
 * client is backed by a thread-safe pooled connection manager, so all threads share its
 * connections. executeRequest turns every exception into an empty HttpResponseResult, so callers
 * see a failure only as status -1. The proxy settings from ProxyUtil are applied to the shared
 * client's params on each call, not only when the client is created.
 */
package com.baidu.music.push.http;

import com.baidu.music.push.util.AppContext;
import com.baidu.music.push.util.Logger;
import com.baidu.music.push.util.ProxyUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpRequestSender {

    private static HttpClient sharedClient = null;


    /**
     * Never throws. Any failure is logged and an empty result is returned, whose getStatusCode()
     * then gives -1.
     */
    public static HttpResponseResult executeRequest(HttpRequestBuilder request) {

        HttpResponseResult result = new HttpResponseResult();

        try {
            // The builder's execute must have created the HttpGet before this call. Any exception
            // from the request lands in the catch below.
            HttpResponse response = getHttpClient().execute(request.getRequest());
            result.setResponse(response);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        return result;
    }

    /**
     * synchronized so that concurrent first calls build a single client. The proxy step after the
     * null check also runs under this lock, on every call.
     */
    private static synchronized HttpClient getHttpClient() {
        if (sharedClient == null) {
            BasicHttpParams basicHttpParams = new BasicHttpParams();
            // Per connection: 3 s to connect, 30 s waiting for data, no stale check before reusing
            // a pooled connection, and 8192-byte socket buffers.
            HttpConnectionParams.setStaleCheckingEnabled(basicHttpParams, false);
            HttpConnectionParams.setConnectionTimeout(basicHttpParams, 3000);
            HttpConnectionParams.setSoTimeout(basicHttpParams, 30000);
            HttpConnectionParams.setTcpNoDelay(basicHttpParams, false);
            HttpConnectionParams.setSocketBufferSize(basicHttpParams, 8192);

            // Pool limits: 32 connections per route, 256 in all, and at most 2 s waiting for a
            // free one.
            ConnManagerParams.setMaxConnectionsPerRoute(basicHttpParams, new ConnPerRouteBean(
                    32));
            ConnManagerParams.setMaxTotalConnections(basicHttpParams, 256);
            ConnManagerParams.setTimeout(basicHttpParams, 2000);

            HttpClientParams.setCookiePolicy(basicHttpParams, CookiePolicy.BROWSER_COMPATIBILITY);
            // Redirects are not followed, so a 3xx status reaches the caller as it is.
            HttpClientParams.setRedirecting(basicHttpParams, false);

            HttpProtocolParams.setContentCharset(basicHttpParams, "UTF-8");
            HttpProtocolParams.setVersion(basicHttpParams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setUseExpectContinue(basicHttpParams, true);

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            Scheme httpScheme = new Scheme("http", PlainSocketFactory.getSocketFactory(), 80);
            Scheme httpsScheme = new Scheme("https", SSLSocketFactory.getSocketFactory(), 443);

            schemeRegistry.register(httpScheme);
            schemeRegistry.register(httpsScheme);
            ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(basicHttpParams,
                    schemeRegistry);


            sharedClient = new DefaultHttpClient(cm, basicHttpParams);
        }

        ProxyUtil.applyProxy(AppContext.getContext(), sharedClient.getParams());
        return sharedClient;
    }

}
