package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A wise (mobile web) page in the recommendation feed.
 */
@SuppressWarnings("serial")
public class RecommendWise implements Serializable {
    private static final long serialVersionUID = 2315962640471337920L;

    @SerializedName("type")
    public int type;

    @SerializedName("wise_page_title")
    public String wise_page_title;

    @SerializedName("wise_page_url")
    public String wise_page_url;

    @SerializedName("recommend")
    public int recommend;

    @SerializedName("wise_page_pic")
    public Pictures pics;

    @SerializedName("banner_pic")
    public Pictures bannerPics;

    /**
     * The first page picture.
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
}
