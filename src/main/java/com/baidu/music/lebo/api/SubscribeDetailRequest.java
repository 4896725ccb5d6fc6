/*
 * Fetches a page of the user's subscriptions through user/getSubscribeDetail with caller-chosen
 * start, limit, args and order, returning a SubscibesResult.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.SubscibesResult;

final class SubscribeDetailRequest implements ApiRequest {

	final int start;

	final int limit;

	final String args;

	final String order;

	SubscribeDetailRequest(int start, int limit, String args, String order) {
		this.start = start;
		this.limit = limit;
		this.args = args;
		this.order = order;
	}

	@Override
	public BaseModel execute() {
		return fetchSubscribes();
	}

    /**
     * 获取订阅信息
     */
    public SubscibesResult fetchSubscribes() {
        ApiRequest2<SubscibesResult> request = new ApiRequest2<SubscibesResult>("user",
                "getSubscribeDetail");
        request.addIntParam("start", start);
        request.addIntParam("limit", limit);
        request.addReplaceParam("args", args);
        // SubscribeOrderRequest calls the same function, but fixes the order and sends no start or
        // limit.
        request.addReplaceParam("order", order);

        return request.fetchWithCache(new SubscibesResult(), -1);
    }
}
