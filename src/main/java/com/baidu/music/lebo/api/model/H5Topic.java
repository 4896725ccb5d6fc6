/*
 * A web topic entry as read by Gson, with business order fields, a title, a link and pictures;
 * getPicUrl gives its first picture.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("serial")
public class H5Topic implements Serializable{
    private static final long serialVersionUID = -5831300589442811971L;

    @SerializedName("business_order")
    public int businessOrder;

    @SerializedName("business_order_type")
    public int businessOrderType;

    @SerializedName("topic_id")
    public String id;

    @SerializedName("topic_title")
    public String title;

    @SerializedName("topic_info")
    public String info;

    @SerializedName("topic_url")
    public String linkUrl;

    @SerializedName(value = "topic_pic")
    public Pictures pics;

    /**
     * The same type code that FocusItem reads, which is 4 for the items it parses as H5Topic.
     */
    @SerializedName(value = "type")
    public int type;

    /**
     * Returns the first picture's URL, or null when pics is null or empty.
     */
    public String getPicUrl() {
    	if (pics == null || pics.size() == 0) {
    		return null;
    	}
        String url = null;
        if(pics != null && pics.size() > 0)
        	url = pics.get(0).picUrl;
        return url;
    }
}
