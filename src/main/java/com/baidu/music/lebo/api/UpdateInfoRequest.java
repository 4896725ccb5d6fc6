/*
 * Adds format=json to an update request prepared by ApiClient.buildCommonParams and fetches it as
 * UpdateInfo, passing -1 to fetchWithCache.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.UpdateBaseModel;
import com.baidu.music.lebo.api.model.UpdateInfo;

final class UpdateInfoRequest implements ModelRequestBuilder<UpdateInfo> {

    @Override
    public UpdateBaseModel buildRequest(ApiRequest2 r) {
        return fetchUpdateInfo((ApiRequest2<UpdateInfo>) r);
    }

    public UpdateInfo fetchUpdateInfo(ApiRequest2<UpdateInfo> request) {
        request.addReplaceParam("format", "json");
        return request.fetchWithCache(new UpdateInfo(), -1);
    }
}
