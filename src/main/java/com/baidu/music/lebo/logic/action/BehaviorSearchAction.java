/*
 * Builds the stats URL for a search event. The Content is held by reference, and its key is read
 * only when getUrl calls buildParams, so the key sent is whatever the Content holds at that point.
 */
package com.baidu.music.lebo.logic.action;

import com.baidu.music.common.log.UrlParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Search event. It sends action=clicksearch followed by the URL-encoded key.
 */
public class BehaviorSearchAction extends BaseAction {

    protected final String actionKey = "action";
    protected final String searchValue = "clicksearch";
    private Content content = null;
    public final String formatTemplate = "key=%1$s";

    public String formatContent(Content content) {
        // The key is URL-encoded as UTF-8; a null key is sent as "key=null".
        try {
            return String.format(formatTemplate, URLEncoder.encode(String.valueOf(content.key), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a required charset on the Java platform, so this branch is not expected to
            // run. If it did, it would throw an unchecked exception rather than send an unencoded
            // key.
            throw new IllegalStateException(e);
        }
    }

    /**
     * content must not be null, or formatContent throws NullPointerException when the URL is
     * built.
     */
    public BehaviorSearchAction(Content content) {
        super();
        this.content = content;
        reportEnabled = true;
    }

    @Override
    protected String buildParams() {
        StringBuilder result = new StringBuilder("");
        result.append(UrlParams.buildStringParam(actionKey, searchValue))
                .append("&");
        result.append(formatContent(content));
        return result.toString();
    }

    @Override
    public String getAction() {
        return searchValue;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BehaviorSearchAction [\n");
        sb.append(":" + content + "\n");
        sb.append("]");
        return sb.toString();
    }

}
