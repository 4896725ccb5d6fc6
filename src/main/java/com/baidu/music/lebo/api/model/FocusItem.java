/*
 * Parses a mixed JSON array into typed model objects, choosing each element's class from its
 * integer type field. Each element is turned back into a string for GsonHolder.fromJson, and the
 * results are added to the inherited objects list in array order.
 */
package com.baidu.music.lebo.api.model;

import com.baidu.music.common.json.GsonHolder;

import org.json.JSONArray;
import org.json.JSONObject;

public class FocusItem extends HybridDataResult {
	@Override
	public void parseArray(JSONArray array) {
		// Adds to objects without clearing it first, so each call adds to the earlier results.
		for (int i = 0; i < array.length(); i++) {
			JSONObject resultObject = (JSONObject) array.opt(i);
			try {
				if (resultObject.has("type")) {
					// The codes match Album's TYPE_ constants: 1 is a track, 2 an album, 3 an
					// artist, 4 an H5 topic and 5 an H5 wise page. Other codes, and elements
					// without a type, are skipped.
					switch (resultObject.getInt("type")) {
					case 1:
						objects.add(GsonHolder.fromJson(resultObject.toString(),TrackInfo.class));
						break;
					case 2:
						objects.add(GsonHolder.fromJson(resultObject.toString(),Album.class));
						break;
					case 3:
						objects.add(GsonHolder.fromJson(resultObject.toString(),Artist.class));
						break;
					case 4:
						objects.add(GsonHolder.fromJson(resultObject.toString(),H5Topic.class));
						break;
					case 5:
						objects.add(GsonHolder.fromJson(resultObject.toString(),H5Wise.class));
						break;
					}
				}
			} catch (Exception e) {
				// A failure on one element, such as a non-object entry, is printed and only that
				// element is dropped.
				e.printStackTrace();
			}
		}
	}
}
