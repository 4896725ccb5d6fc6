/*
 * Picks an HTTP proxy for Apache HttpClient calls from the active network. The lowercased extra
 * info is matched by prefix against known WAP access point names. When that yields nothing, the
 * system default proxy is accepted only if it is one of the two known gateway hosts. applyProxy
 * sets the result as the default route proxy and leaves the params untouched when it is null.
 */
package com.baidu.music.push.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpParams;

public class ProxyUtil {
    public static void applyProxy(Context context, HttpParams paras) {

        HttpHost proxy = getProxyHost(context);
        if (proxy != null) {
            paras.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }
    }

    public static HttpHost getProxyHost(Context context) {
        HttpHost proxy = null;
        if (context == null) {
            // A null context, a missing ConnectivityManager, no active network or no extra info
            // all mean no proxy.
            return proxy;
        }
        String proxyHost = null;
        int proxyPort = 80;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return null;
        }

        if (info.getExtraInfo() == null) {
            return null;
        }

        String extra = info.getExtraInfo().toLowerCase();
        // 运营商提供的WAP接入
        if (extra != null) {
            // Names are lowercased first, so upper-case names match too. The plain-net prefixes
            // set null explicitly, yet the system-default check below still runs for them.
            if (extra.startsWith("cmwap")||extra.startsWith("uniwap")||extra.startsWith("3gwap")){
                proxy = new HttpHost("10.0.0.172", 80);
            } else if (extra.startsWith("ctwap")) {
                proxy = new HttpHost("10.0.0.200", 80);
            } else if (extra.startsWith("cmnet")||extra.startsWith("uninet")
                    ||extra.startsWith("ctnet")||extra.startsWith("3gnet")){
                proxy = null;
            }
        }

        if (proxy == null) {
            proxyHost = Proxy.getDefaultHost();
            proxyPort = Proxy.getDefaultPort();
            // The first gateway host keeps the system port, while the second always gets port 80.
            if (proxyHost != null && proxyHost.length() > 0) {
                if ("10.0.0.172".equals(proxyHost.trim())) {
                    proxy = new HttpHost("10.0.0.172", proxyPort);
                } else if ("10.0.0.200".equals(proxyHost.trim())) {
                    proxy = new HttpHost("10.0.0.200", 80);
                }
            }
        }
        return proxy;
    }



}
