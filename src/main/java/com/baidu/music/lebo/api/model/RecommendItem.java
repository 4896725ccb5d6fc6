package com.baidu.music.lebo.api.model;

import com.baidu.music.common.json.GsonHolder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Recommendation feed page. Each entry of "data" becomes a track (type 1), an album (type 2, or
 * 101 for a banner album), an H5 topic (type 4) or a wise page (type 5); other types are skipped.
 */
@SuppressWarnings("serial")
public class RecommendItem extends HybridDataResult {
	private static final long serialVersionUID = -3170412233860475711L;

	@Override
	public void parseArray(JSONArray array) {
		for (int i = 0; i < array.length(); i++) {
			JSONObject resultObject = (JSONObject) array.opt(i);
			try {
				if (resultObject.has("type")) {
					switch (resultObject.getInt("type")) {
					case 1:
						objects.add(GsonHolder.fromJson(resultObject.toString(), RecommendTrack.class));
						break;
					case 2:
					case 101:
						objects.add(GsonHolder.fromJson(resultObject.toString(), RecommendAlbum.class));
						break;
					case 4:
						objects.add(GsonHolder.fromJson(resultObject.toString(), RecommendTopic.class));
						break;
					case 5:
						objects.add(GsonHolder.fromJson(resultObject.toString(), RecommendWise.class));
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
