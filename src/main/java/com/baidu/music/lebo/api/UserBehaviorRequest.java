/*
 * Fetches the user's activity on one item through user/getUserActivity, always with item_type "1".
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.UserBehaviorResult;

final class UserBehaviorRequest implements ApiRequest {

    final String itemId;

    UserBehaviorRequest(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public BaseModel execute() {
        return fetchUserBehavior();
    }

    /**
     * 获取用户行为
     */
    public UserBehaviorResult fetchUserBehavior() {
        ApiRequest2<UserBehaviorResult> request = new ApiRequest2<UserBehaviorResult>("user",
                "getUserActivity");

        request.addReplaceParam("item_id", itemId);
        request.addReplaceParam("item_type", "1");

        // Uses fetch, so the reply is cached with lifetime 3600 rather than the -1 that
        // UserDetailRequest passes.
        return request.fetch(new UserBehaviorResult());
    }
}
