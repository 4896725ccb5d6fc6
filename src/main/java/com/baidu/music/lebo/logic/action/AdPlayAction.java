/*
 * Records one ad playback as a stats event. The caller fills the public fields, and buildParams
 * turns them into the action-specific query part that BaseAction.getUrl appends after the shared
 * device and user parameters. Every parameter but the last is followed by &, so BaseAction can
 * join the result directly.
 */
package com.baidu.music.lebo.logic.action;

import com.baidu.music.common.log.UrlParams;

public class AdPlayAction extends BaseAction {

    public int adId; // 广告ID
    public String adName; // 广告名称
    public int playTime; // 单次播放时长
    public int totalTime; // 单次播放总时长
    public int fullScreen; // 全屏
    /**
     * This field is static, so the count is shared by every AdPlayAction and keeps its value
     * across instances until some code resets it. The other fields start at zero for each
     * instance.
     */
    public static int times = 0; // 播放次数
    public int closePt; // 手动关闭时时间点
    protected final String adPlayValue = "ad_play";
    protected final String actionKey = "action";
    protected final String adIdKey = "ad_id";
    protected final String adNameKey = "ad_name";
    protected final String ptKey = "pt";
    protected final String ttKey = "tt";
    protected final String fsKey = "fs";
    protected final String timesKey = "times";
    protected final String closePtKey = "close_pt";

    @Override
    protected String buildParams() {
        StringBuilder result = new StringBuilder("");
        // The order of these appends fixes the order of the query parameters. The int fields are
        // widened to long for buildLongParam.
        result.append(UrlParams.buildStringParam(actionKey, adPlayValue))
                .append("&");
        result.append(UrlParams.buildLongParam(adIdKey, adId)).append("&");
        result.append(UrlParams.buildStringParam(adNameKey, adName)).append("&");
        result.append(UrlParams.buildLongParam(ptKey, playTime)).append("&");
        result.append(UrlParams.buildLongParam(ttKey, totalTime)).append("&");
        result.append(UrlParams.buildLongParam(fsKey, fullScreen)).append("&");
        result.append(UrlParams.buildLongParam(timesKey, times)).append("&");
        result.append(UrlParams.buildLongParam(closePtKey, closePt));
        return result.toString();
    }

    @Override
    public String getAction() {
        // Returns the same text as adPlayValue, so getAction and the action parameter in the URL
        // agree.
        return "ad_play";
    }

    public static AdPlayAction newInstance() {
        return new AdPlayAction();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("LocalPlayAction [\n");
        sb.append("ad_id=" + adId + "\n");
        sb.append(", ad_name=" + adName + "\n");
        sb.append(", pt=" + playTime + "\n");
        sb.append(", tt=" + totalTime + "\n");
        sb.append(", fs=" + fullScreen + "\n");
        sb.append(", times=" + times + "\n");
        sb.append(", close_pt=" + closePt + "\n");
        sb.append("]");
        return sb.toString();
    }

}
