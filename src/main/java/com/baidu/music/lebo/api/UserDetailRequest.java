/*
 * Fetches the user's details through user/getUserDetail, with no parameters beyond those
 * buildRequest adds, passing -1 as the cache lifetime.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.User;

final class UserDetailRequest implements ApiRequest {

	UserDetailRequest() {

	}

	@Override
	public BaseModel execute() {
		return fetchUserDetail();
	}

    public User fetchUserDetail() {
        return new ApiRequest2<User>("user", "getUserDetail")
                .fetchWithCache(new User(), -1);
    }
}
