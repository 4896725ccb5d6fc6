/*
 * A tag or category as read by Gson, whose identity for equals and hashCode is its tag_id alone.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("serial")
public class Category extends BaseModel {
    private static final long serialVersionUID = 7317602330412703362L;

    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_HOT = 1;

    @SerializedName("tag_id")
    public int id;

    @SerializedName("tag_name")
    public String name;

    @SerializedName("tag_category")
    public String category;

    @SerializedName("tag_pic")
    public String iconUrl;

    /**
     * Not annotated; the constructor sets TYPE_NORMAL and unselected, and Gson keeps those values
     * when no matching key is present.
     */
    public int type;

    public boolean select;

    @SerializedName("tag_level")
    public String categoryLevel;

    public Category() {
        type = TYPE_NORMAL;
        select = false;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Two objects are equal only when they have exactly the same class and the same id, so a
     * subclass object never equals a Category. Name and the other fields are ignored, for example
     * when stored in sets.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o.getClass() != getClass()) {
            return false;
        } else {
            return !(this.id != ((Category) o).id);
        }
    }
}
