/*
 * Fills a caller-supplied model from a JSON response: errno and err_message are copied onto it, a
 * non-null data array is handed to its parseArray, and the same instance is returned.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LogUtil;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.HybridDataResult;
import com.google.gson.JsonSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HybridJsonParser {
	private static String tag = "HybridParser";

	public static <T extends BaseModel> T parse(String jsonString, T data) throws JSONException {		
		// Empty input throws Gson's unchecked JsonSyntaxException, not the declared JSONException.
		if (StringUtils.isEmpty(jsonString)) {
			throw new JsonSyntaxException("empty string");
		}
		
		LogUtil.logError(tag, "json=" + jsonString);
		
		JSONObject jsonObject = new JSONObject(jsonString);
		
		// A missing errno or err_message throws JSONException before the model is changed.
		int errno = jsonObject.getInt("errno");
		String errorMessage = jsonObject.getString("err_message");
		
		data.errno = errno;
		data.errmsg = errorMessage;
		
		// data must be a HybridDataResult, or this cast throws ClassCastException with errno and
		// errmsg already set.
		HybridDataResult hybridResult = (HybridDataResult)data;
		
		if (jsonObject.has("data") && !jsonObject.isNull("data")) {
			// A data value that is not a JSON array throws ClassCastException here.
			JSONArray jsonArray = (JSONArray) jsonObject.get("data");
			if (jsonArray != null) {
				hybridResult.parseArray(jsonArray);
			}
		}

		return data;
	}
}
