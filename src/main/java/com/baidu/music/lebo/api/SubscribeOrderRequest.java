/*
 * Fetches the user's subscriptions through user/getSubscribeDetail ordered by subscribetime_desc,
 * sending only args and that order.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.SubscibesResult;

final class SubscribeOrderRequest implements ApiRequest {
	
	final String args;
	
	SubscribeOrderRequest(String args) {
		this.args = args;
	}

	@Override
	public BaseModel execute() {
		return fetchSubscribesByTime();
	}

    public SubscibesResult fetchSubscribesByTime() {
        ApiRequest2<SubscibesResult> request = new ApiRequest2<SubscibesResult>("user",
                "getSubscribeDetail");
        request.addReplaceParam("args", args);
        // Unlike SubscribeDetailRequest, no start or limit is added.
        request.addReplaceParam("order", "subscribetime_desc");

        return request.fetchWithCache(new SubscibesResult(), -1);
    }
}
