/*
 * Fetches a page of albums for a tag through tag/getAlbumListByTagid and returns an AlbumsResult
 * cached with lifetime 3600.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.AlbumsResult;
import com.baidu.music.lebo.api.model.BaseModel;

final class TagAlbumListRequest implements ApiRequest {
	
	final String tagId;
	
	final int start;
	
	final int limit;
	
	final String args;
	
	final String order;
	
	final String albumEnd;
	
	TagAlbumListRequest(String tagId, int start, int limit,
			String args, String order, String albumEnd) {
		this.tagId = tagId;
		this.start = start;
		this.limit = limit;
		this.args = args;
		this.order = order;
		this.albumEnd = albumEnd;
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
        // album_end is sent only when it is non-null and non-empty, so both null and "" leave it
        // out; TagAlbumListSimpleRequest builds the same call without it.
        if (null != albumEnd && !"".equals(albumEnd))
            request.addReplaceParam("album_end", albumEnd);

        return request.fetchWithCache(new AlbumsResult(), 3600);
    }
}
