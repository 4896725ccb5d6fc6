/*
 * Builds the stats URL for a click event. buildParams writes action=click and then the Behavior
 * given to the constructor, formatted by formatBehavior. Because the Behavior is read on each
 * call, every getUrl call reflects its field values at that moment.
 */
package com.baidu.music.lebo.logic.action;

import com.baidu.music.common.log.UrlParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Click event. The Behavior fields are URL-encoded and formatted into the URL without passing through
 * UrlParams.
 */
public class BehaviorAction extends BaseAction {

    protected final String actionKey = "action";
    protected final String clickValue = "click";
    private Behavior behavior = null;
    /**
     * Positional indexes 1 to 13 match the arguments of formatBehavior in order. Any change to the
     * template or to the arguments must keep the two aligned.
     */
    public final String formatTemplate = "act=%1$s&time=%2$s&page=%3$s&pos=%4$s&sub=%5$s&suid=%6$s&programid=%7$s&djid=%8$s&class_id=%9$s&source=%10$s&program_type=%11$s&place=%12$s&Context=%13$s";

    /**
     * behavior must not be null, or the next line throws NullPointerException. It is kept by
     * reference, so later changes to its fields show up in the URL.
     */
    public BehaviorAction(Behavior behavior) {
        super();
        behavior.action = behavior.action;
        this.behavior = behavior;
        reportEnabled = true;
    }

    public String formatBehavior(Behavior behavior) {
        return String
                .format(formatTemplate, encode(behavior.action), encode(behavior.time),
                        encode(behavior.page), encode(behavior.pos), encode(behavior.sub),
                        encode(behavior.suid), encode(behavior.programId), encode(behavior.djId),
                        encode(behavior.classId), encode(behavior.source),
                        encode(behavior.programType), encode(behavior.place), encode(behavior.context));

    }

    /**
     * Takes any object so that the int fields go through String.valueOf first, and null becomes
     * "null". For example, "a b&c" becomes "a+b%26c". If UTF-8 were unsupported, the raw text
     * would be sent unencoded.
     */
    private static String encode(Object value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    @Override
    protected String buildParams() {
        StringBuilder result = new StringBuilder("");
        result.append(UrlParams.buildStringParam(actionKey, clickValue))
                .append("&");
        result.append(formatBehavior(behavior));
        return result.toString();
    }

    @Override
    public String getAction() {
        return clickValue;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BehaviorAction [\n");
        sb.append(":" + behavior + "\n");
        sb.append("]");
        return sb.toString();
    }

}
