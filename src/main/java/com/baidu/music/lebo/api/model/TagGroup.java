/*
 * Maps one JSON tag group: its id, name and frequency as strings and its "data" array as a list of
 * Album objects.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagGroup {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("frequency")
    public String frequency;

    @SerializedName("data")
    public List<Album> albums;
}
