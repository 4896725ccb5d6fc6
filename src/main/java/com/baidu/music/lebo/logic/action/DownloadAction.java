/*
 * Describes one download as a stats event. The caller sets the public fields, and buildParams
 * lists them under fixed keys after the dl action parameter, for BaseAction.getUrl to append to
 * the common parameters. The constructor sets every String field to empty, sets programType to -1
 * and stamps the creation time, so an unfilled action still yields a value for each key. Numeric
 * fields left unset are sent as 0.
 */
package com.baidu.music.lebo.logic.action;

import com.baidu.music.common.log.UrlParams;

public class DownloadAction extends BaseAction {

    /**
     * suid is an int here but a String in Behavior. It is sent through buildLongParam and is 0
     * until set.
     */
    public int suid;
    public String programId;
    public String singerId;
    public String singer;
    public int ndq;
    public String title;
    public String album;
    public String sField;
    public float completeRate; // ct
    public int cs;
    public int bitRate;
    public float progress;// pt
    public int errorCode;
    public String from;
    public int source;
    public int programType;
    public String context;
    public long stamp;
    /**
     * These public static values are shared by every instance and can be changed by any caller.
     * This class itself never reads them.
     */
    public static String onValue = "1";
    public static String offValue = "0";

    public static int onInt = 1;
    public static int offInt = 0;

    protected final String dlValue = "dl";
    protected final String actionKey = "action";
    protected final String suidKey = "suid";
    protected final String singerIdKey = "singerid";
    protected final String programIdKey = "programid";
    protected final String singerKey = "singer";
    protected final String ndqKey = "ndq";
    protected final String titleKey = "title";
    protected final String albumKey = "album";
    protected final String sKey = "s";
    protected final String ctKey = "ct";
    protected final String csKey = "cs";
    protected final String rateKey = "rate";
    protected final String ptKey = "pt";
    protected final String contextKey = "Context";
    protected final String fromKey = "from";
    protected final String sourceKey = "source";
    protected final String programTypeKey = "program_type";
    protected final String errorCodeKey = "error_code";
    protected final String stKey = "st";

    /**
     * completeRate, progress, bitRate, errorCode and suid are not set here and keep Java's zero
     * defaults.
     */
    public DownloadAction() {
        programId = "";
        singerId = "";
        singer = "";
        ndq = 0;
        title = "";
        album = "";
        sField = "";
        cs = 0;
        context = "";
        from = "";
        source = 0;
        programType = -1;
        // Time of construction in milliseconds since the epoch, sent as st. The event is therefore
        // dated when the action is created, not when its URL is built.
        stamp = System.currentTimeMillis();
    }

    @Override
    protected String buildParams() {
        StringBuilder result = new StringBuilder("");
        result.append(UrlParams.buildStringParam(actionKey, dlValue)).append(
                "&");
        result.append(UrlParams.buildLongParam(suidKey, suid)).append("&");
        result.append(UrlParams.buildStringParam(programIdKey, programId))
                .append("&");
        result.append(UrlParams.buildStringParam(singerIdKey, singerId))
                .append("&");
        result.append(UrlParams.buildStringParam(singerKey, singer)).append("&");
        // The ints and the long stamp go through buildLongParam, and the floats go through
        // buildFloatParam.
        result.append(UrlParams.buildLongParam(stKey, stamp)).append("&");
        result.append(UrlParams.buildLongParam(ndqKey, ndq)).append("&");
        result.append(UrlParams.buildStringParam(titleKey, title)).append("&");
        result.append(UrlParams.buildStringParam(albumKey, album)).append("&");
        result.append(UrlParams.buildStringParam(sKey, sField)).append("&");
        // ct is taken from completeRate and pt from progress, so the field names differ from the
        // keys they are sent under.
        result.append(UrlParams.buildFloatParam(ctKey, completeRate)).append(
                "&");
        result.append(UrlParams.buildFloatParam(ptKey, progress)).append("&");
        result.append(UrlParams.buildLongParam(csKey, cs)).append("&");
        result.append(UrlParams.buildLongParam(rateKey, bitRate)).append("&");
        result.append(UrlParams.buildFloatParam(ptKey, progress)).append("&");

        result.append(UrlParams.buildStringParam(fromKey, from)).append("&");
        result.append(UrlParams.buildLongParam(sourceKey, source)).append("&");
        result.append(UrlParams.buildLongParam(programTypeKey, programType))
                .append("&");
        result.append(UrlParams.buildStringParam(contextKey, context))
                .append("&");
        // There is no trailing & here, because getUrl adds nothing after buildParams.
        result.append(UrlParams.buildLongParam(errorCodeKey, errorCode));

        return result.toString();
    }

    @Override
    public String getAction() {
        // Returns the same text as the action parameter, so getAction and the URL agree.
        return dlValue;
    }

    /**
     * Has the same effect as the constructor, including the creation timestamp.
     */
    public static DownloadAction newInstance() {
        return new DownloadAction();
    }

    /**
     * Log text only, not the format that is sent. It leaves out the st stamp.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DownloadAction [\n");
        sb.append("suid=" + suid + "\n");
        sb.append(", programid=" + programId + "\n");
        sb.append(", singerid=" + singerId + "\n");
        sb.append(", singer=" + singer + "\n");
        sb.append(", ndq=" + ndq + "\n");
        sb.append(", title=" + title + "\n");
        sb.append(", album=" + album + "\n");
        sb.append(", s=" + sField + "\n");
        sb.append(", ct=" + completeRate + "\n");
        sb.append(", cs=" + cs + "\n");
        sb.append(", rate=" + bitRate + "\n");
        sb.append(", pt=" + progress + "\n");
        sb.append(", from=" + from + "\n");
        sb.append(", source=" + source + "\n");
        sb.append(", program_type=" + programType + "\n");
        sb.append(", context=" + context + "\n");
        sb.append(", from2=" + from + "\n");
        sb.append(", error_code=" + errorCode + "\n");
        sb.append("]");
        return sb.toString();
    }

}
