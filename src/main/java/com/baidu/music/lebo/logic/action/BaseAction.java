/*
 * Base for every stats event. getUrl joins a fixed endpoint, the shared parameters from
 * buildCommonParams and the subclass's buildParams into one GET URL, and each subclass names its
 * action through getAction. The constructor fills static caches for the user id, channel and app
 * version only while they are empty or null, so later instances reuse them. The push token and
 * device model are filled lazily while the URL is built. Login state, network type, carrier and OS
 * version are read fresh on every getUrl call.
 */
package com.baidu.music.lebo.logic.action;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.music.common.log.DeviceInfo;
import com.baidu.music.common.log.LogRecord;
import com.baidu.music.common.log.UrlParams;
import com.baidu.music.common.utils.ChannelInfo;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.common.utils.SystemInfo;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.logic.push.PushManager;
import com.baidu.music.lebo.logic.sapi.AccountManager;

public abstract class BaseAction implements LogRecord {
    private static String machineCode;// 渠道号
    private static String mcsCode;// mcsCode与machineCode相同
    private static String appVersion;// app版本号
    private static String pushToken = ""; // Push token
    private static String userId = "";
    private static String deviceModel = "";// 设备型号
    /**
     * Public and static, so a value set here applies to every later event. While it is empty, the
     * callapp parameter is left out of the URL.
     */
    public static String callApp = "";
    private static String sysVersion = "";// 系统版本
    /**
     * Nothing in this code changes it, so every event sends 121 as pid.
     */
    private int productId = 121;
    public boolean fromPush = false;
    /**
     * BehaviorAction and BehaviorSearchAction set this to true, but nothing in this class reads
     * it.
     */
    public boolean reportEnabled = false;

    /**
     * The three init steps touch only static fields, so after the first successful lookup, later
     * constructions return early without repeating it.
     */
    public BaseAction() {
        initUserId();
        initMachineCode();
        initAppVersion();
    }

    private void initUserId() {
        // 如果值为非空，那么不处理
        if (!StringUtils.isEmpty(userId)) {
            return;
        }

        DeviceInfo device = new DeviceInfo(LeboApplication.getAppContext());
        if (!StringUtils.isEmpty(userId)) {
            return;
        }

        // The network type selects a prefix for the device id, ignoring case. "GSM" gives "[IMEI]"
        // plus the id, "CDMA" gives "[MEID]" plus the id, and any other type gives the bare id.
        // For example, a CDMA phone with id 123 yields "[MEID]123".
        String typeName = device.getNetworkType();
        String uid = device.getDeviceId();

        StringBuilder sb = new StringBuilder();
        if (typeName.equalsIgnoreCase("GSM")) {
            sb.append("[");
            sb.append("IMEI");
            sb.append("]");
        } else if (typeName.equalsIgnoreCase("CDMA")) {
            sb.append("[");
            sb.append("MEID");
            sb.append("]");
        }
        userId = sb.append(uid).toString();
    }

    private void initMachineCode() {
        // mcsCode is copied from the channel in the same step, so the mc and mcs parameters always
        // carry the same value.
        if (machineCode == null) {
            machineCode = ChannelInfo.getInstance(LeboApplication.getAppContext()).getChannel();
            mcsCode = machineCode;
        }
    }

    private void initAppVersion() {
        if (appVersion == null) {
            appVersion = ChannelInfo.getVersionName(LeboApplication.getAppContext());
        }
    }

    @Override
    public String getUrl() {
        // The common parameters come before the action-specific ones, joined by a single &, so
        // buildParams must not begin with & itself.
        StringBuilder sb = new StringBuilder();
        sb.append("http://click.stats.example/v.gif");
        sb.append("?");
        sb.append(buildCommonParams());
        sb.append("&");
        sb.append(buildParams());
        return sb.toString();
    }

    private String buildCommonParams() {
        // 通用参数
        StringBuilder sb = new StringBuilder();
        sb.append(buildPid());
        sb.append("&");
        sb.append(buildType());
        sb.append("&");
        sb.append(buildUrl());
        sb.append("&");
        sb.append(buildRef());
        sb.append("&");
        sb.append(buildFromPush());
        sb.append("&");
        sb.append(buildMod());
        sb.append("&");
        sb.append(buildVersion());

        sb.append("&");
        sb.append(buildUid());
        sb.append("&");
        sb.append(buildToken());
        sb.append("&");
        sb.append(buildCuid());
        sb.append("&");
        sb.append(buildIsLogin());
        sb.append("&");
        sb.append(buildLuid());
        sb.append("&");
        sb.append(buildDm());
        sb.append("&");
        sb.append(buildNs());
        sb.append("&");
        sb.append(buildSysVersion());
        sb.append("&");
        sb.append(buildCarrier());
        // callapp is the only optional common parameter. Adding it last keeps the order of the
        // others stable.
        if (!TextUtils.isEmpty(callApp)) {
            sb.append("&");
            sb.append(buildCallApp());
        }
        return sb.toString();
    }

    private String buildPid() {
        return UrlParams.buildLongParam("pid", productId);
    }

    private String buildMcs() {
        return UrlParams.buildStringParam("mcs", mcsCode);
    }

    private String buildFromPush() {
        return UrlParams.buildBooleanParam("frompush", fromPush);
    }

    public void setFromPush(boolean fromPush) {
        this.fromPush = fromPush;
    }

    /**
     * Packs three parameters into one slot: the literal type=2, then mc and mcs. The common block
     * therefore carries them right after pid.
     */
    private String buildType() {
        StringBuilder sb = new StringBuilder();
        sb.append("type");
        sb.append("=");
        sb.append("2");
        sb.append("&");
        sb.append(buildMc());
        sb.append("&");
        sb.append(buildMcs());
        return sb.toString();
    }

    private String buildMc() {
        return UrlParams.buildStringParam("mc", machineCode);
    }

    private String buildUrl() {
        return UrlParams.buildStringParam("url", "");
    }

    private String buildCallApp() {
        return UrlParams.buildStringParam("callapp", callApp);
    }

    private String buildRef() {
        return UrlParams.buildStringParam("ref", "leeboo");
    }

    private String buildMod() {
        return UrlParams.buildStringParam("mod", "android");
    }

    private String buildVersion() {
        return UrlParams.buildStringParam("v", appVersion);
    }

    private String buildIsLogin() {
        AccountManager mgr = AccountManager.getInstance();
        return UrlParams.buildBooleanParam("islogin", mgr != null ? mgr
                .isLoggedIn() : false);
    }

    protected String buildLuid() {
        AccountManager mgr = AccountManager.getInstance();

        if (mgr != null && mgr.isLoggedIn()) {
            return UrlParams.buildStringParam("luid", mgr.getUid());
        }
        // When no one is logged in, luid carries the literal text (null) rather than an empty
        // value.
        return UrlParams.buildStringParam("luid", "(null)");
    }

    protected String buildUid() {
        return UrlParams.buildStringParam("uid", userId);
    }

    protected String buildToken() {
        // While the cached token is empty, each call asks for the registration id again. The first
        // non-empty value is kept for all later events.
        if (StringUtils.isEmpty(pushToken)) {
            pushToken = PushManager.getInstance().getRegistrationId();
        }

        return UrlParams.buildStringParam("token", pushToken);
    }

    private String buildDm() {
        // 尚未获取时读取设备型号
        if ((deviceModel == null) || (deviceModel.length() == 0)) {
            deviceModel = DeviceInfo.getModel();
        }

        return UrlParams.buildStringParam("dm", deviceModel);
    }

    private String buildCuid() {
        return UrlParams.buildStringParam("cuid",
                SystemInfo.getBaiduDeviceId());
    }

    private String buildCarrier() {
        return UrlParams.buildLongParam("carri", (long) NetworkUtils
                .getCarrier(LeboApplication.getAppContext()));
    }

    private String buildNs() {
        return UrlParams.buildLongParam("ns", (long) NetworkUtils
                .getNetworkType(LeboApplication.getAppContext()));
    }

    private String buildSysVersion() {
        // Unlike the other cached statics, this is read on every call, so the field only mirrors
        // the last value sent.
        sysVersion = Build.VERSION.RELEASE;
        return UrlParams.buildStringParam("sv", sysVersion);
    }

    /**
     * PushArrivedAction uses this helper. The other subclasses build their action parameter from
     * their own key constants instead.
     */
    protected String buildAction() {
        return UrlParams.buildStringParam("action", getAction());
    }

    abstract protected String buildParams();

    @Override
    abstract public String getAction();
}
