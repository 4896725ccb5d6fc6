/*
 * Callback for a successful load that receives the typed model in onDateGet; failures arrive
 * through the inherited onError.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;

public interface DataCallback<T extends BaseModel> extends ErrorCallback {
    public void onDateGet(T entity);
}
