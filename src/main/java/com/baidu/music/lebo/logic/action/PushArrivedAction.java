/*
 * Reports that a push message arrived. buildParams sends the pusharv action through
 * BaseAction.buildAction, followed by the style and message id given to the constructor, each
 * passed to UrlParams as it stands, null included.
 */
package com.baidu.music.lebo.logic.action;

import com.baidu.music.common.log.UrlParams;

public class PushArrivedAction extends BaseAction {

    /**
     * Both values are fixed at construction, since the class has no setters.
     */
    private String style;
    private String messageId;
    protected final String pusharvValue = "pusharv";

    public PushArrivedAction(String style, String messageId) {
        super();
        this.style = style;
        this.messageId = messageId;
    }

    @Override
    protected String buildParams() {
        StringBuilder sb = new StringBuilder();
        sb.append(buildAction());
        sb.append("&");
        sb.append(buildStyle(style));
        sb.append("&");
        sb.append(buildMessageId());
        return sb.toString();
    }

    @Override
    public String getAction() {
        return pusharvValue;
    }

    private String buildStyle(String style) {
        return UrlParams.buildStringParam("style", style);
    }

    private String buildMessageId() {
        return UrlParams.buildStringParam("messageid", messageId);
    }

}
