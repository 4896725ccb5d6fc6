/*
 * Describes an album as read by Gson, together with local UI flags and helpers that choose a
 * picture URL. Pictures come from editPics, the latest track and albumPics, in that order of
 * preference where each source is used. Sized requests pick the square picture closest to a width,
 * while the unsized getImageUrl and getCoverUrl prefer an edited or non-square cover. The helpers
 * check for null or empty lists before they read them.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("serial")
public class Album extends BaseModel {
    private static final long serialVersionUID = -7055407793749771200L;
    /**
     * Values of isEnd, which is read as a string from album_end.
     */
    public static final String STATUS_CONTINUED = "0";
    public static final String STATUS_ENDED = "1";
    public static final String STATUS_NONE = "99";
    /**
     * Values of type; FocusItem uses the same numbers 1 to 5 to choose the class each item is
     * parsed into.
     */
    public static final int TYPE_TRACK = 1;
    public static final int TYPE_PROGRAM = 2;
    public static final int TYPE_DJ = 3;
    public static final int TYPE_H5_TOPIC = 4;
    public static final int TYPE_H5_WISE = 5;

    /**
     * Values of subscribeHeaderType, a local field with no annotation that starts at
     * HEAD_TYPE_NONE.
     */
    public static final int HEAD_TYPE_HAS_UPDATED = 1;
    public static final int HEAD_TYPE_HAS_NO_UPDATED = 2;
    public static final int HEAD_TYPE_NONE = 3;
    public static final int HEAD_TYPE_RECOMMEND_SUBSCRIBE_EMPTY = 4;
    public static final int HEAD_TYPE_RECOMMEND_SUBSCRIBE_RESULT = 5;

    @SerializedName("album_id")
    public long id;

    @SerializedName("album_fmid")
    public long fmid;// fmid

    @SerializedName("album_title")
    public String title;

    @SerializedName("lastest_song")
    public TrackInfo latestTrack;

    @SerializedName("artist")
    public Artist artist;

    @SerializedName("artist_id")
    public long artistId;

    @SerializedName("artist_name")
    public String artist_name;

    @SerializedName("album_songs_count")
    public String songsCount;

    @SerializedName("tag_rankorder")
    public int tagrank; // tag order

    @SerializedName("album_source")
    public String album_source;

    @SerializedName("album_pic")
    public List<Picture> albumPics;

    @SerializedName("edit_pics")
    public List<Picture> editPics;

    @SerializedName("album_lastuptime")
    public String lastUpTime;

    @SerializedName("rank_orderchange")
    public long rankOrderChange;

    @SerializedName("album_surge")
    public String album_surge;

    /**
     * 标签
     */
    @SerializedName("tag")
    public List<Category> tags;

    @SerializedName("album_jointime")
    public String joinTime;

    /**
     * 描述
     */
    @SerializedName("album_info")
    public String info;


    @SerializedName("statistics")
    public Statistics statistics;

    /**
     * 是否完结 0 连载 1 完结 99 默认
     */
    @SerializedName("album_end")
    public String isEnd = STATUS_NONE;

    /**
     * most hot
     */
    @SerializedName("most_hot")
    public boolean most_hot;

    @SerializedName("most_update")
    public boolean most_update;

    @SerializedName("album_hot")
    public String hot;

    @SerializedName("type")
    public int type;

    /**
     * 是否已经订阅
     */
    @SerializedName("is_ordered")
    public boolean isOrdered;

    /**
     * 加入的人数
     */
    @SerializedName("add_cnt")
    public long addCount;

    /**
     * Local flags with no annotation; Gson sets them only from a key with the exact field name, so
     * otherwise they keep these defaults.
     */
    public boolean isChecked = false;

    public boolean isLocalRecommend = false;//是否是本地推荐

    /**
     * Read by getCoverUrl, where only a true value lets the latest track's non-square picture
     * become the cover.
     */
    public boolean isConvertFromTrack = false;

    public boolean showSubscribeHeader = false;

    public int subscribeHeaderType = HEAD_TYPE_NONE;

    @SerializedName("business_order")
    public int order;

    /**
     * Returns the tag at index, or null when tags is null or index is out of range, because any
     * exception thrown by get is swallowed.
     */
    public Category getTag(int index) {
        Category tag = null;
        try {
            tag = this.tags.get(index);
        } catch (Exception e) {
        }
        return tag;
    }

    public String getAlbumPicUrl(int width) {
        // A missing or empty albumPics yields null without calling the selector.
        if (albumPics == null || albumPics.size() == 0) {
            return null;
        }
        // Delegates the choice of the square picture nearest to width to
        // Picture.selectClosestSquare, and passes a null result through as null.
        Picture pic = Picture.selectClosestSquare(albumPics, width);
        if (pic == null) {
            return null;
        } else {
            return pic.picUrl;
        }
    }

    /**
     * Gives the same result as getAlbumPicUrl(width), as getImageUrl(int) does.
     */
    public String getPicUrl(int width) {
        return getAlbumPicUrl(width);
    }

    public String getImageUrl(int width) {
        return getAlbumPicUrl(width);
    }

    /**
     * Unlike getPicUrl(int), this goes through getTrackCoverUrl, so the latest track's picture
     * wins over the album's own picture.
     */
    public String getPicUrlAt(int width) {
        return getTrackCoverUrl(width);
    }

    /**
     * Unsized variant that returns the cover chosen by getCoverUrl rather than a width-matched
     * picture.
     */
    public String getImageUrl() {
        return getCoverUrl();
    }

    /**
     * 返回最新一首歌的小图
     */
    public String getTrackCoverUrl(int width) {
        String coverUrl = null;
        // Tries the latest track's picture first; when there is no latest track or it gives null,
        // the album's closest square picture is used.
        if (latestTrack != null) {
            coverUrl = latestTrack.getPicUrlAt(width);
        }

        if (coverUrl == null) {
            coverUrl = getAlbumPicUrl(width);
        }
        return coverUrl;
    }

    /**
     * 返回原图
     */
    public String getCoverUrl() {
        String coverUrl = null;
        // The first edited picture wins outright, so latestTrack and albumPics are never consulted
        // while editPics has entries.
        if (editPics != null && editPics.size() > 0) {//编辑精选图
            coverUrl = editPics.get(0).picUrl;
        } else {
            // An album built from a track uses the track's non-square picture; for other albums
            // this step is skipped.
            if (latestTrack != null && isConvertFromTrack) {
                coverUrl = latestTrack.getNonSquarePicUrl();
            }
            // Reached when the track step was skipped or gave null.
            if (coverUrl == null) {
                coverUrl = (getAlbumCoverUrl());
            }
        }
        return coverUrl;
    }

    /**
     * 返回第一张非正方形的图，一般为精选图
     */
    private String getAlbumCoverUrl() {
        String coverUrl = null;
        // Uses the same editPics priority as getCoverUrl.
        if (editPics != null && editPics.size() > 0) {
            coverUrl = editPics.get(0).picUrl;//编辑精选图
        } else {
            if (albumPics == null || albumPics.size() == 0) {
                return null;
            }
            // Returns the first picture whose height differs from its width; for example, sizes
            // 150x150, 640x360 and 300x500 return the 640x360 URL.
            for (int i = 0; i < albumPics.size(); i++) {
                Picture pic = albumPics.get(i);
                if (pic.picHeight != pic.picWidth) {
                    return albumPics.get(i).picUrl;
                }
            }
            //如果不存在，直接返回第一张图
            coverUrl = getFirstPicUrl();
        }
        return coverUrl;
    }

    /**
     * Returns the first edited picture's URL, otherwise the first album picture's URL, or null
     * when both lists are null or empty.
     */
    public String getFirstPicUrl() {
        String coverUrl = null;
        if (editPics != null && editPics.size() > 0) {//编辑精选图
            coverUrl = editPics.get(0).picUrl;
        } else {
            if (albumPics == null || albumPics.size() == 0) {
                return null;
            }
            // Any exception thrown while reading the first element is swallowed, and null is
            // returned.
            try {
                coverUrl = albumPics.get(0).picUrl;
            } catch (Exception e) {
            }
        }
        return coverUrl;
    }
}
