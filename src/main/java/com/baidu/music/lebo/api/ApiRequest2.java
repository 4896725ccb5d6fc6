/*
 * Builds one HTTP call to the music API and turns its JSON reply into a BaseModel subclass,
 * choosing between the network and a local cache. A constructor sets up the HttpRequest, with
 * buildRequest adding the shared client parameters, and the add methods append caller values. Then
 * one fetch method runs. fetchWithCache and fetchLegacy read the cache or the network according to
 * NetworkUtils.preferNetwork, store any fresh body under a key made from the URL, and parse it.
 * Network and cache failures come back as errno and errmsg values on the model, and a null request
 * or model yields null. In remote mode fetchJson adds auth parameters just before each send.
 */
package com.baidu.music.lebo.api;

import android.content.Context;

import com.baidu.music.push.util.AppContext;
import com.baidu.music.common.account.SapiAccountHelper;
import com.baidu.music.common.crypto.HashUtils;
import com.baidu.music.common.http.HttpRequest;
import com.baidu.music.common.http.HttpResponse2;
import com.baidu.music.common.json.JsonParser;
import com.baidu.music.common.utils.AppInfo;
import com.baidu.music.common.utils.ChannelInfo;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.common.utils.SystemInfo;
import com.baidu.music.lebo.AppBootstrap;
import com.baidu.music.lebo.LogUtil;
import com.baidu.music.lebo.api.cache.CacheExpiredException;
import com.baidu.music.lebo.api.cache.CacheManager;
import com.baidu.music.lebo.api.cache.CacheUncachedException;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.monitor.ApiManager;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

class ApiRequest2<T extends BaseModel> {

    /**
     * Holds the URL, parameters, headers and cookies of the call; every add method and fetch reads
     * or changes this one object, so an ApiRequest2 describes a single call.
     */
    private HttpRequest request = null;

    /**
     * Application context taken once at construction; used for the connectivity checks and to
     * reach the CacheManager instance.
     */
    private Context context = AppContext.getContext();

    /**
     * Uses apimod as the whole URL, without the client parameters, login cookie or User-Agent that
     * buildRequest adds.
     */
    public ApiRequest2(String apimod) {
        request = new HttpRequest(apimod);
    }

    /**
     * ns becomes the path under the resolved base URL and fn the type parameter, which also labels
     * the call in ApiManager's statistics.
     */
    public ApiRequest2(String ns, String fn) {
        request = buildRequest(ns, fn);
    }

    /**
     * The pair goes into the request as an HTTP header, not into the parameter map that is signed.
     */
    public ApiRequest2<T> addParam(String key, String value) {
        if (request != null)
            request.addHeader(key, value);

        return this;
    }

    /**
     * The pair is sent as a cookie.
     */
    public ApiRequest2<T> addSecureParam(String key, String value) {
        if (request != null)
            request.addCookie(key, value);

        return this;
    }

    /**
     * Adds the pair to the request parameters: the same map that addAuthParams copies for signing
     * and whose type entry fetchJson reports.
     */
    public ApiRequest2<T> addReplaceParam(String key, String value) {
        if (request != null)
            request.addParam(key, value);

        return this;
    }

    /**
     * The number is sent as its decimal text, so an albumId of 123456 becomes the value "123456";
     * addIntParam does the same for int.
     */
    public ApiRequest2<T> addLongParam(String key, long value) {
        if (request != null)
            request.addParam(key, value + "");

        return this;
    }

    public ApiRequest2<T> addIntParam(String key, int value) {
        if (request != null)
            request.addParam(key, value + "");

        return this;
    }

    /**
     * 根据网络情况和缓存情况 决定是走缓存还是走网络, 并且填充error信息
     */
    public T fetch(T t) {

        // Passes 60 × 60 = 3600 as the cache lifetime.
        return fetchWithCache(t, 60 * 60);
    }

    /**
     * get the json from api server, try use http cache
     */
    public T fetchWithCache(T model, long timeToLive) {
        String json = null;
        String key = null;
        // A null request or model skips all work and returns null, so callers such as ApiTask must
        // handle a null result.
        if (null != request && model != null) {
            LogUtil.logError("api", request.getUrl());

            // The key is taken before fetchJson adds any auth parameters, so a changing timestamp
            // or sign does not change which cache entry is read or written.
            key = CacheManager.getKey(request.getUrl());

            // Network-first branch: a non-empty body wins. Only when the body is empty is the
            // cache tried, and a successful cached model is returned at once.
            if (NetworkUtils.preferNetwork(context)) {
                json = fetchJson();
                if (StringUtils.isEmpty(json)) {
                    model = loadFromCache(model);
                    if (model.isSuccess()) return model;
                }
            } else {
                // Cache-first branch: a successful cached model is returned without any network
                // call; otherwise the network is tried next.
                model = loadFromCache(model);
                if (model.isSuccess()) return model;
                json = fetchJson();
            }

            // Reached with a non-empty body, or with an empty one when the cache also failed.
            if (!StringUtils.isEmpty(json)) {
                // cache before parse
                LogUtil.logInfo("api", "json: " + json);
                // The raw body is stored before parsing, so a body that later fails to parse is
                // still cached and will be read back by loadFromCache.
                CacheManager.getInstance(context).put(key, json, timeToLive);
                // 走网络返回了json, 解析数据
                try {
                    model = JsonParser.fromJson2(json, model);
                } catch (Exception je) {
                    // Any parse failure sets errno to -1; errmsg is left unchanged on this path.
                    model.errno = -1;
                    je.printStackTrace();
                }
            } else {
                // 网络不能使用并且缓存实效了, 读取错误信息
                if (!isNetworkConnected()) {
                    model.errno = -5;
                    model.errmsg = ErrorMessages.errorMessages.get(model.errno);
                } else {
                    model.errno = -3;
                    model.errmsg = ErrorMessages.errorMessages.get(model.errno);
                }
            }
        } else {
            model = null;
        }
        return model;
    }

    /**
     * 从缓存中读取数据并解析
     */
    public T loadFromCache(T model) {
        String json = null;
        String key = null;
        // Reads the stored body for this URL's key and parses it into the model, without any
        // network call.
        if (null != request && null != model) {
            String url = null;
            url = request.getUrl();
            key = CacheManager.getKey(request.getUrl());
            // An expired or missing entry is only logged; json stays null and falls into the -4
            // case below.
            try {
                json = CacheManager.getInstance(context).get(key);
                LogUtil.logDebug("api", "load from cache, url : " + request.getUrl() + ", key: " + key);
            } catch (CacheExpiredException e) {
                LogUtil.logDebug("api", "CacheExpiredException : " + url);
            } catch (CacheUncachedException e) {
                LogUtil.logDebug("api", "CacheUncachedException : " + url);
            }

            // An empty stored body counts the same as no entry.
            if (StringUtils.isEmpty(json)) {
                model.errno = -4;
                model.errmsg = ErrorMessages.errorMessages.get(model.errno);
            } else {
                // Only JsonSyntaxException is caught here, while loadFromCacheLegacy catches every
                // Exception.
                try {
                    model = JsonParser.fromJson2(json, model);
                } catch (JsonSyntaxException je) {
                    model.errno = -1;
                    model.errmsg = ErrorMessages.errorMessages.get(model.errno);
                    LogUtil.logThrowable("api", je);
                }
            }
        } else {
            model = null;
        }

        return model;
    }

    /**
     * Used only to choose between errno -5 and -3 once both sources have failed.
     */
    private boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * fetch json response
     */
    private String fetchJson() {
        String json = null;

        // In remote mode the call gets its auth parameters just before sending, so the timestamp
        // matches the moment of the request.
        if (true == AppBootstrap.getInstance().getConfig().isRemoteEnabled()) {
            // 签名模式下附加授权参数
            addAuthParams(request);
        }
        LogUtil.logDebug("api", "api url: " + request.getUrl());
        // execute returns the response directly, so this method blocks until the HTTP call ends.
        HttpResponse2 response = request.execute();
        // A null response or a non-success status leaves json null, which the fetch methods treat
        // like an empty body.
        if (null != response) {
            if (response.isSuccess()) {
                json = response.getBody();
                LogUtil.logDebug("api", "api json: " + json);
            }
        }
        // Counted per API method (its type parameter) for the start-up statistics.
        ApiManager.getInstance().recordApi(request.getParams().get("type"), json != null);

        return json;
    }

    /**
     * 构造request
     */
    private HttpRequest buildRequest(String ns, String fn) {
        // With ns "album" the URL is the resolved base URL plus "/album", and fn, say
        // "getAlbumDetail", is sent as type.
        HttpRequest request = new HttpRequest(ApiEndpoints.resolveBaseUrl() + "/" + ns);
        request.addParam("type", fn).addParam("from", ApiEndpoints.getPlatform());

        // Outside remote mode the BDUSS cookie and uid identify the user directly; in remote mode
        // addAuthParams adds a token or session parameters on each fetch instead. An empty uid is
        // sent as an empty string.
        if (false == AppBootstrap.getInstance().getConfig().isRemoteEnabled()) {
            request.addCookie("BDUSS", SapiAccountHelper.getInstance().getBduss());
            String uid = SapiAccountHelper.getInstance().getUid();
            request.addParam("uid", StringUtils.isEmpty(uid) ? "" : uid);
        }
        request.addHeader("User-Agent", ApiEndpoints.getPathPrefix());

        // Device, channel and version details go on every call built this way; a missing channel
        // is sent as an empty string.
        String channel = ChannelInfo.getInstance(AppContext.getContext()).getChannel();
        String did = SystemInfo.getBaiduDeviceId();
        request.addParam("app", "121").addParam("apiver", "2").addParam("from", "leboandroid")
                .addParam("terminal", "android").addParam("did", did)
                .addParam("channel", (StringUtils.isEmpty(channel) ? "" : channel))
                .addParam("sysver", SystemInfo.getReleaseVersion())
                .addParam("imei", SystemInfo.getImei())
                .addParam("clientver", AppInfo.getCurrentVersionName());

        return request;
    }

    /**
     * 生成授权参数
     */
    private void addAuthParams(HttpRequest request) {
        String token = AppBootstrap.getInstance().getSdkClient().getUserToken();
        // When an access token exists it is the only credential added, and no signature is made.
        if (!StringUtils.isEmpty(token)) {
            // 优先使用access_token
            request.addParam("access_token", token);
        } else {
            // 没access_token先使用session_key
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date());
            // The timestamp is added before the copy below, so it is part of the signed
            // parameters; moving it after the copy would leave it out of the hash.
            request.addParam("timestamp", time);

            request.addParam("session_key", AppBootstrap.getInstance().getSdkClient().getSessionKey());
            String secret = AppBootstrap.getInstance().getSdkClient().getSessionSecret();
            // The copy drops any sign left by an earlier fetchJson on this same request, so an old
            // signature is never hashed into the new one.
            HashMap<String, String> params = new HashMap<String, String>(request.getParams());
            params.remove("sign");
            request.addParam("sign", signParams(params, secret));
        }
    }

    /**
     * generate sign string
     */
    private static String signParams(HashMap<String, String> parameters, String secret) {
        // Sort parameters by key
        TreeMap<String, String> sortedParams = new TreeMap<String, String>(parameters);
        // With params {type=getAlbumDetail, from=x} and secret s, the hashed string is
        // "from=xtype=getAlbumDetails": keys in TreeMap order, with no separators between pairs. A
        // null value is appended as the text "null".
        Set<String> keys = sortedParams.keySet();

        // Build parameter string
        StringBuilder query = new StringBuilder();
        for (String key : keys) {
            String value = sortedParams.get(key);
            query.append(key).append("=").append(value);
        }

        query.append(secret);
        return HashUtils.hash(query.toString());
    }

    /** **************************************兼容层*************************************** **/
    /**
     * 兼容老数据
     */
    @Deprecated
    public T fetchLegacy(T model, long timeToLive) {
        String json = null;
        String key = null;
        // Same flow as fetchWithCache, but bodies are parsed with HybridJsonParser, and a parse
        // failure also fills errmsg.
        if (null != request && model != null) {
            LogUtil.logError("api", request.getUrl());

            key = CacheManager.getKey(request.getUrl());

            if (NetworkUtils.preferNetwork(context)) {
                // 优先走网络，网络中断走缓存
                json = fetchJson();
                if (StringUtils.isEmpty(json)) {
                    model = loadFromCacheLegacy(model);
                    if (model.isSuccess()) return model;
                }
            } else {
                model = loadFromCacheLegacy(model);
                if (model.isSuccess()) return model;
                json = fetchJson();
            }

            if (!StringUtils.isEmpty(json)) {
                // cache before parse
                LogUtil.logInfo("api", "json: " + json);
                CacheManager.getInstance(context).put(key, json, timeToLive);
                // 走网络返回了json, 解析数据
                try {
                    model = HybridJsonParser.parse(json, model);
                } catch (Exception je) {
                    model.errno = -1;
                    model.errmsg = ErrorMessages.errorMessages.get(model.errno);
                    LogUtil.logThrowable("api", je);
                }
            } else {
                // 网络不能使用并且缓存实效了, 读取错误信息
                if (!isNetworkConnected()) {
                    model.errno = -5;
                    model.errmsg = ErrorMessages.errorMessages.get(model.errno);
                } else {
                    model.errno = -3;
                    model.errmsg = ErrorMessages.errorMessages.get(model.errno);
                }
            }
        } else {
            model = null;
        }
        return model;
    }

    /**
     * 兼容老数据
     */
    @Deprecated
    public T loadFromCacheLegacy(T model) {
        // Same as loadFromCache except that parsing uses HybridJsonParser and any Exception is
        // turned into errno -1.
        String json = null;
        String key = null;
        if (null != request && null != model) {
            String url = null;
            url = request.getUrl();
            key = CacheManager.getKey(request.getUrl());
            try {
                json = CacheManager.getInstance(context).get(key);
                LogUtil.logDebug("api", "load from cache, url : " + request.getUrl() + ", key: " + key);
            } catch (CacheExpiredException e) {
                LogUtil.logDebug("api", "CacheExpiredException : " + url);
            } catch (CacheUncachedException e) {
                LogUtil.logDebug("api", "CacheUncachedException : " + url);
            }

            if (StringUtils.isEmpty(json)) {
                model.errno = -4;
                model.errmsg = ErrorMessages.errorMessages.get(model.errno);
            } else {
                try {
                    model = HybridJsonParser.parse(json, model);
                } catch (Exception je) {
                    model.errno = -1;
                    model.errmsg = ErrorMessages.errorMessages.get(model.errno);
                    LogUtil.logThrowable("api", je);
                }
            }
        } else {
            model = null;
        }

        return model;
    }

    /**
     * 兼容老数据
     */
    @Deprecated
    public T fetchRawLegacy(T model, long timeToLive) {
        String json = null;
        String key = null;
        // Network only: the cache is never read, though a fresh body is still stored under the URL
        // key for the cached fetch methods.
        if (null != request && model != null) {
            request.getUrl();

            key = CacheManager.getKey(request.getUrl());

            json = fetchJson();
            if (!StringUtils.isEmpty(json)) {
                // cache before parse
                CacheManager.getInstance(context).put(key, json, timeToLive);
                // 走网络返回了json, 解析数据
                try {
                    model = HybridJsonParser.parse(json, model);
                } catch (Exception je) {
                    model.errno = -1;
                    model.errmsg = ErrorMessages.errorMessages.get(model.errno);
                    je.printStackTrace();
                }
            } else {
                // An empty body gives -1 whether or not the device is online, unlike the -5/-3
                // split in the cached fetches.
                model.errno = -1;
                model.errmsg = ErrorMessages.errorMessages.get(model.errno);
            }
        } else {
            model = null;
        }
        return model;
    }
}
