/*
 * One alarm topic as parsed by Gson, with its id, title, description, type, source, pictures,
 * terminal, app id and channel keys.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("serial")
public class AlarmTopic extends BaseModel {
    private static final long serialVersionUID = -6465238725056793630L;
    @SerializedName(value = "topic_id")
    public int id;

    @SerializedName(value = "topic_title")
    public String title;

    @SerializedName(value = "topic_info")
    public String info;

    @SerializedName(value = "topic_type")
    public int type;

    @SerializedName(value = "topic_source")
    public int source;

    @SerializedName(value = "topic_pic")
    public Pictures pics;

    @SerializedName(value = "terminal")
    public int terminal;

    @SerializedName(value = "app_id")
    public int appId;

    /**
     * The annotation value, not the field name, decides the JSON key that is read here.
     */
    @SerializedName(value = "channle")
    public String channle;

    /**
     * Has no annotation, so Gson matches it only by the name isChecked; it starts as false.
     */
    public boolean isChecked;
}
