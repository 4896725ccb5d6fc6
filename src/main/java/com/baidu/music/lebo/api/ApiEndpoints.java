/*
 * Keeps the API base address in the static field baseUrl, which setMode, resolveBaseUrl and the
 * use*Endpoint methods overwrite in place. setMode stores the debug flag and mode. In debug mode
 * it fixes the open API address; otherwise mode 0, 1 or 2 picks the default, LAN or test address.
 * resolveBaseUrl repeats the choice on each call, so its return value reflects the current
 * settings. Also builds the comment log URL.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.AppBootstrap;
import com.baidu.music.common.utils.SystemInfo;

/**
 * 管理API端點與URL的解析
 */
public class ApiEndpoints {

    private static boolean debugMode = false;
    private static int endpointMode = 0;

    public static String baseUrl = "http://main-api.example/leboapi";

    public static void setMode(boolean debug, int mode) {
        debugMode = debug;
        endpointMode = mode;

        if (debugMode) {
            baseUrl = "http://open-api.example/rest/2.0/lebo/leboapi";
        } else {
            // 根據設置選擇端點
            selectEndpoint();
        }
    }

    public static void selectEndpoint() {
        // Any mode other than 0, 1 or 2 matches no case and leaves baseUrl unchanged.
        switch (endpointMode) {
            case 0:
                useDefaultEndpoint();
                break;
            case 1:
                useLanEndpoint();
                break;
            case 2:
                useTestEndpoint();
                break;
        }
    }

    public static String resolveBaseUrl() {
        // In debug mode the scheme follows the SDK client's isHttpsEnabled flag at call time.
        // Otherwise the address comes from the mode saved in DebugConfig, whose default of -1
        // matches no case and keeps the current baseUrl.
        if (debugMode) {
            // 根據配置選擇 https 或 http
            if (AppBootstrap.getInstance().getSdkClient().isHttpsEnabled()) {
                baseUrl = "https://open-api.example/rest/2.0/lebo/leboapi";
            } else {
                baseUrl = "http://open-api.example/rest/2.0/lebo/leboapi";
            }
        } else {
            selectDebugEndpoint();
        }
        return baseUrl;
    }

    public static String getPathPrefix() {
        return "";
    }

    public static boolean isDefaultEndpoint() {
        // Compares only the prefix, so a default address followed by extra path still counts.
        return baseUrl.startsWith("http://main-api.example/leboapi");
    }

    // 私有輔助方法

    private static void selectDebugEndpoint() {
        switch (DebugConfig.getInstance().getDebugApiMode()) {
            case 0:
                useDefaultEndpoint();
                break;
            case 1:
                useLanEndpoint();
                break;
            case 2:
                useTestEndpoint();
                break;
        }
    }

    // 端點實現

    public static void useTestEndpoint() {
        baseUrl = "http://10.95.18.39:8015/leboapi";
    }

    public static void useLanEndpoint() {
        baseUrl = "http://192.168.2.229:8088/leboapi";
    }

    public static void useDefaultEndpoint() {
        baseUrl = "http://main-api.example/leboapi";
    }

    public static String buildCommLogUrl(String comId, String action, String pageSize, String pageType, String tacticsId, String baiduId) {
        // Values are concatenated without URL encoding, so each argument must already be valid in
        // a query string. A null argument appears as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("http://log.example/comlog?from=android&product=lebo");
        sb.append("&cuid=" + SystemInfo.getBaiduDeviceId());
        sb.append("&baiduid=" + baiduId);
        sb.append("&com_id=").append(String.valueOf(comId));
        sb.append("&tactics_id=").append(tacticsId);
        sb.append("&action=").append(String.valueOf(action));
        sb.append("&ps=").append(String.valueOf(pageSize));
        sb.append("&pt=").append(pageType);
        return sb.toString();
    }

    public static String getPlatform() {
        return "android";
    }
}
