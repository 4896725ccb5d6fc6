/*
 * Gson target for a push payload. The annotated fields map the JSON keys, and type chooses the
 * notification kind. The receiver sets timestamp after parsing, overwriting any parsed value.
 */
package com.baidu.music.lebo.logic.push;

import com.google.gson.annotations.SerializedName;

public class PushMessage {

    @SerializedName("message_type")
    public int type;

    @SerializedName("message_id")
    public String id;

    @SerializedName("title")
    public String title;    
    
    @SerializedName("content")
    public String content;

    @SerializedName("message_songid")
	public String songId;
    
    @SerializedName("message_url")
	public String url;
    
    public long timestamp;

    @Override
    public String toString() {
        return "type: " + type + ", id: " + id + ", title: " + title + ", content: " + content
                + ", url: " + url + ", songid: " + songId;
    }
}
