/*
 * Base for results that hold objects of mixed types in one list.
 */
package com.baidu.music.lebo.api.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HybridDataResult extends BaseModel {

	private static final long serialVersionUID = 8537718288063489729L;
	public List<Object> objects;

	/**
	 * objects starts empty, so subclasses can add to it at once.
	 */
	public HybridDataResult() {
		objects = new ArrayList<Object>();
	}

	/**
	 * Does nothing here; FocusItem overrides it to fill objects.
	 */
	public void parseArray(JSONArray data) {
	}
}
