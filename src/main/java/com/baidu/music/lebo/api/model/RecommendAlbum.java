package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An album in the recommendation feed. Ids are kept as the strings the feed sends.
 */
@SuppressWarnings("serial")
public class RecommendAlbum implements Serializable {
    private static final long serialVersionUID = -2201735385941440317L;

    @SerializedName("type")
    public int type;

    @SerializedName("album_id")
    public String album_id;

    @SerializedName("album_title")
    public String album_title;

    @SerializedName("artist_id")
    public String artist_id;

    @SerializedName("artist_name")
    public String artist_name;

    @SerializedName("tag_rankorder")
    public int tag_rankorder;

    /**
     * 1 when the editors recommend the album.
     */
    @SerializedName("recommend")
    public int recommend;

    @SerializedName("main_title")
    public String main_title;

    @SerializedName("sub_title")
    public String sub_title;

    @SerializedName("most_hot")
    public boolean most_hot;

    @SerializedName("most_update")
    public boolean most_update;

    @SerializedName("lastest_song")
    public TrackInfo latestTrack;

    @SerializedName("statistics")
    public Statistics statistics;

    @SerializedName("tag")
    public List<Category> tags;

    @SerializedName("album_pic")
    public List<Picture> albumPics;

    @SerializedName("edit_pics")
    public List<Picture> editPics;

    @SerializedName("banner_pic")
    public List<Picture> bannerPics;

    /**
     * Null when tags is null or index is out of range.
     */
    public Category getTag(int index) {
        if (tags == null || index < 0 || index >= tags.size()) {
            return null;
        }
        return tags.get(index);
    }

    /**
     * The square album picture closest to width.
     */
    public String getPicUrl(int width) {
        Picture pic = Picture.selectClosestSquare(albumPics, width);
        return pic == null ? null : pic.picUrl;
    }

    /**
     * The editors' picture, the smallest one at least width wide.
     */
    public String getImageUrl(int width) {
        Picture pic = Picture.selectPicture(editPics, width);
        return pic == null ? null : pic.picUrl;
    }

    /**
     * The latest track's picture.
     */
    public String getDefaultPicUrl(int width) {
        return latestTrack == null ? null : latestTrack.getPicUrlAt(width);
    }

    /**
     * The banner picture, the smallest one at least width wide.
     */
    public String getBannerUrl(int width) {
        Picture pic = Picture.selectPicture(bannerPics, width);
        return pic == null ? null : pic.picUrl;
    }

    public String getTopicPicUrl(int width) {
        return getBannerUrl(width);
    }
}
