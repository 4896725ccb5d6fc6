/*
 * A web page entry as read by Gson, with business order fields, a title, a link and pictures.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("serial")
public class H5Wise implements Serializable{
    private static final long serialVersionUID = 8335455355804364199L;

    @SerializedName("business_order")
    public int businessOrder;

    @SerializedName("business_order_type")
    public int businessOrderType;

    @SerializedName(value = "wise_page_title")
    public String title;

    @SerializedName("wise_page_url")
    public String linkUrl;

    @SerializedName(value = "wise_page_pic")
    public Pictures pics;
    
    /**
     * The type code that FocusItem reads; the items it parses as H5Wise carry 5.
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
