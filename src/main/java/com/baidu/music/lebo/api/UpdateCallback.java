/*
 * Success half of an update callback; failures arrive through the onError inherited from
 * ErrorCallback.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.UpdateBaseModel;

public interface UpdateCallback<T extends UpdateBaseModel> extends ErrorCallback {

	void onSuccess(T result);

}
