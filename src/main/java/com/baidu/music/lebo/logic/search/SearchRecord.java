/*
 * Search-history entry, serialized by SearchHistoryStore and mapped by Gson under the names type
 * and value. Equality and hash use both fields.
 */
package com.baidu.music.lebo.logic.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchRecord implements Serializable {
    /**
     * Must stay fixed, or lists saved earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1071336884655791195L;

    @SerializedName("type")
    @Deprecated
    public int type = 0;

    @SerializedName("value")
    public String value = null;

    /**
     * Equal when types match and values are equal; a non-SearchRecord returns false through the
     * caught ClassCastException. Both equals and hashCode require a non-null value.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        try {
            SearchRecord another = (SearchRecord) o;
            if (type == another.type && value.equals(another.value)) {
                return true;
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return value.hashCode() + type;
    }
}
