/*
 * Turns the local play event into an online play event. It takes the parent's full parameter
 * string, renames the action and appends network-play counters, so every parent field and the
 * carModel sampling still apply. The constructor sets s2l and l2p to -1 and buffCount to 1, and
 * the other new counters start at 0.
 */
package com.baidu.music.lebo.logic.action;

import com.baidu.music.common.log.UrlParams;

public class OnlinePlayAction extends LocalPlayAction {

    public int sCount;
    public long ctp;
    public long rst;
    public long rft;
    public long ct;
    public int buffCount;// 缓冲次数
    /**
     * Only toString reads this field. The action in the URL comes from the replace in buildParams.
     */
    public String actionName = "play";
    public int s2l;
    public int l2p;

    protected final String playValue = "play";
    protected final String actionKey2 = "action";
    protected final String sKey = "s";
    protected final String ctpKey = "ctp";
    protected final String rstKey = "rst";
    protected final String rftKey = "rft";
    protected final String ctKey = "ct";
    protected final String buffctKey = "buffct";
    protected final String s2lKey = "s2l";
    protected final String l2pKey = "l2p";

    public OnlinePlayAction() {
        super();
        rft = 0;
        buffCount = 1;
        s2l = -1;
        l2p = -1;
    }

    @Override
    protected String buildParams() {
        String result = super.buildParams();
        StringBuilder builder = new StringBuilder();
        // String.replace swaps every occurrence of localplay in the parent string, which turns the
        // localplay action value into play. The & appended here joins the parent's last parameter
        // to the new ones.
        builder.append(result.replace(localPlayValue, playValue)).append("&");
        builder.append(UrlParams.buildLongParam(sKey, sCount)).append("&");
        builder.append(UrlParams.buildLongParam(ctpKey, ctp)).append("&");
        builder.append(UrlParams.buildLongParam(rstKey, rst)).append("&");
        builder.append(UrlParams.buildLongParam(rftKey, rft)).append("&");
        builder.append(UrlParams.buildLongParam(ctKey, ct)).append("&");
        builder.append(UrlParams.buildLongParam(s2lKey, s2l)).append("&");
        builder.append(UrlParams.buildLongParam(l2pKey, l2p)).append("&");
        // Ends without &, so getUrl can use the result as the last part of the URL.
        builder.append(UrlParams.buildLongParam(buffctKey, buffCount));
        return builder.toString();
    }

    @Override
    public String getAction() {
        return playValue;
    }

    /**
     * Returns an OnlinePlayAction, whereas newInstance called through this class still returns a
     * LocalPlayAction.
     */
    public static OnlinePlayAction newOnlineInstance() {
        return new OnlinePlayAction();
    }

    /**
     * Log text only. It prints actionName rather than the action value that is sent.
     */
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("OnlinePlayAction [\n");
        result.append("suid=" + suid + "\n");
        result.append(", action=" + actionName + "\n");
        result.append(", singer=" + singerId + "\n");
        result.append(", ndq=" + ndq + "\n");
        result.append(", title=" + title + "\n");
        result.append(", album=" + album + "\n");
        result.append(", pt=" + pt + "\n");
        result.append(", tt=" + tt + "\n");

        result.append(", from=" + from + "\n");
        result.append(", source=" + source + "\n");
        result.append(", program_type=" + programType + "\n");
        result.append(", context=" + context + "\n");

        result.append(", sr=" + sr + "\n");
        result.append(", r=" + r + "\n");
        result.append(", fs=" + fs + "\n");

        result.append(", s=" + sCount + "\n");
        result.append(", ctp=" + ctp + "\n");
        result.append(", rst=" + rst + "\n");
        result.append(", st=" + st + "\n");
        result.append(", ct=" + ct + "\n");
        result.append(", buffct=" + buffCount + "\n");
        result.append("]");
        return result.toString();
    }

}
