/*
 * An artist as read by Gson, with getPicUrl choosing the tallest of its pictures.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("serial")
public class Artist extends BaseModel {
    private static final long serialVersionUID = 101111383542822166L;

    @SerializedName("artist_id")
    public String id;

    @SerializedName("artist_name")
    public String name;

    @SerializedName("artist_info")
    public String info;

    @SerializedName("artist_pic")
    public List<Picture> pics;

    @SerializedName("statistics")
    public Statistics statistics;

    public String getPicUrl() {
        if (pics == null || pics.size() == 0) {
            return null;
        }
        // Keeps the index of the tallest picture; the strict > keeps the earliest one on ties, so
        // heights 120, 480 and 480 give index 1.
        int index = 0;
        for (int i = 0; i < pics.size(); i++) {
            Picture pic = pics.get(i);
            index = (pic.picHeight > pics.get(index).picHeight) ? i : index;
        }
        String url = null;
        // Any exception thrown on this read is swallowed and null is returned; a null or empty
        // pics list already returned null above.
        try {
            url = pics.get(index).picUrl;
        } catch (Exception e) {
        }
        return url;
    }
}
