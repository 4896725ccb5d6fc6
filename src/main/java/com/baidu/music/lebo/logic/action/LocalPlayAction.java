/*
 * Records one playback as a stats event. Callers fill the public fields. buildParams first samples
 * CommonApiConnector's connection state into carModel, then lists the localplay action, act and
 * the playback fields under fixed keys, for BaseAction.getUrl to append after the common
 * parameters. OnlinePlayAction extends this class and reuses that list, so changes to keys or
 * values here reach both events.
 */
package com.baidu.music.lebo.logic.action;

import com.baidu.music.common.log.UrlParams;
import com.baidu.music.lebo.logic.connection.CommonApiConnector;

public class LocalPlayAction extends BaseAction {

    public int suid;
    /**
     * Only toString uses this field. buildParams writes the localPlayValue constant as the action
     * parameter instead.
     */
    public String action;
    public String singerId;
    public String singer;
    public String programId;
    public int ndq;
    public String title;
    public String album;
    /**
     * pt is a float sent through buildFloatParam, while tt is an int sent as a long.
     */
    public float pt;
    public int tt;
    public String from;
    public int source;
    public int programType;
    public String context;
    /**
     * buildParams overwrites any value a caller sets here: 1 when CommonApiConnector reports
     * connected, 0 otherwise.
     */
    public int carModel;
    public int sr;
    public int r;
    public int fs;
    /**
     * Creation time in milliseconds since the epoch. It dates the event when the object is
     * constructed, not when the URL is built.
     */
    public long st;
    public String act;

    protected final String localPlayValue = "localplay";
    protected final String actionKey = "action";
    protected final String carModelKey = "carmodel";
    protected final String suidKey = "suid";
    protected final String singerIdKey = "singerid";
    protected final String singerKey = "singer";
    protected final String ndqKey = "ndq";
    protected final String titleKey = "title";
    protected final String albumKey = "album";
    protected final String ptKey = "pt";
    protected final String ttKey = "tt";
    protected final String fromKey = "from";
    protected final String sourceKey = "source";
    protected final String programTypeKey = "program_type";
    protected final String contextKey = "Context";
    protected final String rKey = "r";
    protected final String srKey = "sr";
    protected final String fsKey = "fs";
    protected final String stKey = "st";
    protected final String programIdKey = "programid";
    protected final String actKey = "act";

    /**
     * suid, pt, tt and r are not set here and keep the zero defaults, so they are sent as 0 unless
     * the caller assigns them.
     */
    public LocalPlayAction() {
        action = "localplay";
        singerId = "";
        singer = "";
        programId = "";
        ndq = 0;
        title = "";
        album = "";
        context = "";
        from = "";
        source = 0;
        programType = -1;
        fs = 0;
        sr = 0;
        carModel = 0;

        st = System.currentTimeMillis();// 当前时间戳
        programId = "";
        // act defaults to the string "1" and is sent as given, right after the action parameter.
        act = "1";
    }

    @Override
    protected String buildParams() {
        // This runs at build time rather than in the constructor, so the flag reflects the
        // connection when the URL is built. Each buildParams call queries the connector once.
        carModel = CommonApiConnector.getInstance().isConnected() ? 1 : 0;

        StringBuilder result = new StringBuilder("");
        // OnlinePlayAction rewrites this value by text replacement on the whole result, so it must
        // keep the exact localPlayValue text.
        result.append(UrlParams.buildStringParam(actionKey, localPlayValue))
                .append("&");
        result.append(UrlParams.buildStringParam(actKey, act)).append("&");
        result.append(UrlParams.buildLongParam(suidKey, suid)).append("&");
        result.append(UrlParams.buildStringParam(singerIdKey, singerId))
                .append("&");
        result.append(UrlParams.buildStringParam(singerKey, singer)).append("&");
        result.append(UrlParams.buildStringParam(programIdKey, programId))
                .append("&");
        result.append(UrlParams.buildLongParam(ndqKey, ndq)).append("&");
        result.append(UrlParams.buildStringParam(titleKey, title)).append("&");
        result.append(UrlParams.buildStringParam(albumKey, album)).append("&");
        result.append(UrlParams.buildFloatParam(ptKey, pt)).append("&");
        result.append(UrlParams.buildLongParam(ttKey, tt)).append("&");

        result.append(UrlParams.buildStringParam(fromKey, from)).append("&");
        result.append(UrlParams.buildLongParam(sourceKey, source)).append("&");
        result.append(UrlParams.buildLongParam(programTypeKey, programType))
                .append("&");
        result.append(UrlParams.buildStringParam(contextKey, context))
                .append("&");

        result.append(UrlParams.buildLongParam(carModelKey, carModel))
                .append("&");
        result.append(UrlParams.buildLongParam(srKey, sr)).append("&");

        result.append(UrlParams.buildLongParam(rKey, r)).append("&");
        result.append(UrlParams.buildLongParam(stKey, st)).append("&");
        // There is no trailing & here, because OnlinePlayAction appends one itself before its
        // extra parameters.
        result.append(UrlParams.buildLongParam(fsKey, fs));

        return result.toString();
    }

    @Override
    public String getAction() {
        // OnlinePlayAction overrides this method to return play.
        return localPlayValue;
    }

    /**
     * Always creates a LocalPlayAction, even when called through OnlinePlayAction; that subclass
     * uses newOnlineInstance instead.
     */
    public static LocalPlayAction newInstance() {
        return new LocalPlayAction();
    }

    /**
     * Log text only. carModel is not printed, and the other fields appear with their current
     * values.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("LocalPlayAction [\n");
        sb.append("suid=" + suid + "\n");
        sb.append(", act=" + act + "\n");
        sb.append(", action=" + action + "\n");
        sb.append(", singerid=" + singerId + "\n");
        sb.append(", singer=" + singer + "\n");
        sb.append(", programid=" + programId + "\n");
        sb.append(", ndq=" + ndq + "\n");
        sb.append(", title=" + title + "\n");
        sb.append(", album=" + album + "\n");
        sb.append(", pt=" + pt + "\n");
        sb.append(", tt=" + tt + "\n");

        sb.append(", from=" + from + "\n");
        sb.append(", source=" + source + "\n");
        sb.append(", program_type=" + programType + "\n");
        sb.append(", Context=" + context + "\n");

        sb.append(", sr=" + sr + "\n");
        sb.append(", r=" + r + "\n");
        sb.append(", fs=" + fs + "\n");
        sb.append(", st=" + st + "\n");
        sb.append("]");
        return sb.toString();
    }
}
