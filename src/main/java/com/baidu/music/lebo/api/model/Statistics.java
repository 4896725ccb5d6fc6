package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Counters of an album, track or artist.
 */
@SuppressWarnings("serial")
public class Statistics implements Serializable {
    private static final long serialVersionUID = -1460370101470871347L;

    @SerializedName("play_cnt")
    public long playCount;

    @SerializedName("order_cnt")
    public long orderCount;

    @SerializedName("share_cnt")
    public long shareCount;

    @SerializedName("zan_cnt")
    public long zanCount;

    @SerializedName("comment_cnt")
    public long commentCount;

    @SerializedName("download_cnt")
    public long downloadCount;
}
