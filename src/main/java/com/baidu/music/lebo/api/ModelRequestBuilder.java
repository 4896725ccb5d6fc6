/*
 * Shape of code that fills an ApiRequest2 with parameters and fetches an UpdateBaseModel through
 * it.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.UpdateBaseModel;

public interface ModelRequestBuilder<T extends UpdateBaseModel> {

	UpdateBaseModel buildRequest(ApiRequest2<T> request);

}
