/*
 * Describes one file of a track as Gson reads it from songfile_ keys, tied to its track by song_id
 * and carrying lists of AnchorInfo and NoiseInfo entries.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackFile extends BaseModel {


    private static final long serialVersionUID = 1L;

    @SerializedName("songfile_id")
    public long id;

    @SerializedName("song_id")
    public long trackId;

    @SerializedName("songfile_link")
    public String link;

    /**
     * 文件hash值
     */
    @SerializedName("songfile_p2phash")
    public String hash;

    @SerializedName("songfile_size")
    public long size;

    /**
     * The key name marks this value as milliseconds.
     */
    @SerializedName("songfile_duration_ms")
    public long duration;

    @SerializedName("songfile_replay_gain")
    public double replayGain;

    @SerializedName("songfile_extension")
    public String extension;

    @SerializedName("songfile_bitrate")
    public int bitrate;
    @SerializedName("anchor_list")
    public List<AnchorInfo> anchorInfos;
    @SerializedName("noise_list")
    public List<NoiseInfo> noiseInfos;
    @SerializedName("song_md5")
    public String md5;

    /**
     * Numeric fields such as this one stay 0 when their key is absent from the JSON.
     */
    @SerializedName("songfile_usage_flag")
    public int usageFlag;
}
