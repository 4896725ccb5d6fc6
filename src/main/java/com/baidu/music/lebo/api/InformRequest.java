/*
 * Sends a report about one item through user/putInform and returns the server's BooleanResultModel
 * answer.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;

import java.net.URLEncoder;

final class InformRequest implements ApiRequest {

    final String itemId;

    final String itemType;

    final String content;

    InformRequest(String itemId, String itemType, String content) {
        this.itemId = itemId;
        this.itemType = itemType;
        this.content = content;
    }

    @Override
    public BaseModel execute() {
        return postInform();
    }

    public BooleanResultModel postInform() {
        ApiRequest2<BooleanResultModel> request = new ApiRequest2<BooleanResultModel>("user",
                "putInform");

        request.addReplaceParam("item_id", itemId);
        request.addReplaceParam("item_type", itemType);
        // The contact field is always sent empty.
        request.addReplaceParam("user_contact", "");
        // Only the report text is URL-encoded, using the platform default charset of the
        // one-argument URLEncoder.encode; the item id and type go in as given.
        request.addReplaceParam("inform_content", URLEncoder.encode(content));

        return request.fetchWithCache(new BooleanResultModel(), -1);
    }
}
