/*
 * Holds the parameters of a tag-based album list query and passes them all, unchanged, to
 * ApiRequests.fetchAlbumDetail when run, returning its AlbumResult.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.BaseModel;

final class AlbumListRequest implements ApiRequest {
	
	final String tagId;
	
	final String args;
	
	final int start;
	
	final int limit;
	
	final String sort;
	
	final String albumEnd;
	
	AlbumListRequest(String tagId, String args, int start, int limit, String sort, String albumEnd) {
		this.tagId = tagId;
		this.args = args;
		this.start = start;
		this.limit = limit;
		this.sort = sort;
		this.albumEnd = albumEnd;
	}

	@Override
	public BaseModel execute() {
		// Returning the AlbumResult as a BaseModel lets ApiTask run this like any other
		// ApiRequest.
		return fetchAlbumList();
	}

    public AlbumResult fetchAlbumList() {
        return ApiRequests.fetchAlbumDetail(tagId, args, start, limit, sort, albumEnd);
    }
}
