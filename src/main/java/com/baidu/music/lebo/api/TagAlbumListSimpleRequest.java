/*
 * Fetches a page of albums for a tag through tag/getAlbumListByTagid with start, limit, args and
 * order, and never sends album_end.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.AlbumsResult;
import com.baidu.music.lebo.api.model.BaseModel;

final class TagAlbumListSimpleRequest implements ApiRequest {
	
	final String tagId;

	final int start;

	final int limit;

	final String args;

	final String order;
	
	TagAlbumListSimpleRequest(String tagId, int start, int limit,
				String args, String order) {
		this.tagId = tagId;
		this.start = start;
		this.limit = limit;
		this.args = args;
		this.order = order;
	}

	@Override
	public BaseModel execute() {
		return fetchAlbumList();
	}

    public AlbumsResult fetchAlbumList() {
        ApiRequest2<AlbumsResult> request = new ApiRequest2<AlbumsResult>("tag", "getAlbumListByTagid");
        request.addReplaceParam("tag_id", tagId);
        request.addIntParam("start", start);
        request.addIntParam("limit", limit);
        request.addReplaceParam("args", args);
        request.addReplaceParam("order", order);

        // Lifetime 3600 is the same value fetch uses, so a stored reply for this URL key can
        // answer later calls when the network is not preferred.
        return request.fetchWithCache(new AlbumsResult(), 3600);
    }
}
