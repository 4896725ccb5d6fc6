/*
 * Implements ModelRequestBuilder by adding the stored spread id as the spreadid parameter and
 * fetching a new UpdateBaseModel through the given request, with -1L as the cache argument.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.UpdateBaseModel;

final class SpreadIdRequest implements ModelRequestBuilder<UpdateBaseModel> {
	final String spreadId;

	SpreadIdRequest(String spreadId) {
		this.spreadId = spreadId;
	}

	@Override
	public UpdateBaseModel buildRequest(ApiRequest2<UpdateBaseModel> request) {
		request.addReplaceParam("spreadid", spreadId);
		
		return request.fetchWithCache(new UpdateBaseModel(), -1L);
	}
}
