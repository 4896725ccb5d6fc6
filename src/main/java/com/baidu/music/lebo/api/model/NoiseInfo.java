package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A part of a track file that the player skips: times in milliseconds, positions in bytes.
 */
@SuppressWarnings("serial")
public class NoiseInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("noise_start_time")
    public int startTime;

    @SerializedName("noise_end_time")
    public int endTime;

    @SerializedName("noise_start_pos")
    public int startPosition;

    @SerializedName("noise_end_pos")
    public int endPosition;
}
