package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A track in the recommendation feed. Ids and sizes are kept as the strings the feed sends.
 */
@SuppressWarnings("serial")
public class RecommendTrack implements Serializable {
    private static final long serialVersionUID = 7409512694620853613L;

    @SerializedName("type")
    public int type;

    @SerializedName("song_id")
    public String song_id;

    @SerializedName("song_title")
    public String song_title;

    @SerializedName("song_size")
    public String song_size;

    @SerializedName("song_duration")
    public String song_duration;

    @SerializedName("album_id")
    public String album_id;

    @SerializedName("album_name")
    public String album_name;

    @SerializedName("album_no")
    public String album_no;

    @SerializedName("artist_id")
    public String artist_id;

    @SerializedName("recommend")
    public int recommend;

    @SerializedName("main_title")
    public String main_title;

    @SerializedName("sub_title")
    public String sub_title;

    @SerializedName("album")
    public Album album;

    @SerializedName("song_pic")
    public List<Picture> songPics;

    @SerializedName("edit_pics")
    public List<Picture> editPics;

    /**
     * The square song picture closest to width.
     */
    public String getSongPicUrl(int width) {
        Picture pic = Picture.selectClosestSquare(songPics, width);
        return pic == null ? null : pic.picUrl;
    }

    /**
     * The editors' picture when there is one, else the song picture.
     */
    public String getPicUrl(int width) {
        String url = getImageUrl(width);
        return url != null ? url : getSongPicUrl(width);
    }

    /**
     * The editors' picture, the smallest one at least width wide.
     */
    public String getImageUrl(int width) {
        Picture pic = Picture.selectPicture(editPics, width);
        return pic == null ? null : pic.picUrl;
    }
}
