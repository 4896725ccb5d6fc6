package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An H5 topic in the recommendation feed.
 */
@SuppressWarnings("serial")
public class RecommendTopic implements Serializable {
    private static final long serialVersionUID = -3779123722081096839L;

    @SerializedName("type")
    public int type;

    @SerializedName("topic_id")
    public String topic_id;

    @SerializedName("topic_title")
    public String topic_title;

    @SerializedName("topic_url")
    public String topic_url;

    @SerializedName("recommend")
    public int recommend;

    @SerializedName("topic_pic")
    public Pictures pics;

    @SerializedName("banner_pic")
    public Pictures bannerPics;

    /**
     * The first topic picture.
     */
    public String getPicUrl() {
        Picture pic = Picture.selectPicture(pics);
        return pic == null ? null : pic.picUrl;
    }

    public String getImageUrl() {
        return getPicUrl();
    }

    /**
     * The first banner picture.
     */
    public String getBannerUrl() {
        Picture pic = Picture.selectPicture(bannerPics);
        return pic == null ? null : pic.picUrl;
    }

    public String getDefaultPicUrl() {
        return getBannerUrl();
    }
}
