package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;

/**
 * Posts a comment on an item, or a reply to one of its comments. Null values are not sent.
 */
final class ComplexActionRequest implements ApiRequest {

    final String itemId;
    final String itemType;
    final String replyId;
    final String content;
    final String toUid;
    final String toName;
    final String floor;
    final String replyName;

    ComplexActionRequest(String itemId, String itemType, String replyId, String content,
                         String toUid, String toName, String floor, String replyName) {
        this.itemId = itemId;
        this.itemType = itemType;
        this.replyId = replyId;
        this.content = content;
        this.toUid = toUid;
        this.toName = toName;
        this.floor = floor;
        this.replyName = replyName;
    }

    @Override
    public BaseModel execute() {
        return putReply();
    }

    public BooleanResultModel putReply() {
        ApiRequest2<BooleanResultModel> request = new ApiRequest2<BooleanResultModel>("comment",
                "putReply");
        if (null != itemId)
            request.addReplaceParam("item_id", itemId);
        if (null != itemType)
            request.addReplaceParam("item_type", itemType);
        if (null != replyId)
            request.addReplaceParam("reply_id", replyId);
        if (null != content)
            request.addReplaceParam("content", content);
        if (null != toUid)
            request.addReplaceParam("to_uid", toUid);
        if (null != toName)
            request.addReplaceParam("to_name", toName);
        if (null != floor)
            request.addReplaceParam("floor", floor);
        if (null != replyName)
            request.addReplaceParam("reply_name", replyName);
        return request.fetchWithCache(new BooleanResultModel(), -1);
    }
}
