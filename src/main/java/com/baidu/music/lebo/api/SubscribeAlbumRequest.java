/*
 * Subscribes to or unsubscribes from an album through the user namespace and returns the
 * BooleanResultModel reply. The subscribe flag picks putSubscribeAlbum or deleteSubscribeAlbum.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;

final class SubscribeAlbumRequest implements ApiRequest {

    final boolean subscribe;

    final String albumId;

    final String category1;

    final String category2;

    SubscribeAlbumRequest(boolean subscribe, String albumId, String category1, String category2) {
        this.subscribe = subscribe;
        this.albumId = albumId;
        this.category1 = category1;
        this.category2 = category2;
    }

    @Override
    public BaseModel execute() {
        return fetchSubscribeAlbum();
    }

    public BooleanResultModel fetchSubscribeAlbum() {
        String path = "putSubscribeAlbum";
        // subscribe false selects deleteSubscribeAlbum; true keeps putSubscribeAlbum.
        if (false == subscribe) {
            path = "deleteSubscribeAlbum";
        }

        ApiRequest2<BooleanResultModel> request = new ApiRequest2<BooleanResultModel>("user", path);

        // Only albumId is skipped when null; both category values are always added.
        if (null != albumId)
            request.addReplaceParam("album_id", albumId);
        request.addReplaceParam("cate_1", category1);
        request.addReplaceParam("cate_2", category2);

        return request.fetchWithCache(new BooleanResultModel(), -1);
    }
}
